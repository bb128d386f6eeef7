/*
 * Runs a video-call screen: the device camera previews into a layout box while a VideoView plays a
 * clip from a web address. onCreate loads ads and finds the views, then init wires the buttons and
 * asks for the camera, and startCamera opens the camera, builds the CameraPreview and starts the
 * clip. The buttons and the lifecycle methods share the camera handle mCamera, the preview and the
 * cameraFront side; onPause releases the camera and sets mCamera to null, and onResume reopens it.
 * The end button, a confirmed report and the clip's end each open Randomactivity, show the
 * interstitials whose Splash flags read "yes", and finish this screen.
 */
package com.dalratra.livevideocallchat;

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

public class Videocall22 extends AppCompatActivity {
    /**
     * Only results carrying this code are handled in onRequestPermissionsResult; any other code
     * passes through the switch untouched.
     */
    private static final int PERMISSION_REQUEST_CODE = 200;
    LinearLayout cameraPreview;
    /**
     * Each call starts with video and audio on, as the layout shows them. 0 means video or audio
     * is on; 1 means it is off.
     */
    private int valueVid;
    private int valueMic;
    ImageView report;
    ImageView iv_mic, iv_camera_handle;
    private MaxAdView adView;
    private ProgressDialog progressDialog;
    private Camera mCamera;
    private CameraPreview mPreview;
    VideoView vv_video;
    CardView cv_camera_handle, cv_rotate_cam, cv_call_end, cv_mic;
    private AudioManager mAudioManager;
    /**
     * Stream volume saved when muting, so that unmuting or onDestroy can restore it; e.g. volume 7
     * is saved, the stream goes to 0, and unmute sets it back to 7.
     */
    private int aux;
    /**
     * Static, so once startCamera has set isFirstTime it stays true for later openings of this
     * screen in the same process; while it is true, a granted permission result leaves the camera
     * start to onResume.
     */
    private static boolean isFirstTime, isFlag;
    private static final int MY_PERMISSIONS_REQUEST_READ_STORAE = 0;
    /**
     * Written as a side effect by findFrontFacingCamera and findBackFacingCamera when they find a
     * camera, and read by chooseCamera and onResume to pick a side; it starts false because
     * Camera.open() with no id opens a back-facing camera.
     */
    private boolean cameraFront = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_videocall);
        AdsHelper.loadintertitial(Videocall22.this);
        getSupportActionBar().hide();

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Views must be looked up before init, because its listeners and startCamera use these
        // fields.
        findViewByIds();
        init();

        // Each ad source below is gated by its own Splash flag, so any mix of them may load.
        View bannerView = findViewById(R.id.admobbannerad);
        if (Splash.admobbannerstatus.equals("yes"))
        {
            Admob.loadad(this, bannerView);
        }
        if (Splash.admobinterstatus.equals("yes"))
        {
            Admob.loadinad(this);
        }
        AdsHelper.loadintertitial(Videocall22.this);
        Banner startAppBanner = findViewById(R.id.startAppBanner);
        if (!Splash.startbannersat.equals("yes"))
        {
            startAppBanner.setVisibility(View.GONE);
        }
        // The MAX banner can only be built after the SDK has initialized, so createBannerAd runs
        // from this callback, and only when its flag is "yes".
        AppLovinSdk.getInstance( Videocall22.this ).setMediationProvider( "max" );
        AppLovinSdk.initializeSdk( Videocall22.this, new AppLovinSdk.SdkInitializationListener() {
            @Override
            public void onSdkInitialized(final AppLovinSdkConfiguration configuration) {
                if (Splash.banneradstatuss.equals("yes"))
                {
                    createBannerAd();
                }
            }
        } );

    }

    private void createBannerAd()
    {
        if (Splash.bannerid.equals(""))
        {
            adView = new MaxAdView( "", Videocall22.this );
        }
        else
        {
            adView = new MaxAdView( Splash.bannerid, Videocall22.this );
        }


        // Every callback is empty, so a load failure or a click changes nothing on this screen.
        adView.setListener( new MaxAdViewAdListener() {
            @Override
            public void onAdExpanded(final MaxAd ad) {
            }

            @Override
            public void onAdCollapsed(final MaxAd ad) {
            }

            @Override
            public void onAdLoaded(final MaxAd ad) {

            }

            @Override
            public void onAdDisplayed(final MaxAd ad) {
            }

            @Override
            public void onAdHidden(final MaxAd ad) {
            }

            @Override
            public void onAdClicked(final MaxAd ad) {
            }

            @Override
            public void onAdLoadFailed(final String adUnitId, final MaxError error) {

            }

            @Override
            public void onAdDisplayFailed(final MaxAd ad, final MaxError error) {
            }
        } );


        // The height comes from a dimension resource in pixels; the width fills the bannerad
        // container that the view is added to.
        int heightPx = getResources().getDimensionPixelSize( R.dimen.banner_height );

        adView.setLayoutParams( new FrameLayout.LayoutParams( ViewGroup.LayoutParams.MATCH_PARENT, heightPx ) );
        adView.setBackgroundColor( Color.WHITE );

        ViewGroup rootView = findViewById( R.id.bannerad );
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

        // With valueVid 0 the preview is stopped and its box hidden; with 1 the preview restarts
        // on the same camera and the box shows again.
        cv_camera_handle.setOnClickListener(v -> {
            // No camera is open without the camera permission, so there is no video to toggle.
            if (mCamera == null) {
                return;
            }
            if (valueVid == 0) {
                mCamera.stopPreview();
                valueVid = 1;
                iv_camera_handle.setImageResource(R.drawable.icon_video_off);
                cameraPreview.setVisibility(View.GONE);
                Toast.makeText(this, "Video Stopped", Toast.LENGTH_SHORT).show();

            } else {
                mCamera.startPreview();
                valueVid = 0;
                iv_camera_handle.setImageResource(R.drawable.icon_video_on);
                cameraPreview.setVisibility(View.VISIBLE);
                Toast.makeText(this, "Video Turned on", Toast.LENGTH_SHORT).show();
            }
        });
        cv_rotate_cam.setOnClickListener(view -> {
            // Without the camera permission no preview was made, so nothing is switched.
            if (Camera.getNumberOfCameras() > 1 && mPreview != null) {
                // Only one client can hold a camera, so the current one is released before
                // chooseCamera opens the other side.
                releaseCamera();
                chooseCamera();
            }
        });
        cv_mic.setOnClickListener(v -> {
            // The audio service is fetched on each click; onDestroy relies on it being set
            // whenever valueMic is 1, which only this listener does.
            mAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
            if (valueMic == 0) {
                iv_mic.setImageResource(R.drawable.icon_volume_mute);
                valueMic = 1;
                // The volume is saved before it is zeroed, or unmute would restore 0.
                aux = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                // Flags 0 change the volume without showing the system volume UI.
                mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);
                Toast.makeText(this, "Audio Muted", Toast.LENGTH_SHORT).show();
            } else {
                iv_mic.setImageResource(R.drawable.icon_volume);
                valueMic = 0;
                mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, aux, 0);
                Toast.makeText(this, "Audio Unmuted", Toast.LENGTH_SHORT).show();
            }
        });

        cv_call_end.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The next screen is started before the interstitials; each ad flag is checked on
                // its own, so more than one ad may be asked to show.
                startActivity(new Intent(Videocall22.this, Randomactivity.class));
                Toast.makeText(getBaseContext(), "Video Call Ended!", Toast.LENGTH_SHORT).show();
                if (Splash.adstatuss.equals("yes"))
                {
                    AdsHelper.showIntertitial(Videocall22.this);
                }
                if (Splash.startintersat.equals("yes"))
                {
                    StartAppAd.showAd(Videocall22.this);
                }
                if (Splash.admobinterstatus.equals("yes"))
                {
                    if (Admob.mInterstitialAd != null) {
                        Admob.mInterstitialAd.show(Videocall22.this);
                    }
                }
                // The call is over, so this screen closes and Back does not return to it.
                finish();
            }
        });

        // Built once and reused: each report tap shows a new dialog from this builder.
        final AlertDialog.Builder myalert = new AlertDialog.Builder(this);

        myalert.setTitle("Notice");
        myalert.setMessage("Do You want to block & report this User? If yes, then click on Block & report button.");
        myalert.setIcon(R.drawable.ic_baseline_report_problem_24);
        // Cancel only closes the dialog, and the call keeps running.
        myalert.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Toast.makeText(getApplicationContext(), "Action canceled.", Toast.LENGTH_SHORT).show();
            }
        });
        // Confirming ends the call in the same steps as the end button.
        myalert.setPositiveButton("Block & Report", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Toast.makeText(getApplicationContext(), "User Blocked. Report has been submitted. We Will review and take action.", Toast.LENGTH_SHORT).show();
                startActivity(new Intent(Videocall22.this, Randomactivity.class));
                if (Splash.adstatuss.equals("yes"))
                {
                AdsHelper.showIntertitial(Videocall22.this);
                }
                if (Splash.startintersat.equals("yes"))
                {
                    StartAppAd.showAd(Videocall22.this);
                }
                if (Splash.admobinterstatus.equals("yes"))
                {
                    if (Admob.mInterstitialAd != null) {
                        Admob.mInterstitialAd.show(Videocall22.this);
                    }
                }
                finish();
            }

        });

        report.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Not cancelable, so Back or a tap outside cannot dismiss it; one of the two
                // buttons must be chosen.
                myalert.setCancelable(false);
                myalert.show();
            }
        });

        // request camera access
        requestPermission();
        // requestPermissions returns at once; when the camera is already granted it starts here,
        // otherwise a later grant is handled in onRequestPermissionsResult or noticed in onResume.
        if (checkPermissionGranted()) {
            startCamera();
        }
    }

    private void requestPermission() {
        ActivityCompat.requestPermissions(this, new String[]{"android.permission.CAMERA"}, PERMISSION_REQUEST_CODE);
    }

    private boolean checkPermissionGranted() {
        // Only PERMISSION_GRANTED counts; any other result means no camera is opened.
        int result = ContextCompat.checkSelfPermission(this, "android.permission.CAMERA");
        return result == PackageManager.PERMISSION_GRANTED;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case PERMISSION_REQUEST_CODE:
                // An empty grantResults, as when the request is interrupted, is treated as a
                // denial.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    isFlag = true;
                    // startCamera sets isFirstTime, so this start runs only if no camera was
                    // started earlier in this process; otherwise onResume's mPreview check starts
                    // it.
                    if (!isFirstTime)
                        startCamera();

                } else {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        // On Android 6.0 and later this returns false once the user chose not to
                        // be asked again, so only the Settings hint is shown and no new request is
                        // made.
                        boolean showRationale = shouldShowRequestPermissionRationale("android.permission.CAMERA");
                        if (!showRationale) {
                            Toast.makeText(this, "Go to Settings and Grant the permission to use this feature.", Toast.LENGTH_SHORT).show();
                            return;
                        }
                    }
                    Toast.makeText(getApplicationContext(), "Permission Denied", Toast.LENGTH_SHORT).show();
                    // Otherwise a dialog is shown whose OK asks again; Cancel leaves the screen
                    // without a camera, and the camera buttons then do nothing.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        if (ContextCompat.checkSelfPermission(Videocall22.this,
                                "android.permission.CAMERA") != PackageManager.PERMISSION_GRANTED) {
                            showMessageOKCancel((dialog, which) -> requestPermission());
                        }
                    }

                }
                break;
        }
    }

    private void showMessageOKCancel(DialogInterface.OnClickListener okListener) {
        new androidx.appcompat.app.AlertDialog.Builder(Videocall22.this)
                .setMessage("You need to allow access permissions")
                .setPositiveButton("OK", okListener)
                .setNegativeButton("Cancel", null)
                .create()
                .show();
    }


    private int findFrontFacingCamera() {
        // Returns the index of the first front-facing camera, or -1 if there is none; e.g. with
        // camera 0 facing back and camera 1 facing front it returns 1 and sets cameraFront to
        // true, and cameraFront is left unchanged when nothing is found.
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
        // Works like findFrontFacingCamera: it returns the first back-facing index or -1, setting
        // cameraFront to false only when one is found.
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
        // onPause releases the camera, so it has to be reopened here, on the side in use before.
        if (mCamera == null && checkPermissionGranted()) {
            mCamera = Camera.open(cameraFront ? findFrontFacingCamera() : findBackFacingCamera());
            // Same 90-degree rotation as startCamera; mPreview exists here because the step above
            // creates it whenever the permission is granted.
            mCamera.setDisplayOrientation(90);
            mPreview.refreshCamera(mCamera);
            Log.d("nu", "null");
        } else {
            Log.d("nu", "no null");
        }

    }


    /**
     * Opens the side opposite to cameraFront, and the find call updates cameraFront when it
     * succeeds; the caller must have released the current camera first. If that side has no
     * camera, nothing opens and mCamera stays null, so the video toggle does nothing until
     * onResume reopens one.
     */
    public void chooseCamera() {
        if (cameraFront) {
            int cameraId = findBackFacingCamera();
            if (cameraId >= 0) {

                mCamera = Camera.open(cameraId);
                mCamera.setDisplayOrientation(90);
                mPreview.refreshCamera(mCamera);
            }
        } else {
            int cameraId = findFrontFacingCamera();
            if (cameraId >= 0) {

                mCamera = Camera.open(cameraId);
                mCamera.setDisplayOrientation(90);
                mPreview.refreshCamera(mCamera);
            }
        }
    }


    @Override
    protected void onPause() {
        super.onPause();
        // release the camera while paused
        releaseCamera();
    }


    private void releaseCamera() {
        // stop and release camera
        if (mCamera != null) {
            mCamera.stopPreview();
            // The frame callback is cleared before release so that no frame reaches a released
            // camera.
            mCamera.setPreviewCallback(null);
            mCamera.release();
            // Null marks the camera as closed for the video toggle, chooseCamera's callers and
            // onResume.
            mCamera = null;
        }
    }

    private void startCamera() {
        // Marks that a camera start has happened, which the permission result checks before
        // starting one.
        isFirstTime = true;

        // With no id, Camera.open() opens the first back-facing camera.
        mCamera = Camera.open();
        // Camera.open() gives null on a device with no back-facing camera: the front one is used.
        if (mCamera == null) {
            mCamera = Camera.open(findFrontFacingCamera());
        }
        // The preview is turned 90 degrees to suit a portrait screen.
        mCamera.setDisplayOrientation(90);
        // The preview view goes into the sv_view box, which the video toggle hides and shows.
        mPreview = new CameraPreview(this, mCamera);

        cameraPreview.addView(mPreview);
        mCamera.startPreview();

        // Playback begins once the clip is prepared, and onPrepared calls start again then.
        vv_video.setVideoPath("https://drive.google.com/uc?export=download&id=1k95fQj-v7cmWBg3TjFXk1kf5I0joCoRb");
        vv_video.start();

        Handler handler = new Handler();
        // The delayed click runs through the rotate listener, so with two or more cameras the
        // camera opened above gives way to the other side, e.g. the back camera to the front one;
        // with a single camera nothing changes.
        handler.postDelayed(() -> {
            // after 100 ms, rotate camera
            cv_rotate_cam.performClick();
        }, 100);

        // Indeterminate and shown until the video is prepared or fails to play; onDestroy closes
        // it if the screen goes first.
        progressDialog = ProgressDialog.show(Videocall22.this, "", "Connecting...", true);
        vv_video.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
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
        vv_video.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // Reaching the clip's end ends the call in the same steps as the end button.
                Intent intent = new Intent(Videocall22.this, Randomactivity.class);
                Toast.makeText(getApplicationContext(), "Video Call has been Ended!", Toast.LENGTH_SHORT).show();
                startActivity(intent);
                if (Splash.adstatuss.equals("yes"))
                {
                AdsHelper.showIntertitial(Videocall22.this);
                }
                if (Splash.startintersat.equals("yes"))
                {
                    StartAppAd.showAd(Videocall22.this);
                }
                if (Splash.admobinterstatus.equals("yes"))
                {
                    if (Admob.mInterstitialAd != null) {
                        Admob.mInterstitialAd.show(Videocall22.this);
                    }
                }
                finish();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Back only closes this screen: no next screen is opened and no interstitial is shown.
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes a "Connecting..." dialog still up, and gives back the volume of a call left muted.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        // mAudioManager is set here, because valueMic becomes 1 only inside the mic listener,
        // which fetches the service first.
        if (valueMic == 1) {
            mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, aux, 0);
        }
    }
}
