/*
 * Runs a video-call screen where the other party is a clip streamed into the VideoView while this
 * device's camera preview shows in a small pane. onCreate loads the enabled ads, wires every
 * button in init, asks for the camera permission and, if it is already granted, calls startCamera.
 * That method opens a camera, attaches a CameraPreview and starts the clip. mCamera and mPreview
 * are shared by the toggle, rotate and lifecycle methods: onPause releases the camera and onResume
 * reopens it, so it is held only while the screen is in front. Every way of ending the call opens
 * Randomactivity, shows any enabled interstitials and finishes.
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
import com.startapp.sdk.ads.banner.Banner;
import com.startapp.sdk.adsbase.StartAppAd;

public class Videocall9 extends AppCompatActivity {
    CardView cv_rotate_cam, cv_mic, cv_camera_handle, cv_call_end;
    ImageView iv_mic, iv_camera_handle, report;
    LinearLayout cameraPreview;
    /**
     * valueMic and valueVid are 0/1 toggles: 0 means audio on or preview running, 1 means muted or
     * preview stopped. aux keeps the music-stream volume read at mute time, so unmute and
     * onDestroy can put it back.
     */
    private int valueMic = 0, valueVid = 0, aux;
    private Camera mCamera;
    private AudioManager mAudioManager;
    private CameraPreview mPreview;
    /**
     * Tracks which side the open camera faces. findFrontFacingCamera and findBackFacingCamera set
     * it as a side effect. chooseCamera reads it to pick the opposite side, and onResume reads it
     * to reopen the same side.
     */
    private boolean cameraFront = false;
    VideoView vv_video;
    /**
     * Created in startCamera and dismissed when the clip is prepared, when it fails, or in
     * onDestroy.
     */
    private ProgressDialog progressDialog;
private MaxAdView adView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
setContentView(R.layout.activity_videocall);
        AdsHelper.loadintertitial(this);
        getSupportActionBar().hide();

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // findViewByIds must run before init, because the listeners set in init and the
        // startCamera it may call all use these view fields.
        findViewByIds();
        init();
        View banner=findViewById(R.id.admobbannerad);
        // Each ad network is loaded only when its Splash flag equals exactly "yes"; any other
        // value leaves that network off.
        if (Splash.admobbannerstatus.equals("yes")){
            Admob.loadad(this,banner);
        }
        if (Splash.admobinterstatus.equals("yes")){
            Admob.loadinad(this);
        }

        AdsHelper.loadintertitial(this);
        Banner startAppBanner = findViewById(R.id.startAppBanner);
        // The StartApp banner is part of the layout and is hidden here unless its flag is on.
        if (!Splash.startbannersat.equals("yes")) {
            startAppBanner.setVisibility(View.GONE);
        }
        AppLovinSdk.getInstance( this ).setMediationProvider( "max" );
        // The AppLovin banner is built inside the init callback, so it is created only after the
        // SDK reports it is ready, and only if its flag is on.
        AppLovinSdk.initializeSdk( this, configuration -> {
            if (Splash.banneradstatuss.equals("yes")){
              createBannerAd();
            }

        } );
    }
    /**
     * Builds an AppLovin MAX banner as wide as its parent and banner_height pixels tall, adds it
     * to the bannerad container and starts loading. Every listener method is empty, so load,
     * display and click events change nothing on this screen.
     */
    private void createBannerAd()
    {
        if (Splash.bannerid.equals("")){
            adView = new MaxAdView( "", this );
        }else {
            adView = new MaxAdView( Splash.bannerid, this );

        }


        adView.setListener( new MaxAdViewAdListener() {
            @Override
            public void onAdExpanded(MaxAd ad) {

            }

            @Override
            public void onAdCollapsed(MaxAd ad) {

            }

            @Override
            public void onAdLoaded(final MaxAd maxAd)
            {

            }

            @Override
            public void onAdDisplayed(MaxAd ad) {

            }

            @Override
            public void onAdHidden(MaxAd ad) {

            }

            @Override
            public void onAdLoadFailed(final String adUnitId, final MaxError error)
            {

            }

            @Override
            public void onAdDisplayFailed(MaxAd ad, MaxError error) {

            }

            @Override
            public void onAdClicked(final MaxAd maxAd)
            {

            }

        } );

        int heightPx = getResources().getDimensionPixelSize( R.dimen.banner_height );

        adView.setLayoutParams( new FrameLayout.LayoutParams( FrameLayout.LayoutParams.MATCH_PARENT, heightPx ) );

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

    /**
     * Registers all button listeners and builds the report dialog, then asks for the camera
     * permission. The camera starts here only if the permission is already held; otherwise
     * onRequestPermissionsResult or onResume starts it later.
     */
    private void init() {
       cv_camera_handle.setOnClickListener(view ->
        {
           // No camera is open without the camera permission, so there is no video to toggle.
           if (mCamera == null) {
               return;
           }

            // Example: the first tap with valueVid 0 stops the preview, hides the pane and sets
            // valueVid to 1, and the next tap restarts it. The camera stays open either way; only
            // its preview is paused.
            if (valueVid == 0) {
                mCamera.stopPreview();  // stop preview using stopPreview() method
                valueVid = 1;    // mark the preview as stopped
                iv_camera_handle.setImageResource(R.drawable.icon_video_off);
                cameraPreview.setVisibility(View.GONE);
                Toast.makeText(this, "Video Stopped", Toast.LENGTH_SHORT).show();
            } else {
                mCamera.startPreview(); // start preview using startPreview() method
                valueVid = 0;   // mark the preview as running
                iv_camera_handle.setImageResource(R.drawable.icon_video_on);
                cameraPreview.setVisibility(View.VISIBLE);
                Toast.makeText(this, "Video Turned on", Toast.LENGTH_SHORT).show();
            }
        });
        cv_rotate_cam.setOnClickListener(v -> {
            // Without the camera permission no preview was made, so nothing is switched.
            if (Camera.getNumberOfCameras() > 1 && mPreview != null) {
                //release the old camera instance
                //switch camera, from the front and the back and vice versa

                releaseCamera();
                // releaseCamera has to run first, because Camera.open on a camera still held by
                // this app throws, and it nulls mCamera so chooseCamera can replace it. Example:
                // with camera 0 facing back, camera 1 facing front and cameraFront false, a tap
                // releases camera 0 and opens camera 1.
                chooseCamera();

            }
        });
        // Despite the mic icon, this changes the device's STREAM_MUSIC volume, not any recording
        // input.
        cv_mic.setOnClickListener(v -> {
            // The AudioManager is fetched on every tap. onDestroy relies on it being set, which
            // holds whenever valueMic is 1.
            mAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
            if (valueMic == 0) {
                iv_mic.setImageResource(R.drawable.icon_volume_mute);

                valueMic = 1;

                //mute the music stream

                aux = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                // The volume is saved in aux before it is zeroed. Example: at level 7, mute stores
                // aux = 7 and sets 0, and unmute writes 7 back even if the volume was changed
                // meanwhile. Flag 0 means no system volume panel is shown.
                mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);
                Toast.makeText(this, "Audio Muted", Toast.LENGTH_SHORT).show();
            } else {
                iv_mic.setImageResource(R.drawable.icon_volume);

                valueMic = 0;


                mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, aux, 0);
                Toast.makeText(this, "Audio Unmuted", Toast.LENGTH_SHORT).show();

            }
        });

        // Ending the call opens Randomactivity, then shows each enabled interstitial in turn:
        // AdsHelper's, StartApp's, and AdMob's only when one has already loaded (mInterstitialAd
        // is non-null).
        cv_call_end.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(Videocall9.this, Randomactivity.class);

                startActivity(intent);
                Toast.makeText(getBaseContext(), "Video Call Ended!", Toast.LENGTH_SHORT).show();
                if (Splash.adstatuss.equals("yes")) {
                    AdsHelper.showIntertitial(Videocall9.this);
                }

                if (Splash.startintersat.equals("yes")){
                    StartAppAd.showAd(Videocall9.this);
                }
                if (Splash.admobinterstatus.equals("yes")&&Admob.mInterstitialAd!=null){
                    Admob.mInterstitialAd.show(Videocall9.this);
                }
                // The call is over, so this screen closes and Back does not return to it.
                finish();
            }
        });

        // The builder is made once here. Each press of report calls show on it, which creates and
        // shows a new dialog.
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(
                this);

        // Setting Dialog Title
        alertDialog.setTitle("Notice");

        // Setting Dialog Message
        alertDialog.setMessage("Do You want to block & report this User? If yes, then click on Block & report button.");

        // Setting Icon to Dialog
        alertDialog.setIcon(R.drawable.ic_baseline_report_problem_24);

        // Setting Negative "Cancel" Button
        alertDialog.setNegativeButton("Cancel",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        Toast.makeText(getApplicationContext(),  "Action canceled.", Toast.LENGTH_SHORT)
                                .show();
                    }
                });

        // Setting Positive "Block & Report" Button
        alertDialog.setPositiveButton("Block & Report",
                new DialogInterface.OnClickListener() {
                    // Block & Report shows a confirmation toast, then leaves the call with the
                    // same steps as the end button.
                    public void onClick(DialogInterface dialog, int which) {
          Toast.makeText(getApplicationContext(), "User Blocked. Report has been submitted. We Will review and take action.",Toast.LENGTH_SHORT).show();
                        startActivity(new Intent(Videocall9.this, Randomactivity.class));
                        if (Splash.adstatuss.equals("yes")) {
                            AdsHelper.showIntertitial(Videocall9.this);
                        }

                        if (Splash.startintersat.equals("yes")){
                            StartAppAd.showAd(Videocall9.this);
                        }
                        if (Splash.admobinterstatus.equals("yes")&&Admob.mInterstitialAd!=null){
                            Admob.mInterstitialAd.show(Videocall9.this);
                        }
                        finish();
                    }
                });

        report.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                // With setCancelable(false), Back and taps outside the dialog do not close it;
                // only Cancel or Block & Report do.
                alertDialog.setCancelable(false);
                alertDialog.show();

            }

        });


        // The request is made even when the permission is already held. The system then answers
        // with a grant without asking, and since startCamera has already run here and set
        // isFirstTime, the callback does not start the camera a second time.
        requestPermission();
        if (checkPermissionGranted()) {
            startCamera();
        }


    }


    /**
     * PERMISSION_REQUEST_CODE lets onRequestPermissionsResult recognise the answer to this
     * request.
     */
    private void requestPermission() {
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, PERMISSION_REQUEST_CODE);
    }

    private boolean checkPermissionGranted() {
        return ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Only the single CAMERA entry at index 0 is checked. The camera is started here only if
        // startCamera has never run. isFirstTime is static, so it stays true for later instances
        // of this screen, and in that case onResume's mPreview check opens the camera instead.
        if (requestCode == PERMISSION_REQUEST_CODE) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                isFlag = true;
                if (!isFirstTime) {
                    startCamera();
                }

            } else {
                // Once the user has chosen not to be asked again,
                // shouldShowRequestPermissionRationale is false and the app can only point to
                // Settings. Otherwise it offers a dialog whose OK asks again.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !shouldShowRequestPermissionRationale(Manifest.permission.CAMERA)) {
                    Toast.makeText(this, "Go to Settings and Grant the permission to use this feature.", Toast.LENGTH_SHORT).show();


                } else {
                    Toast.makeText(getApplicationContext(), "Permission Denied", Toast.LENGTH_SHORT).show();
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {

                            showMessageOKCancel((dialog, which) -> requestPermission());
                        }
                    }

                }
            }
        }
    }


    /**
     * Cancel has no listener, so it only closes the dialog and the camera stays off.
     */
    private void showMessageOKCancel(DialogInterface.OnClickListener okListener) {
        new androidx.appcompat.app.AlertDialog.Builder(this)
                .setMessage("You need to allow access permissions")
                .setPositiveButton("OK", okListener)
                .setNegativeButton("Cancel", null)
                .create()
                .show();
    }
    /**
     * Returns the index of the first front-facing camera, or -1 if there is none, and sets
     * cameraFront to true only on a match. Example: with camera 0 facing back and camera 1 facing
     * front, it returns 1.
     */
    private int findFrontFacingCamera() {
        int cameraId = -1;
        //Search for the front facing camera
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

    /**
     * Works like findFrontFacingCamera for the back side: it returns the first back-facing index
     * or -1, and sets cameraFront to false only on a match.
     */
    private int findBackFacingCamera() {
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


    /**
     * After onPause has released the camera, mCamera is null, so the camera on the same side as
     * before is reopened and handed to the existing preview. On the first resume after onCreate
     * the camera is already open, so only the log line runs.
     */
    @Override
    public void onResume() {
        super.onResume();
        // With the camera granted after the screen opened (in Settings), no preview was made yet.
        if (mPreview == null && checkPermissionGranted()) {
            startCamera();
        }
        if (mCamera == null && checkPermissionGranted()) {
            // reopen the camera and set the display orientation
            mCamera = Camera.open(cameraFront ? findFrontFacingCamera() : findBackFacingCamera());
            mCamera.setDisplayOrientation(90);
            mPreview.refreshCamera(mCamera);
            Log.d("nu", "null");

        } else {
            Log.d("nu", "no null");

        }
    }

    /**
     * Opens the camera facing the opposite way from cameraFront and hands it to the preview; the
     * finder sets cameraFront to the new side. If that side has no camera, nothing is opened. The
     * caller must release the current camera first.
     */
    public void chooseCamera() {
        //if the camera preview is the front
        if (cameraFront) {
            int cameraId = findBackFacingCamera();
            if (cameraId >= 0) {
                //open the backFacingCamera
                //refresh the preview

                mCamera = Camera.open(cameraId);

                mCamera.setDisplayOrientation(90);
                mPreview.refreshCamera(mCamera);
            }
        } else {
            int cameraId = findFrontFacingCamera();
            if (cameraId >= 0) {
                //open the frontFacingCamera
                //refresh the preview
                mCamera = Camera.open(cameraId);
                mCamera.setDisplayOrientation(90);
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
     * Does nothing when no camera is open, so both the rotate button and onPause can call it. The
     * preview callback is cleared before release so no frames reach a released camera, and the
     * null left in mCamera is what onResume checks before reopening.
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
     * Matched in onRequestPermissionsResult to pick out the camera request.
     */
    private static final int PERMISSION_REQUEST_CODE = 200;
    /**
     * Static, so it is shared by every instance of this activity. The first startCamera sets it,
     * and the shown code never resets it.
     */
    private static boolean isFirstTime = false;
    private static  boolean isFlag=false;
    private static final int MY_PERMISSIONS_REQUEST_READ_STORAE = 0;

    /**
     * Opens the default camera, adds a new CameraPreview to the sv_view container, starts the
     * preview and starts streaming the clip. Running it twice in one instance would add a second
     * preview view; callers prevent that by checking mPreview or isFirstTime first.
     */
    private void startCamera() {

        isFirstTime = true;
        mCamera = Camera.open();
        // Camera.open() gives null on a device with no back-facing camera: the front one is used.
        if (mCamera == null) {
            mCamera = Camera.open(findFrontFacingCamera());
        }
        mCamera.setDisplayOrientation(90);
        mPreview = new CameraPreview(this, mCamera);
        cameraPreview.addView(mPreview);
        mCamera.startPreview();
        // The clip comes from a remote address, so playback waits on the network; the progress
        // dialog below covers that wait.
        String url = "https://drive.google.com/uc?export=download&id=1Hsno4UpQou8KatpFE67m4kfc93sX8oGf";
        vv_video.setVideoPath(url);



        vv_video.start();

        // 100 ms after start, a simulated tap on the rotate button switches sides. Camera.open()
        // opens a back camera, so on a phone with both the call ends up showing the front camera.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {

            @Override
            public void run() {
                //switch to the other camera after 100ms
                cv_rotate_cam.performClick();
            }
        }, 100);

        // Shows an indeterminate, non-cancelable dialog that blocks the screen until onPrepared or
        // the error listener dismisses it.
        progressDialog = ProgressDialog.show(this, "", "Connecting...", true);

        vv_video.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

            @Override
            public void onPrepared(MediaPlayer mp) {

                // video started to play

                progressDialog.dismiss();
                // Playback begins once the media is ready.
                vv_video.start();

            }
        });
        // A clip that fails to play closes the loading screen too. false lets the VideoView show
        // its error, whose OK ends the call as the clip's end does.
        vv_video.setOnErrorListener((mp, what, extra) -> {
            progressDialog.dismiss();
            return false;
        });

        // The end of the clip ends the call, with the same steps as the end button.
        vv_video.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

            @Override
            public void onCompletion(MediaPlayer mp) {
                // video finished playing
                Intent intent = new Intent(Videocall9.this, Randomactivity.class);
                Toast.makeText(getApplicationContext(), "Video Call has been Ended!", Toast.LENGTH_SHORT).show();
                startActivity(intent);

                //showing the ad
                if (Splash.adstatuss.equals("yes")) {

                    AdsHelper.showIntertitial(Videocall9.this);
                }

                if (Splash.startintersat.equals("yes")){
                    StartAppAd.showAd(Videocall9.this);
                }
                if (Splash.admobinterstatus.equals("yes")&&Admob.mInterstitialAd!=null){
                    Admob.mInterstitialAd.show(Videocall9.this);
                }
                finish();
            }
        });
    }
    /**
     * Back closes the call without opening Randomactivity or showing ads.
     */
    @Override
    public void onBackPressed() {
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
            mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, aux, 0);
        }
    }


}
