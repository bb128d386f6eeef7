/*
 * Runs a staged video call screen: the device camera's preview fills a layout while a clip from
 * the network plays in a VideoView, with controls to hide the preview, switch cameras, mute the
 * music stream, report the user and end the call. onCreate binds the views, wires the listeners
 * and asks for the camera permission through init, then loads ad placements that are gated by
 * "yes" flags read from Splash's static fields. The activity owns the camera: startCamera opens it
 * and builds one CameraPreview, onPause releases it, and onResume reopens the side recorded in
 * cameraFront. The end button, the report dialog's Block & Report button and the clip's completion
 * each open Randomactivity, show the enabled interstitials and finish this screen.
 */
package com.dalratra.livevideocallchat;

import android.Manifest;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.hardware.Camera;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.media.MediaPlayer.OnPreparedListener;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxAdView;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;
import com.startapp.sdk.ads.banner.Banner;
import com.startapp.sdk.adsbase.StartAppAd;

public class Videocall17 extends AppCompatActivity {

    /**
     * Call controls wired in init: rotate switches camera, call_end leaves the call, mic toggles
     * the music stream's mute, camera_handle hides or shows the preview.
     */
    CardView cv_rotate_cam, cv_call_end, cv_mic, cv_camera_handle;
    ImageView iv_mic, iv_camera_handle, report;
    /**
     * Static, so it stays true for later instances of this screen in the same process; startCamera
     * sets it, and the permission callback skips startCamera while it is true.
     */
    private static boolean isFirstTime = false;
    private ProgressDialog progressDialog;
    /**
     * Both are 0/1 toggles kept in step with their icons; onDestroy reads valueMic to give back a
     * volume left muted.
     */
    private int valueMic = 0;
    private int valueVid = 0;
    /**
     * Only fetched on a mic tap, so it is set whenever valueMic is 1, which is the only case in
     * which onDestroy uses it.
     */
    private AudioManager mAudioManager;
    // For Camera
    private boolean cameraFront = false;
    /**
     * Held from startCamera, onResume or chooseCamera until releaseCamera, which sets it back to
     * null; null therefore means no camera is open.
     */
    private Camera mCamera;
    /**
     * Built once in startCamera and added to cameraPreview; later cameras are handed to it with
     * refreshCamera instead of building a new view.
     */
    private CameraPreview mPreview;
    private static final int PERMISSION_REQUEST_CODE = 200;
    LinearLayout cameraPreview;
    private static boolean isFlag = false;
    /**
     * Music stream volume saved at the moment of muting, written back on unmute and in onDestroy.
     */
    private int aux = 0;
    VideoView vv_video;
    private static final int MY_PERMISSIONS_REQUEST_READ_STORAE = 0;
    private MaxAdView adView;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before findViewByIds and init, which look up views in it and may
        // start the camera in them.
        setContentView(R.layout.activity_videocall);

        AdsHelper.loadintertitial(this);

        getSupportActionBar().hide();
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        findViewByIds();
        init();

        View banner = findViewById(R.id.admobbannerad);
        // The Splash flags must be non-null here, since equals is called on them directly.
        if (Splash.admobbannerstatus.equals("yes")) {
            Admob.loadad(this, banner);
        }
        if (Splash.admobinterstatus.equals("yes")) {
            Admob.loadinad(this);
        }

        AdsHelper.loadintertitial(this);

        Banner startAppBanner = findViewById(R.id.startAppBanner);

        if (!(Splash.startbannersat.equals("yes"))) {
            startAppBanner.setVisibility(View.GONE);
        }


        // The MAX banner is built only inside the initialization callback, so no load is attempted
        // before the SDK is ready.
        AppLovinSdk.getInstance( this ).setMediationProvider( "max" );
        AppLovinSdk.initializeSdk( this, new AppLovinSdk.SdkInitializationListener() {
            @Override
            public void onSdkInitialized(final AppLovinSdkConfiguration configuration) {
                if(Splash.banneradstatuss.equals("yes")) {
                    createBannerAd();
                }
            }
        } );

    }


    /**
     * Builds a MAX banner for Splash.bannerid, gives it full width, the banner_height dimension
     * and a white background, adds it to the bannerad container and starts the load. Its listener
     * callbacks are all empty, so load and display results change nothing on this screen.
     */
    private void createBannerAd() {

        if (Splash.bannerid.equals("")){
            adView = new MaxAdView("", this);
        }else {
            adView = new MaxAdView(Splash.bannerid, this);
        }

        adView.setListener(new MaxAdViewAdListener() {

            @Override
            public void onAdExpanded(final MaxAd ad) {}
            @Override
            public void onAdCollapsed(final MaxAd ad) {}

            @Override
            public void onAdLoaded(final MaxAd ad) {}
            @Override
            public void onAdDisplayed(final MaxAd ad) {}
            @Override

            public void onAdHidden(final MaxAd ad) {}
            @Override
            public void onAdClicked(final MaxAd ad) {}
            @Override
            public void onAdLoadFailed(final String adUnitId, final MaxError error) {}
            @Override
            public void onAdDisplayFailed(final MaxAd ad, final MaxError error) {}        });

        // getDimensionPixelSize turns the dimension into whole pixels for the fixed-height layout
        // params.
        final int heightPx = getResources().getDimensionPixelSize(R.dimen.banner_height);

        adView.setLayoutParams(new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, heightPx));
        adView.setBackgroundColor(Color.WHITE);

        final ViewGroup rootView = findViewById(R.id.bannerad);
        rootView.addView(adView);

        adView.loadAd();    }

    /**
     * Must run before init, whose listeners and startCamera use these fields; sv_view is the
     * container that receives the CameraPreview.
     */
    private void findViewByIds() {
        cv_rotate_cam = findViewById(R.id.cv_rotate_cam);
        cv_call_end = findViewById(R.id.cv_call_end);
        report = findViewById(R.id.report);
        cv_mic = findViewById(R.id.cv_mic);
        cv_camera_handle = findViewById(R.id.cv_camera_handle);
        iv_mic = findViewById(R.id.iv_mic);
        iv_camera_handle = findViewById(R.id.iv_camera_handle);
        cameraPreview = findViewById(R.id.sv_view);
        vv_video = findViewById(R.id.vv_video);
    }

    /**
     * Wires every control, builds the report dialog once, then asks for the camera permission and
     * starts the camera if it is already granted.
     */
    private void init() {
        // valueVid: 0 means the preview is shown, 1 means it is stopped and hidden.
        cv_camera_handle.setOnClickListener(view -> {
            // No camera is open without the camera permission, so there is no video to toggle.
            if (mCamera == null) {
                return;
            }
            // Example: the first tap stops the preview, sets valueVid to 1 and hides the
            // container; the next tap restarts the preview on the same camera and sets it back to
            // 0.
            if (valueVid == 0) {
                mCamera.stopPreview();
                valueVid = 1;
                iv_camera_handle.setImageResource(R.drawable.icon_video_off);
                cameraPreview.setVisibility(View.GONE);
                Toast.makeText(Videocall17.this, "Video Stopped", Toast.LENGTH_SHORT).show();
            } else {
                mCamera.startPreview();
                valueVid = 0;
                iv_camera_handle.setImageResource(R.drawable.icon_video_on);
                cameraPreview.setVisibility(View.VISIBLE);
                Toast.makeText(Videocall17.this, "Video Turned on", Toast.LENGTH_SHORT).show();
            }
        });

        cv_rotate_cam.setOnClickListener(view -> {
            // releaseCamera must run before chooseCamera, because Camera.open fails while another
            // camera is still held open.
            // Without the camera permission no preview was made, so nothing is switched.
            if (Camera.getNumberOfCameras() > 1 && mPreview != null) {
                releaseCamera();
                chooseCamera();
            }
        });

        // The audio manager is fetched on every tap, which also leaves it set for onDestroy.
        cv_mic.setOnClickListener(view -> {
            mAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
            // valueMic: 0 means audible, 1 means muted.
            if (valueMic == 0) {
                iv_mic.setImageResource(R.drawable.icon_volume_mute);
                valueMic = 1;
                // Example: at volume 7, muting saves 7 in aux and sets 0; unmuting writes 7 back,
                // so any change made while muted is overwritten.
                aux = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);
                Toast.makeText(Videocall17.this, "Audio Muted", Toast.LENGTH_SHORT).show();
            } else {
                iv_mic.setImageResource(R.drawable.icon_volume);
                valueMic = 0;
                mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, aux, 0);
                Toast.makeText(Videocall17.this, "Audio Unmuted", Toast.LENGTH_SHORT).show();
            }
        });

        // Randomactivity is started first, the enabled interstitials are shown on this activity,
        // and finish closes it.
        cv_call_end.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent i = new Intent(Videocall17.this, Randomactivity.class);
                startActivity(i);
                Toast.makeText(getBaseContext(), "Video Call Ended!", Toast.LENGTH_SHORT).show();

                if (Splash.adstatuss.equals("yes")) {
                    AdsHelper.showIntertitial(Videocall17.this);
                }

                if (Splash.startintersat.equals("yes")) {
                    StartAppAd.showAd(Videocall17.this);
                }

                if (Splash.admobinterstatus.equals("yes")) {

                    if (Admob.mInterstitialAd != null) {

                        Admob.mInterstitialAd.show(Videocall17.this);

                    }

                }
                // The call is over, so this screen closes and Back does not return to it.
                finish();
            }
        });

        // One builder serves every report tap; each show creates a new dialog from it.
        final AlertDialog.Builder alertDialog = new AlertDialog.Builder(Videocall17.this);
        alertDialog.setTitle("Notice");
        alertDialog.setMessage("Do You want to block & report this User? If yes, then click on Block & report button.");
        alertDialog.setIcon(R.drawable.ic_baseline_report_problem_24);

        alertDialog.setNegativeButton("Cancel",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        Toast.makeText(getApplicationContext(), "Action canceled.", Toast.LENGTH_SHORT).show();
                    }
                });

        alertDialog.setPositiveButton("Block & Report",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                        Toast.makeText(getApplicationContext(), "User Blocked. Report has been submitted. We Will review and take action.", Toast.LENGTH_SHORT).show();

                        Intent i = new Intent(Videocall17.this, Randomactivity.class);

                        startActivity(i);
                        if (Splash.adstatuss.equals("yes")) {
                            AdsHelper.showIntertitial(Videocall17.this);
                        }

                        if (Splash.startintersat.equals("yes")) {
                            StartAppAd.showAd(Videocall17.this);
                        }

                        if (Splash.admobinterstatus.equals("yes")) {

                            if (Admob.mInterstitialAd != null) {

                                Admob.mInterstitialAd.show(Videocall17.this);

                            }

                        }
                        finish();
                    }
                });

        report.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Not cancelable, so only Cancel or Block & Report closes the dialog.
                alertDialog.setCancelable(false);
                alertDialog.show();
            }
        });

        // The request is made even when the permission is already held; in that case startCamera
        // runs at once and sets isFirstTime, so the granted callback does not open a second
        // camera. Example: permission held, then checkPermissionGranted is true, startCamera runs,
        // the callback sees isFirstTime true and skips.
        requestPermission();
        if (checkPermissionGranted())
            startCamera();
    }

    // For Asking permissions runtime
    private void requestPermission() {
        ActivityCompat.requestPermissions(Videocall17.this, new String[]{Manifest.permission.CAMERA}, PERMISSION_REQUEST_CODE);
    }

    private boolean checkPermissionGranted() {
        int result = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA);
        return result == PackageManager.PERMISSION_GRANTED;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Three outcomes for the camera request: granted starts the camera unless it already
        // started; denied with no rationale to show points to Settings; any other denial shows a
        // toast and, on API 23 and up, offers to ask again.
        switch (requestCode) {
            case PERMISSION_REQUEST_CODE:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    isFlag = true;
                    if (!isFirstTime)
                        startCamera();
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !shouldShowRequestPermissionRationale(Manifest.permission.CAMERA)) {
                    Toast.makeText(this, "Go to Settings and Grant the permission to use this feature.", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(getApplicationContext(), "Permission Denied", Toast.LENGTH_SHORT).show();
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                            // OK in this dialog repeats the request; Cancel has no listener and
                            // just closes it.
                            showMessageOKCancel((dialog, which) -> requestPermission());
                        }
                    }
                }
                break;
        }
    }

    /**
     * The OK listener is supplied by the caller; the negative button only dismisses.
     */
    private void showMessageOKCancel(DialogInterface.OnClickListener okListener) {
        new androidx.appcompat.app.AlertDialog.Builder(Videocall17.this)
                .setMessage("You need to allow access permissions")
                .setPositiveButton("OK", okListener)
                .setNegativeButton("Cancel", null)
                .create()
                .show();
    }

    // For Camera
    private int findFrontFacingCamera() {
        // Returns the index of the first front-facing camera, or -1 if there is none; cameraFront
        // becomes true only on a match and is left unchanged otherwise.
        int cameraId = -1;
        // Search for the front facing camera
        int numberOfCameras = Camera.getNumberOfCameras();
        for (int i = 0; i < numberOfCameras; i++) {
            Camera.CameraInfo info = new Camera.CameraInfo();
            Camera.getCameraInfo(i, info);
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                cameraId = i;
                cameraFront = true;
                break;
            }
        }
        return cameraId;
    }

    private int findBackFacingCamera() {
        // Mirror of findFrontFacingCamera: the first back-facing index or -1, setting cameraFront
        // to false only on a match.
        int cameraId = -1;
        //Search for the back facing camera
        //get the number of cameras
        int numberOfCameras = Camera.getNumberOfCameras();
        //for every camera check
        for (int i = 0; i < numberOfCameras; i++) {
            Camera.CameraInfo info = new Camera.CameraInfo();
            Camera.getCameraInfo(i, info);
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                cameraId = i;
                cameraFront = false;
                break;
            }
        }
        return cameraId;
    }

    @Override
    public void onResume() {
        super.onResume();
        // With the camera granted after the screen opened (in Settings), no preview was made yet.
        if (mPreview == null && checkPermissionGranted()) {
            startCamera();
        }
        // onPause releases the camera and leaves mCamera null, so it is reopened here. mPreview was
        // made by startCamera, in onCreate or in the check above.
        if (mCamera == null && checkPermissionGranted()) {
            // The find method picks the same side again and sets cameraFront to the value it
            // already had, so the side chosen before the pause is kept.
            mCamera = Camera.open(cameraFront ? findFrontFacingCamera() : findBackFacingCamera());
            // Rotates the preview 90 degrees clockwise to match the portrait layout.
            mCamera.setDisplayOrientation(90);
            mPreview.refreshCamera(mCamera);
            Log.d("nu", "null");
        } else {
            Log.d("nu", "no null");
        }
    }

    /**
     * Opens the camera on the side opposite cameraFront and hands it to the existing preview; the
     * find method flips cameraFront on success. The old camera must already be released. If that
     * side has no camera, mCamera stays null, and the video toggle then does nothing.
     */
    public void chooseCamera() {
        // if the camera preview is the front
        if (cameraFront) {
            int cameraId = findBackFacingCamera();
            if (cameraId >= 0) {
                //open the backFacingCamera
                mCamera = Camera.open(cameraId);
                mCamera.setDisplayOrientation(90);
                mPreview.refreshCamera(mCamera);
            }
        } else {
            int cameraId = findFrontFacingCamera();
            if (cameraId >= 0) {
                //open the frontFacingCamera
                mCamera = Camera.open(cameraId);
                mCamera.setDisplayOrientation(90);
                mPreview.refreshCamera(mCamera);
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // when on Pause, release camera in order to be used from other applications
        releaseCamera();
    }

    /**
     * Stops the preview, drops the preview callback and releases the camera; setting mCamera to
     * null is what onResume and the video toggle check. A second call does nothing.
     */
    private void releaseCamera() {
        if (mCamera != null) {
            mCamera.stopPreview();
            mCamera.setPreviewCallback(null);
            mCamera.release();
            mCamera = null;
        }
    }

    // Starting the camera
    private void startCamera() {
        // Marks the camera as started so the permission callback does not call this again.
        isFirstTime = true;
        // Camera.open() takes the first back-facing camera; cameraFront stays false unless the
        // front camera is used, in which case findFrontFacingCamera sets it true.
        mCamera = Camera.open();
        // Camera.open() gives null on a device with no back-facing camera: the front one is used.
        if (mCamera == null) {
            mCamera = Camera.open(findFrontFacingCamera());
        }
        mCamera.setDisplayOrientation(90);

        // The preview view is built around the open camera and placed in the sv_view container
        // before the preview starts.
        mPreview = new CameraPreview(Videocall17.this, mCamera);
        cameraPreview.addView(mPreview);
        mCamera.startPreview();

        // The remote clip is loaded from a network address and started; playback only begins once
        // it is prepared.
        vv_video.setVideoPath("https://drive.google.com/uc?export=download&id=1c_6lXQGLeJhbny1nCERrj5ojiduUSeqd");
        vv_video.start();

        // After 100 ms this simulates a rotate tap. Example: on a device with two cameras,
        // startCamera opens the back camera with cameraFront false, the tap releases it and
        // chooseCamera opens the front one.
        new Handler().postDelayed(
                () -> cv_rotate_cam.performClick(),
                100);

        // Set Message if preparing
        progressDialog = ProgressDialog.show(Videocall17.this, "", "Connecting...", true);

        vv_video.setOnPreparedListener(new OnPreparedListener() {
            // Close the progress bar and play the video
            @Override
            public void onPrepared(MediaPlayer mp) {
                progressDialog.dismiss();
                vv_video.start();
            }
        });
        // A clip that fails to play closes the loading screen too. false lets the VideoView show
        // its error, whose OK ends the call as the clip's end does.
        vv_video.setOnErrorListener((mp, what, extra) -> {
            progressDialog.dismiss();
            return false;
        });

        // Reaching the end of the clip ends the call the same way the end button does.
        vv_video.setOnCompletionListener(new OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                Intent i = new Intent(Videocall17.this, Randomactivity.class);
                Toast.makeText(getApplicationContext(), "Video Call has been Ended!", Toast.LENGTH_SHORT).show();
                startActivity(i);
                if (Splash.adstatuss.equals("yes")) {
                    AdsHelper.showIntertitial(Videocall17.this);
                }

                if (Splash.startintersat.equals("yes")) {
                    StartAppAd.showAd(Videocall17.this);
                }

                if (Splash.admobinterstatus.equals("yes")) {

                    if (Admob.mInterstitialAd != null) {

                        Admob.mInterstitialAd.show(Videocall17.this);

                    }

                }

                finish();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Back only closes this screen: Randomactivity is not opened and no interstitial is shown.
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes a "Connecting..." dialog still up, and gives back the volume of a call left muted.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        // valueMic is 1 only after a mute tap, so mAudioManager is set and aux holds the saved
        // volume.
        if (valueMic == 1) {
            mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, aux, 0);
        }
    }
}
