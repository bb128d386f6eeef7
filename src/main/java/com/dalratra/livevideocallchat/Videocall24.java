/*
 * Shows a video-call screen. The device camera's live preview goes into a small layout, while a
 * clip streamed from a fixed remote location plays in the VideoView, and the call ends when that
 * clip finishes. onCreate finds the views, wires the buttons and asks for the camera permission.
 * startCamera then opens a camera, adds the CameraPreview, starts the clip and switches cameras
 * 100 ms later. The lifecycle methods share mCamera: onPause releases it and nulls it, and
 * onResume reopens one of the facing kept in cameraFront and hands it to the existing preview. The
 * end button, the report dialog and the clip's end all open Randomactivity, show the interstitials
 * whose Splash flags equal "yes", and finish; Back only finishes.
 */
package com.dalratra.livevideocallchat;

import static android.Manifest.permission.CAMERA;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.hardware.Camera;
import android.media.AudioManager;
import android.media.MediaPlayer;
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

import androidx.annotation.NonNull;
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

public class Videocall24 extends AppCompatActivity {
    VideoView vv_video;
    /**
     * Null whenever no camera is held: before startCamera, after releaseCamera, and when
     * chooseCamera finds no camera of the other facing.
     */
    private Camera mCamera;
    LinearLayout cameraPreview;
    /**
     * Made once per screen by startCamera and kept across pause and resume; a camera opened later
     * is handed to it through refreshCamera instead of building a new view.
     */
    private CameraPreview mPreview;
    CardView  cv_call_end, cv_mic, cv_camera_handle;
    CardView cv_rotate_cam;
    ImageView iv_mic, iv_camera_handle, report;
    private AudioManager mAudioManager;
    /**
     * Each call starts with both on, as the layout shows them. 0 means video on, 1 means
     * stopped.
     */
    private int valueVid = 0;
    /**
     * Same 0/1 scheme as valueVid, for the volume button: 1 means the media stream was set to 0
     * and aux holds the level to give back.
     */
    private int valueMic = 0;
    private static boolean isFlag = false;
    /**
     * Static, so it outlives this screen and carries over to later ones in the same process. It
     * turns true in startCamera and stops onRequestPermissionsResult from opening the camera a
     * second time.
     */
    private static boolean isFirstTime = false;
    /**
     * True when the open camera faces front. Only findFrontFacingCamera and findBackFacingCamera
     * change it, and only when they find a match, so it follows the last camera looked up.
     */
    private boolean cameraFront = false;
    /**
     * Sent with the camera request and matched in onRequestPermissionsResult to pick out its
     * answer.
     */
    private static final int PERMISSION_REQUEST_CODE = 200;
    private static final int MY_PERMISSIONS_REQUEST_READ_STORAE = 0;
    private ProgressDialog progressDialog;
    /**
     * Media volume saved when muting, and given back on unmute and in onDestroy.
     */
    private int aux = 0;

    private MaxAdView adView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_videocall);
        AdsHelper.loadintertitial(Videocall24.this);

        getSupportActionBar().hide();
        // Keeps the display awake while this window is shown, since a call can run for a long time
        // with no touches.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        findViewByIds();
        // The views must be found before init, which sets listeners on them and may call
        // startCamera, which adds to cameraPreview.
        init();
        View banner = findViewById(R.id.admobbannerad);
        // Each ad network is used only when its Splash flag equals "yes"; the flags are read as
        // they stand when this screen opens.
        if (Splash.admobbannerstatus.equals("yes")) {

            Admob.loadad(this, banner);
        }
        if (Splash.admobinterstatus.equals("yes")) {

            Admob.loadinad(this);
        }
AdsHelper.loadintertitial(Videocall24.this);

        Banner startAppBanner = findViewById(R.id.startAppBanner);
        // The StartApp banner is part of the layout from the start, so it is hidden unless its
        // flag is "yes".
        if (!Splash.startbannersat.equals("yes")) {
            startAppBanner.setVisibility(View.GONE);
        }   AppLovinSdk.getInstance(this).setMediationProvider("max");

        // The mediation provider is set just above, before initialization starts. The banner is
        // built only once the SDK reports it is ready, and only when the AppLovin flag is "yes".
        AppLovinSdk.initializeSdk(this, new AppLovinSdk.SdkInitializationListener() {
            @Override
            public void onSdkInitialized(final AppLovinSdkConfiguration configuration)
            {
                if (Splash.banneradstatuss.equals("yes")){
                    // AppLovin SDK is initialized, start loading ads
                    createBannerAd();
                }
            }
        });


    }

    /**
     * Builds a MAX banner for the ad unit in Splash.bannerid, sizes it to the full width and the
     * banner_height dimension, adds it to the bannerad container and starts the load. Every
     * listener callback is empty, so load and display results are not acted on here.
     */
    private void createBannerAd()
    {
        if (Splash.bannerid.equals("")){
            adView = new MaxAdView("", this );
        }
        else {
            adView = new MaxAdView(Splash.bannerid, this );

        }

        adView.setListener(new MaxAdViewAdListener() {
            @Override
            public void onAdExpanded(final MaxAd ad) {}

            @Override
            public void onAdCollapsed(final MaxAd ad) {}

            @Override
            public void onAdDisplayed(final MaxAd ad) {}

            @Override
            public void onAdHidden(final MaxAd ad) {}

            @Override
            public void onAdLoaded(final MaxAd ad) {}

            @Override
            public void onAdDisplayFailed(final MaxAd ad, final MaxError error) {}

            @Override
            public void onAdClicked(final MaxAd ad) {}

            @Override
            public void onAdLoadFailed(final String adUnitId, final MaxError error) {}
        });

        int width = ViewGroup.LayoutParams.MATCH_PARENT;
        int heightPx = getResources().getDimensionPixelSize( R.dimen.banner_height );

        // FrameLayout params give the ad a fixed pixel height inside its container.
        adView.setLayoutParams( new FrameLayout.LayoutParams( width, heightPx ) );

        // Set background or background color for banners to be fully functional
        adView.setBackgroundColor(Color.WHITE);

        ViewGroup rootView = findViewById(R.id.bannerad);
        rootView.addView( adView );

        // Load the ad
        adView.loadAd();
    }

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

    private void init() {

        // Toggles the local preview only. It needs mCamera to be open; the value lives in
        // valueVid.
        cv_camera_handle.setOnClickListener(view -> {
            // No camera is open without the camera permission, so there is no video to toggle.
            if (mCamera == null) {
                return;
            }
            if (valueVid == 0) {
                // stopPreview keeps the camera open, so turning video back on only needs
                // startPreview and not a new open.
                mCamera.stopPreview();
                valueVid = 1;
                iv_camera_handle.setImageResource(R.drawable.icon_video_off);
                cameraPreview.setVisibility(View.GONE);
                Toast.makeText(Videocall24.this, "Video Stopped", Toast.LENGTH_SHORT).show();
            } else {

                mCamera.startPreview();
                valueVid = 0;
                iv_camera_handle.setImageResource(R.drawable.icon_video_on);
                cameraPreview.setVisibility(View.VISIBLE);
                Toast.makeText(Videocall24.this, "Video Turned on", Toast.LENGTH_SHORT).show();
            }
        });

        // Closes the open camera and opens one of the other facing. startCamera also clicks this
        // button 100 ms after it starts, so a call moves to the front camera when the back one
        // opened first.
        cv_rotate_cam.setOnClickListener(view -> {

            // Without the camera permission no preview was made, so nothing is switched.
            if (Camera.getNumberOfCameras() > 1 && mPreview != null) {
                releaseCamera();
                chooseCamera();
            }
        });

        // Despite the button name, this sets the media (STREAM_MUSIC) volume, to 0 or back to its
        // level from before (aux), rather than any microphone. valueMic 0 means unmuted and 1
        // means muted.
        cv_mic.setOnClickListener(view -> {
            // The service is fetched on each click. onDestroy relies on this having run, which
            // valueMic == 1 guarantees.
            mAudioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
            if (valueMic == 0) {
                iv_mic.setImageResource(R.drawable.icon_volume_mute);
                valueMic = 1;
                // Example: at level 7, aux becomes 7 and the stream goes to 0; the next click sets
                // it back to 7. Flags 0 change the level without showing the system volume panel.
                aux = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);
                Toast.makeText(Videocall24.this, "Audio Muted", Toast.LENGTH_SHORT).show();
            } else {
                iv_mic.setImageResource(R.drawable.icon_volume);
                valueMic = 0;
                mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, aux, 0);
                Toast.makeText(Videocall24.this, "Audio Unmuted", Toast.LENGTH_SHORT).show();

            }
        });

        // Ends the call: opens Randomactivity, then asks each interstitial whose flag is "yes" to
        // show, one after another.
        cv_call_end.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(Videocall24.this, Randomactivity.class));
                Toast.makeText(getBaseContext(), "Video Call Ended!", Toast.LENGTH_SHORT).show();


                if (Splash.adstatuss.equals("yes")) {

                            AdsHelper.showIntertitial(Videocall24.this);

                }
                if (Splash.startintersat.equals("yes")) {

                    StartAppAd.showAd(Videocall24.this);

                }
                if (Splash.admobinterstatus.equals("yes")) {
                    // The AdMob interstitial may not have loaded yet; in that case it is skipped.
                    if (Admob.mInterstitialAd != null) {

                        Admob.mInterstitialAd.show(Videocall24.this);
                    }

                }

                // The call is over, so this screen closes and Back does not return to it.
                finish();
            }
        });
        // Built once here and reused: each report press calls show on it, which makes a fresh
        // dialog from these settings.
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(
                Videocall24.this);

        // Setting Dialog Title
        alertDialog.setTitle("Notice");

        // Setting Dialog Message
        alertDialog.setMessage("Do You want to block & report this User? If yes, then click on Block & report button.");

        // Setting Icon to Dialog
        alertDialog.setIcon(R.drawable.ic_baseline_report_problem_24);

        // Setting Negative "NO" Button
        alertDialog.setNegativeButton("Cancel",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        Toast.makeText(getApplicationContext(),
                                "Action canceled.",
                                Toast.LENGTH_SHORT).show();

                    }
                });

        // Setting Positive "Yes" Button
        alertDialog.setPositiveButton("Block & Report",
                new DialogInterface.OnClickListener() {
                    // Same exit as the end-call button: a message, Randomactivity, the flagged
                    // interstitials, then finish, so the reported call's screen is gone.
                    public void onClick(DialogInterface dialog, int which) {
                        Toast.makeText(getApplicationContext(),
                                "User Blocked. Report has been submitted. We Will review and take action.", Toast.LENGTH_SHORT)
                                .show();
                        startActivity(new Intent(Videocall24.this, Randomactivity.class));
                        if (Splash.adstatuss.equals("yes")) {

                            AdsHelper.showIntertitial(Videocall24.this);

                        }
                        if (Splash.startintersat.equals("yes")) {

                            StartAppAd.showAd(Videocall24.this);

                        }
                        if (Splash.admobinterstatus.equals("yes")) {
                            if (Admob.mInterstitialAd != null) {

                                Admob.mInterstitialAd.show(Videocall24.this);
                            }

                        }
                        finish();
                    }
                });

        // Showing Alert Message
        report.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Not cancelable, so a tap outside or Back cannot close it; only Cancel or Block &
                // Report does.
                alertDialog.setCancelable(false);
                alertDialog.show();
            }
        });


        // The request goes out even if the camera is already granted. If it is granted,
        // startCamera runs now; otherwise the camera starts from onRequestPermissionsResult once
        // the user allows it.
        requestPermission();
        if (checkPermissionGranted()) {

            startCamera();
        }
    }

    private void requestPermission() {
        ActivityCompat.requestPermissions(this, new String[]{CAMERA}, PERMISSION_REQUEST_CODE);
    }

    private boolean checkPermissionGranted() {
        int result = ContextCompat.checkSelfPermission(this, CAMERA);
        return result == PackageManager.PERMISSION_GRANTED;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case PERMISSION_REQUEST_CODE:
                // On a grant, startCamera runs unless it already ran, as when init found the
                // permission held and started the camera before this answer came.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    isFlag = true;
                    if (!isFirstTime) {
                        startCamera();
                    }
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !shouldShowRequestPermissionRationale(CAMERA)) {
                    // shouldShowRequestPermissionRationale is false here, which after a denial
                    // means the prompt will not appear again, so the user is pointed to Settings
                    // instead of being asked.
                    Toast.makeText(Videocall24.this, "Go to Settings and Grant the permission to use this feature.", Toast.LENGTH_SHORT).show();
                    return;
                } else {
                    Toast.makeText(getApplicationContext(), "Permission Denied", Toast.LENGTH_SHORT).show();
                    // On M and later, a dialog offers to ask again, and OK repeats
                    // requestPermission, which can lead back here. Before M, only the toast is
                    // shown.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        if (ContextCompat.checkSelfPermission(this, CAMERA) != PackageManager.PERMISSION_GRANTED) {
                            showMessageOKCancel((dialog, which) ->
                                    requestPermission());
                        }
                    }

                    break;
                }
        }
    }

    /**
     * Cancel has no listener, so it just closes the dialog and the camera stays off.
     */
    private void showMessageOKCancel(DialogInterface.OnClickListener okListener) {
        new androidx.appcompat.app.AlertDialog.Builder(Videocall24.this)
                .setMessage("You need to allow access permissions")
                .setPositiveButton("OK", okListener)
                .setNegativeButton("Cancel", null)
                .create()
                .show();
    }

    /**
     * Returns the index of the first front-facing camera, or -1 if there is none, and sets
     * cameraFront true when one is found. findBackFacingCamera below mirrors it for back cameras
     * and sets cameraFront false.
     */
    private int findFrontFacingCamera() {
        int cameraID = -1;

        int numberOfCameras = Camera.getNumberOfCameras();
        for (int i = 0; i < numberOfCameras; i++) {
            Camera.CameraInfo info = new Camera.CameraInfo();
            Camera.getCameraInfo(i, info);
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                cameraID = i;
                cameraFront = true;
                break;
            }
        }
        return cameraID;
    }

    private int findBackFacingCamera() {
        int cameraID = -1;

        int numberOfCameras = Camera.getNumberOfCameras();
        for (int i = 0; i < numberOfCameras; i++) {
            Camera.CameraInfo info = new Camera.CameraInfo();
            Camera.getCameraInfo(i, info);
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                cameraID = i;
                cameraFront = false;
                break;
            }
        }
        return cameraID;
    }

    @Override
    public void onResume() {
        super.onResume();
        // With the camera granted after the screen opened (in Settings), no preview was made yet.
        if (mPreview == null && checkPermissionGranted()) {
            startCamera();
        }

        // onPause releases the camera and sets mCamera to null, so this reopens it on return.
        // mPreview already exists, made by startCamera or the check above. On the first resume
        // after startCamera, mCamera is non-null and this is skipped.
        if (mCamera == null && checkPermissionGranted()) {
            // The facing comes from cameraFront, so a call paused on the front camera comes back
            // on the front camera; the find call sets cameraFront to the same value again.
            mCamera = Camera.open(cameraFront ? findFrontFacingCamera() : findBackFacingCamera());
            mCamera.setDisplayOrientation(90);
            //refresh camera to continue preview
            mPreview.refreshCamera(mCamera);
            Log.d("nu", "null");
        } else {
            Log.d("nu", "no null");
        }


    }

    /**
     * Opens the camera facing away from the current one and gives it to mPreview. The caller must
     * release the old camera first, as the rotate button does. If no camera of that facing exists,
     * nothing opens, mCamera stays null and cameraFront keeps its old value.
     */
    public void chooseCamera() {
        //if the camera preview is the front
        if (cameraFront) {
            int cameraId = findBackFacingCamera();
            if (cameraId >= 0) {
                mCamera = Camera.open(cameraId);
                mCamera.setDisplayOrientation(90);
                //refresh camera to continue preview
                mPreview.refreshCamera(mCamera);
            }
        } else {
            int cameraId = findFrontFacingCamera();
            if (cameraId >= 0) {
                mCamera = Camera.open(cameraId);
                mCamera.setDisplayOrientation(90);
                //refresh camera to continue preview
                mPreview.refreshCamera(mCamera);
            }
        }
    }

    @Override
    protected void onPause() {

        super.onPause();
        //when on Pause, release camera in order to be used from other applications
        releaseCamera();
    }

    /**
     * Stops the preview, clears the callback, releases the camera, then nulls mCamera; that null
     * is what onResume and the video button test for. With no camera held it does nothing.
     */
    private void releaseCamera() {
        // stop and release camera
        if (mCamera != null) {
            mCamera.stopPreview();
            mCamera.setPreviewCallback(null);
            mCamera.release();
            mCamera = null;
        }
    }

    /**
     * Opens a camera, adds the screen's only CameraPreview to the layout and starts the clip. Its
     * callers guard it, through mPreview == null in onResume and isFirstTime in the permission
     * result, so the preview view is added once per screen.
     */
    private void startCamera() {
        // Set first, so a granted answer that arrives later does not call this again.
        isFirstTime = true;
        mCamera = Camera.open();
        // Camera.open() gives null on a device with no back-facing camera: the front one is used.
        if (mCamera == null) {
            mCamera = Camera.open(findFrontFacingCamera());
        }
        // Rotates the preview image 90 degrees clockwise from the camera's natural orientation.
        mCamera.setDisplayOrientation(90);
        // Create our Preview view and add it to the preview layout.
        mPreview = new CameraPreview(this, mCamera);
        cameraPreview.addView(mPreview);
        mCamera.startPreview();
        // The Connecting dialog below stays up until this stream is prepared or fails.
        vv_video.setVideoPath("https://drive.google.com/uc?export=download&id=13p3XFeDkdVaYqr09m9_u_PcNypMal6Dj");

        vv_video.start();
        Handler handler = new Handler();
        // After 100 ms this clicks the rotate button. With two or more cameras the call then moves
        // from the back camera opened above to the front one: cameraFront is false, so
        // chooseCamera looks for a front camera and opens it. When only a front camera opened
        // above, the same click moves to a back camera if there is one.
        handler.postDelayed(() -> {
            cv_rotate_cam.performClick();
        }, 100);

        // Stays up until the video is prepared or fails to play; onDestroy closes it if the
        // screen goes first.
        progressDialog = ProgressDialog.show(Videocall24.this, "", "Connecting...", true);

        vv_video.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

            @Override
            public void onPrepared(MediaPlayer mp) {
                // Closes the Connecting dialog and starts playback once the stream is ready.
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
        // The clip's end is the call's end, with the same exit steps as the end-call button.
        vv_video.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                Intent intent = new Intent(Videocall24.this, Randomactivity.class);
                Toast.makeText(getApplicationContext(), "Video Call has been Ended!", Toast.LENGTH_SHORT).show();

                startActivity(intent);
                if (Splash.adstatuss.equals("yes")) {

                            AdsHelper.showIntertitial(Videocall24.this);

                }
                if (Splash.startintersat.equals("yes")) {

                    StartAppAd.showAd(Videocall24.this);

                }
                if (Splash.admobinterstatus.equals("yes")) {
                    if (Admob.mInterstitialAd != null) {

                        Admob.mInterstitialAd.show(Videocall24.this);
                    }

                }
                finish();
            }
        });


    }

    @Override
    public void onBackPressed() {
        // Leaves without opening Randomactivity or showing interstitials, unlike the other ways
        // out.
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes a "Connecting..." dialog still up, and gives back the volume of a call left muted.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        if (valueMic == 1) {
            // mAudioManager is set here, since valueMic only becomes 1 inside the volume click
            // that fetched it.
            mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, aux, 0);
        }
    }
}
