/*
 * Runs a simulated video call screen: the device camera's preview sits in a layout next to a
 * VideoView that streams a remote clip, with buttons to toggle video, switch camera, mute media
 * volume, end the call and report. onCreate binds views, wires every button and asks for the
 * camera through init, and loads banner and interstitial ads that Splash's string flags switch on.
 * The open camera is held in mCamera and drawn by mPreview; onPause releases it and onResume
 * reopens the side that cameraFront records, handing it to the same preview. The clip's end, the
 * end button and the report dialog's positive button all open Randomactivity, show the enabled
 * interstitials, then finish.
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

public class Videocall5 extends AppCompatActivity {


    private static final int MY_PERMISSIONS_REQUEST_READ_STORAE = 0;
    CardView cv_rotate_cam, cv_call_end, cv_mic, cv_camera_handle;
    ImageView iv_camera_handle, iv_mic;
    LinearLayout cameraPreview;
    /**
     * Set as a side effect by findFrontFacingCamera and findBackFacingCamera whenever they find a
     * camera, and read by chooseCamera and onResume to pick the side. It starts false because
     * startCamera first opens the default back camera.
     */
    private boolean cameraFront = false;
    /**
     * Set by startCamera; onRequestPermissionsResult starts the camera only while this is false.
     * Being static, it stays set for later instances of this screen in the same process.
     */
    private static boolean isFirstTime;
    /**
     * valueMic is 0 while audio is on and 1 while muted; aux holds the media volume index saved at
     * the last mute.
     */
    private int valueVid, valueMic, aux;
    private static boolean isFlag;
    /**
     * Tags the camera request so onRequestPermissionsResult can match its answer.
     */
    private static final int PERMISSION_REQUEST_CODE = 200;
    ImageView report;
    /**
     * Assigned only in the mic handler, so it is non-null whenever valueMic is 1.
     */
    private AudioManager mAudioManager;
    VideoView vv_video;
    /**
     * The "Connecting..." dialog from startCamera; it is dismissed when the clip is prepared,
     * fails, or the screen is destroyed.
     */
    private ProgressDialog progressDialog;
    /**
     * The open camera, or null while released; the video toggle, releaseCamera and onResume all
     * test it for null.
     */
    private Camera mCamera;
    /**
     * Created once, in startCamera; the rotate handler and onResume use it as the sign that the
     * camera has been started.
     */
    private CameraPreview mPreview;
    private MaxAdView adView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_videocall);

        AdsHelper.loadintertitial(this);
        getSupportActionBar().hide();

        //Keep Screen ON
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);



        // Must run before init, whose listeners are attached to the fields bound here.
        findViewByIds();
        init();


        View bannerView = findViewById(R.id.admobbannerad);

        //Loading Admob Banner Ad
        if (Splash.admobbannerstatus.equals("yes")){
            Admob.loadad(this,bannerView);
        }

        //Loading Admob Interstitial Ad
        if (Splash.admobinterstatus.equals("yes")){
            Admob.loadinad(this);
        }
        AdsHelper.loadintertitial(this);

        Banner startAppBanner = findViewById(R.id.startAppBanner);
        // The StartApp banner is in the layout and stays visible unless its flag is "yes"; when
        // the flag is not "yes", it is removed from the layout.
        if (!Splash.startbannersat.equals("yes")){
            startAppBanner.setVisibility(View.GONE);
        }

        // The MAX mediation provider is set before initializeSdk, and the banner is built only
        // inside the init callback.
        AppLovinSdk.getInstance( this ).setMediationProvider( "max" );
        AppLovinSdk.initializeSdk( this, new AppLovinSdk.SdkInitializationListener() {
            @Override
            public void onSdkInitialized(final AppLovinSdkConfiguration configuration) {
                // AppLovin SDK is initialized, start loading ads
                if(Splash.banneradstatuss.equals("yes"))
                {
                    createBannerAd();
                }
            }
        });

    }




    /**
     * Builds a MAX banner for Splash.bannerid that is as wide as its container and as tall as the
     * banner_height dimension. It is added to the bannerad container and loaded. Every listener
     * callback is empty, so load and display outcomes produce no visible effect here.
     */
    private void createBannerAd()
    {
        if(Splash.bannerid.equals(""))
        {
            adView = new MaxAdView( "", this );
        }
        else
        {
            adView = new MaxAdView( Splash.bannerid, this );
        }

        adView.setListener( new MaxAdViewAdListener()
        {
            @Override
            public void onAdLoaded(final MaxAd ad)
            {


            }

            @Override
            public void onAdDisplayed(final MaxAd ad) { }

            @Override
            public void onAdExpanded(final MaxAd ad) { }

            @Override
            public void onAdCollapsed(final MaxAd ad) { }

            @Override
            public void onAdLoadFailed(final String adUnitId, final MaxError error) { }

            @Override
            public void onAdHidden(final MaxAd ad) { }

            @Override
            public void onAdClicked(final MaxAd ad) { }

            @Override
            public void onAdDisplayFailed(final MaxAd ad, final MaxError error) { }
        } );

        // Stretch to the width of the screen
        final int heightPx = getResources().getDimensionPixelSize( R.dimen.banner_height );
        // FrameLayout params are used because the banner is added to the bannerad container, not
        // to the activity root.
        adView.setLayoutParams( new FrameLayout.LayoutParams( FrameLayout.LayoutParams.MATCH_PARENT, heightPx ) );
        adView.setBackgroundColor( Color.WHITE);


        final ViewGroup rootView = findViewById( R.id.bannerad );
        rootView.addView( adView );

        // Load the ad
        adView.loadAd();
    }

    /**
     * Binds the views used by init and the camera code; cameraPreview is the container that later
     * receives the CameraPreview built in startCamera.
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
     * Wires the five buttons and the report dialog, then asks for the camera. The permission
     * request is asynchronous, so an already granted permission starts the camera at once. That
     * call sets isFirstTime, so the later granted result does not start a second preview.
     */
    private void init() {

        // valueVid is 0 while video is on and 1 while it is off. Each call starts with it on, as
        // the layout shows it. Without the camera permission no camera is open, so nothing toggles.
        cv_camera_handle.setOnClickListener(view -> {
            if (mCamera == null) {
                return;
            }
            if (valueVid == 0) {
                // stopPreview keeps the camera open, so turning video back on only needs
                // startPreview, with no reopen.
                mCamera.stopPreview();
                valueVid = 1;
                iv_camera_handle.setImageResource(R.drawable.icon_video_off);
                cameraPreview.setVisibility(View.GONE);
                Toast.makeText(Videocall5.this, "Video Stopped", Toast.LENGTH_SHORT).show();

            } else {
                mCamera.startPreview();
                valueVid = 0;
                iv_camera_handle.setImageResource(R.drawable.icon_video_on);
                cameraPreview.setVisibility(View.VISIBLE);
                Toast.makeText(Videocall5.this, "Video Turned on", Toast.LENGTH_SHORT).show();

            }
        });

        // Also fired by startCamera 100 ms after the call starts, which moves a device with two
        // cameras from the default back camera to the front one.
        cv_rotate_cam.setOnClickListener(view -> {
            // Without the camera permission no preview was made, so nothing is switched.
            if (Camera.getNumberOfCameras() > 1 && mPreview != null) {
                // The current camera is released first, because chooseCamera opens the other
                // camera into mCamera and refreshes mPreview, which the check above ensures
                // exists.
                releaseCamera();
                chooseCamera();
            }
        });

        cv_mic.setOnClickListener(view -> {
            // Fetched on each tap; onDestroy relies on this having run before any mute.
            mAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
            if (valueMic == 0) {
                iv_mic.setImageResource(R.drawable.icon_volume_mute);
                valueMic = 1;
                // Muting sets the media stream volume index to 0 for the whole device. aux keeps
                // the index from before, which the else branch sets back.
                aux = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);
                Toast.makeText(Videocall5.this, "Audio Muted", Toast.LENGTH_SHORT).show();

            } else {
                iv_mic.setImageResource(R.drawable.icon_volume);
                valueMic = 0;
                // Restores the index saved at mute; for example, a volume of 7 muted to 0 returns
                // to 7.
                mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, aux, 0);
                Toast.makeText(Videocall5.this, "Audio Unmuted", Toast.LENGTH_SHORT).show();

            }
        });

        // Ending the call opens Randomactivity first. The enabled interstitials are shown over it,
        // and finish then removes this screen.
        cv_call_end.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Videocall5.this, Randomactivity.class));
                Toast.makeText(getBaseContext(), "Video Call Ended!", Toast.LENGTH_SHORT).show();

                //Showing AdsHelper Interstitial Ad
                if (Splash.adstatuss.equals("yes")){
                    AdsHelper.showIntertitial(Videocall5.this);
                }

                //Showing StartApp Interstitial Ad
                if (Splash.startintersat.equals("yes")){
                    StartAppAd.showAd(Videocall5.this);
                }
                //Showing Admob Interstitial Ad
                if (Splash.admobinterstatus.equals("yes")) {
                    if (Admob.mInterstitialAd != null) {
                        Admob.mInterstitialAd.show(Videocall5.this);
                    }
                }

                // The call is over, so this screen closes and Back does not return to it.
                finish();
            }
        });

        // The dialog is built once here and shown again on each report tap.
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(Videocall5.this);
        alertDialog.setTitle("Notice");
        alertDialog.setMessage("Do You want to block & report this User? If yes, then click on Block & report button.");
        alertDialog.setIcon(R.drawable.ic_baseline_report_problem_24);
        alertDialog.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Toast.makeText(Videocall5.this.getApplicationContext(), "Action canceled.", Toast.LENGTH_SHORT).show();
            }
        });

        // Does the same as ending the call, preceded by its own toast.
        alertDialog.setPositiveButton("Block & Report", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Toast.makeText(Videocall5.this.getApplicationContext(), "User Blocked. Report has been submitted. We Will review and take action.", Toast.LENGTH_SHORT).show();
                startActivity(new Intent(Videocall5.this, Randomactivity.class));

                //Showing AdsHelper Interstitial Ad
                if (Splash.adstatuss.equals("yes")){
                    AdsHelper.showIntertitial(Videocall5.this);
                }

                //Showing StartApp Interstitial Ad
                if (Splash.startintersat.equals("yes")){
                    StartAppAd.showAd(Videocall5.this);
                }
                //Showing Admob Interstitial Ad
                if (Splash.admobinterstatus.equals("yes")) {
                    if (Admob.mInterstitialAd != null) {
                        Admob.mInterstitialAd.show(Videocall5.this);
                    }
                }

                finish();
            }
        });


        report.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Not cancelable, so only Cancel or Block & Report closes the dialog.
                alertDialog.setCancelable(false);
                alertDialog.show();

            }
        });


        requestPermission();
        if (checkPermissionGranted()) {
            startCamera();
        }
    }

    /**
     * Asks only for CAMERA; the answer arrives in onRequestPermissionsResult under
     * PERMISSION_REQUEST_CODE.
     */
    private void requestPermission() {

        ActivityCompat.requestPermissions(Videocall5.this, new String[]{Manifest.permission.CAMERA}, PERMISSION_REQUEST_CODE);
    }

    /**
     * True only when CAMERA is granted right now; init and onResume check it before touching the
     * camera.
     */
    private boolean checkPermissionGranted() {

        return ContextCompat.checkSelfPermission(Videocall5.this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * On a grant, this starts the camera unless startCamera has already run. On a denial, if no
     * rationale is due (the user chose not to be asked again), it points to Settings and stops.
     * Otherwise it shows "Permission Denied" and offers a dialog whose OK asks again.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case PERMISSION_REQUEST_CODE:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    isFlag = true;
                    if (!isFirstTime)
                        startCamera();
                } else {
                    // Runtime permissions and shouldShowRequestPermissionRationale exist only from
                    // API 23 (M) onward.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        if (!shouldShowRequestPermissionRationale(Manifest.permission.CAMERA)) {
                            Toast.makeText(this, "Go to Settings and Grant the permission to use this feature.", Toast.LENGTH_SHORT).show();
                            return;
                        }
                    }

                    Toast.makeText(getApplicationContext(), "Permission Denied", Toast.LENGTH_SHORT).show();

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        if (ContextCompat.checkSelfPermission(Videocall5.this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                            showMessageOKCancel(new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    requestPermission();
                                }
                            });
                            return;
                        }
                    }
                }
                break;
        }
    }

    /**
     * OK runs the given listener; Cancel has no listener and only closes the dialog.
     */
    private void showMessageOKCancel(DialogInterface.OnClickListener okListener) {

        new androidx.appcompat.app.AlertDialog.Builder(Videocall5.this)
                .setMessage("You need to allow access permissions")
                .setPositiveButton("OK", okListener)
                .setNegativeButton("Cancel", null)
                .create()
                .show();
    }

    /**
     * Returns the id of the first front-facing camera, or -1 if there is none; for ids 0 back and
     * 1 front it returns 1 and sets cameraFront to true.
     */
    private int findFrontFacingCamera() {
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

    /**
     * Mirror of findFrontFacingCamera: returns the first back-facing id, or -1, and on success
     * sets cameraFront to false.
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

    @Override
    public void onResume() {
        super.onResume();
        // With the camera granted after the screen opened (in Settings), no preview was made yet.
        if (mPreview == null && checkPermissionGranted()) {
            startCamera();
        }

        // onPause nulls mCamera, so on return this reopens the camera on the side in use before,
        // and hands it to the existing preview. The check above has made mPreview.
        if (mCamera == null && checkPermissionGranted()) {

            // The finder chosen by cameraFront returns that same side and also sets cameraFront
            // back to the value it already held.
            mCamera = Camera.open(cameraFront ? findFrontFacingCamera() : findBackFacingCamera());
            // Every open path applies the same 90-degree rotation so the preview is upright in
            // portrait.
            mCamera.setDisplayOrientation(90);
            mPreview.refreshCamera(mCamera);
            Log.d("nu", "null");
        } else {
            Log.d("nu", "no null");
        }
    }

    /**
     * Opens the side opposite cameraFront and gives it to mPreview, so the caller must have
     * released mCamera and created mPreview first, as the rotate handler does. If the opposite
     * side is not found, nothing is opened and mCamera stays as the caller left it.
     */
    public void chooseCamera() {
        //if the camera preview is the front
        if (cameraFront) {
            int cameraId = findBackFacingCamera();
            if (cameraId >= 0) {
                //open the back facing camera
                //refresh the preview

                mCamera = Camera.open(cameraId);
                mCamera.setDisplayOrientation(90);
                mPreview.refreshCamera(mCamera);
            }
        } else {
            int cameraId = findFrontFacingCamera();
            if (cameraId >= 0) {
                //open the front facing camera
                //refresh the preview

                mCamera = Camera.open(cameraId);
                mCamera.setDisplayOrientation(90);
                mPreview.refreshCamera(mCamera);
            }
        }
    }

    /**
     * Releasing here frees the camera while the screen is hidden; the nulled mCamera is what makes
     * onResume reopen it.
     */
    @Override
    protected void onPause() {
        super.onPause();
        //when on Pause, release camera
        releaseCamera();
    }

    /**
     * Clears the preview callback before release and nulls mCamera, so each later null check sees
     * the camera as closed; a second call does nothing.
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
     * Each run adds a new CameraPreview to the container. It is reached from init, from the
     * permission result while isFirstTime is false, and from onResume while mPreview is null.
     */
    private void startCamera() {

        isFirstTime = true;
        // The no-argument open returns the first back-facing camera.
        mCamera = Camera.open();
        // Camera.open() gives null on a device with no back-facing camera: the front one is used.
        if (mCamera == null) {
            mCamera = Camera.open(findFrontFacingCamera());
        }
        mCamera.setDisplayOrientation(90);
        mPreview = new CameraPreview(Videocall5.this, mCamera);
        cameraPreview.addView(mPreview);
        mCamera.startPreview();
        //set the video
        String mpath = "https://drive.google.com/uc?export=download&id=1y21PxwLHjxHvLUixxKCJ2yXKcZeICe9Z";
        // The clip is streamed from a remote address, so preparing it may take time; the dialog
        // below covers that wait.
        vv_video.setVideoPath(mpath);
        //start playing
        vv_video.start();


        // The Handler is made on the main thread, so the delayed click runs there after 100 ms,
        // once the preview is attached.
        final Handler handler = new Handler();
        handler.postDelayed(
                () -> Videocall5.this.cv_rotate_cam.performClick(), 100);

        //show loading screen
        progressDialog = ProgressDialog.show(Videocall5.this, "", "Connecting...", true);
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

        // When the clip ends, this finishes the call as the end button does, but its toast comes
        // before opening Randomactivity.
        vv_video.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                Intent i = new Intent(Videocall5.this,  Randomactivity.class);
                Toast.makeText(Videocall5.this.getApplicationContext(), "Video Call has been Ended!", Toast.LENGTH_SHORT).show();
                startActivity(i);

                //Showing AdsHelper Interstitial Ad
                if (Splash.adstatuss.equals("yes")){
                    AdsHelper.showIntertitial(Videocall5.this);
                }

                //Showing StartApp Interstitial Ad
                if (Splash.startintersat.equals("yes")){
                    StartAppAd.showAd(Videocall5.this);
                }
                //Showing Admob Interstitial Ad
                if (Splash.admobinterstatus.equals("yes")) {
                    if (Admob.mInterstitialAd != null) {
                        Admob.mInterstitialAd.show(Videocall5.this);
                    }
                }
                finish();
            }
        });
    }

    /**
     * Back closes the screen without opening Randomactivity or showing any interstitial.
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
        // valueMic becomes 1 only in the mic handler, which sets mAudioManager first, so it is not
        // null here.
        if (valueMic == 1) {
            mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, aux, 0);
        }
    }

}
