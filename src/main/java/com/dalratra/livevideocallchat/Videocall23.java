/*
 * Runs a call screen: the device camera preview fills a small panel while a video clip loaded from
 * a remote address plays in the main view. Buttons toggle the preview, switch cameras, mute media
 * volume, end the call or open a block-and-report dialog. onCreate loads ads from several
 * networks, each gated by a flag read from Splash, then wires the views and asks for the camera
 * permission. startCamera runs once that permission is held, from onCreate, the permission result
 * or onResume. mCamera is shared by all camera code: onPause releases it, and onResume reopens the
 * side that cameraFront records. Ending the call, reporting, or the clip finishing all open
 * Randomactivity, show the enabled interstitials and finish this screen.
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

public class Videocall23 extends AppCompatActivity {
    private static final int MY_PERMISSIONS_REQUEST_READ_STORAE = 0;
    private static final int PERMISSION_REQUEST_CODE = 200;
    CardView cv_rotate_cam, cv_call_end, cv_mic, cv_camera_handle;
    ImageView iv_mic, iv_camera_handle;
    /**
     * Set to true by startCamera. onRequestPermissionsResult skips startCamera while it is true,
     * so a grant arriving after the camera already started does not add a second preview. Being
     * static, it stays true for later openings in the same process; onResume's mPreview check
     * covers those.
     */
    private static boolean isFirstTime;
    LinearLayout cameraPreview;
    VideoView vv_video;
    private ProgressDialog progressDialog;
    /**
     * Null before the permission is granted and after releaseCamera; the click handlers and
     * onResume test for null before using it.
     */
    private Camera mCamera;
    private CameraPreview mPreview;
    private AudioManager mAudioManager;
    /**
     * Media volume saved at mute time, written back on unmute and in onDestroy.
     */
    private int aux;
    /**
     * 0 means the feature is on and 1 means it is off; each click flips the value.
     */
    private int valueVid, valueMic;
   ImageView report;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before findViewByIds, whose lookups need this layout inflated.
        setContentView(R.layout.activity_videocall);

        /**
         * Ads
         */

        AdsHelper.loadintertitial(this);
        getSupportActionBar().hide();
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        findViewByIds();
        init();

        View bannerView = findViewById(R.id.admobbannerad);
        // Each ad network runs only when its Splash flag equals exactly "yes".
        if(Splash.admobbannerstatus.equals("yes"))
        {
            Admob.loadad(this,bannerView);
        }if(Splash.admobinterstatus.equals("yes"))
    {
        Admob.loadinad(this);

    }

    AdsHelper.loadintertitial(this);

        Banner startAppBanner = findViewById(R.id.startAppBanner);
        // With the flag set to yes the banner keeps its layout visibility; any other value removes
        // it from the layout.
        if(Splash.startbannersat.equals("yes"))
        {

        }else{
            startAppBanner.setVisibility(View.GONE);
        }


        AppLovinSdk.getInstance(this).setMediationProvider("max");
        // The banner is built only after the SDK reports it is initialized, and only when
        // banneradstatuss is yes.
        AppLovinSdk.initializeSdk(this, new AppLovinSdk.SdkInitializationListener() {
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
     * Builds a full-width banner of fixed height with a white background, adds it to the
     * R.id.bannerad container, then starts loading. Every listener callback is empty, so a failed
     * load leaves the white slot in place.
     */
    private void createBannerAd() {
        // Get the adView.
        if(Splash.bannerid.equals("")){
            adView = new MaxAdView("", this);

        }else {
            adView = new MaxAdView(Splash.bannerid, this);

        }

        // Set listener to handle ad events.
        adView.setListener(new MaxAdViewAdListener() {
            @Override
            public void onAdExpanded(MaxAd ad) {

            }

            @Override
            public void onAdCollapsed(MaxAd ad) {

            }

            @Override
            public void onAdHidden(MaxAd ad) {

            }

            @Override
            public void onAdLoaded(MaxAd ad){

            }

            @Override
            public void onAdLoadFailed(String adUnitId, MaxError error)
            {

            }

            @Override
            public void onAdClicked(MaxAd ad){

            }

            @Override
            public void onAdDisplayed(MaxAd ad)
            {

            }

            @Override
            public void onAdDisplayFailed(MaxAd ad, MaxError error)
            {

            }
        });

        // A dimension resource converted to pixels, so the banner height scales with screen
        // density.
        int height = getResources().getDimensionPixelSize(R.dimen.banner_height);


        // Stretch to the width of the screen
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams( FrameLayout.LayoutParams.MATCH_PARENT, height);

        // Set background color for the banner
        adView.setLayoutParams( params );
        adView.setBackgroundColor( Color.WHITE );

        ViewGroup rootView =findViewById(R.id.bannerad);
        rootView.addView( adView );

        adView.loadAd();

    }

    private void findViewByIds() {
        cv_rotate_cam = findViewById(R.id.cv_rotate_cam);
        cv_call_end = findViewById(R.id.cv_call_end);
        report=findViewById(R.id.report);
        cv_mic = findViewById(R.id.cv_mic);
        cv_camera_handle = findViewById(R.id.cv_camera_handle);
        iv_mic = findViewById(R.id.iv_mic);
        iv_camera_handle = findViewById(R.id.iv_camera_handle);
        cameraPreview = findViewById(R.id.sv_view);
        vv_video = findViewById(R.id.vv_video);
    }




    private MaxAdView adView;
    /**
     * Wires every button, builds the report dialog once, then asks for the camera permission. If
     * the permission is already held, it starts the camera at once.
     */
    private void init() {

        cv_camera_handle.setOnClickListener(v -> {
            // No camera is open without the camera permission, so there is no video to toggle.
            if (mCamera == null) {
                return;
            }
            // With video on, this stops the preview and hides its panel. With video off, it
            // restarts the preview on the same camera object.
            if (valueVid == 0) {
                mCamera.stopPreview();
                valueVid = 1;
                iv_camera_handle.setImageResource(R.drawable.icon_video_off);
                cameraPreview.setVisibility(View.GONE);
                Toast.makeText(Videocall23.this, "Video Stopped", Toast.LENGTH_SHORT).show();
            } else {
                mCamera.startPreview();
                valueVid = 0;
                iv_camera_handle.setImageResource(R.drawable.icon_video_on);
                cameraPreview.setVisibility(View.VISIBLE);
                Toast.makeText(Videocall23.this, "Video Turned on", Toast.LENGTH_SHORT).show();

            }
        });

        // Needs a second camera. The current camera is released first because it must be free
        // before chooseCamera opens the other side.
        cv_rotate_cam.setOnClickListener(v -> {
            // Without the camera permission no preview was made, so nothing is switched.
            if (Camera.getNumberOfCameras() > 1 && mPreview != null) {
                releaseCamera();
                chooseCamera();
            }
        });

        cv_mic.setOnClickListener(v -> {
            // Fetched on every click. onDestroy relies on it having been set, which holds because
            // valueMic only becomes 1 here.
            mAudioManager = (AudioManager) getSystemService(this.AUDIO_SERVICE);
            if (valueMic == 0) {
                iv_mic.setImageResource(R.drawable.icon_volume_mute);
                valueMic = 1;
                // Example: a volume of 7 is stored in aux and the stream is set to 0; unmuting
                // writes 7 back. The flags value 0 shows no system volume UI.
                aux = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);

                Toast.makeText(Videocall23.this, "Audio Muted", Toast.LENGTH_SHORT).show();
            } else {
                iv_mic.setImageResource(R.drawable.icon_volume);
                valueMic = 0;
                mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, aux, 0);
                Toast.makeText(Videocall23.this, "Audio Unmuted", Toast.LENGTH_SHORT).show();
            }



        });


        cv_call_end.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The next screen is started first, then each enabled interstitial network is
                // asked to show in turn before this screen finishes.
                startActivity(new Intent(Videocall23.this, Randomactivity.class));
                Toast.makeText(getBaseContext(), "Video Call Ended!", Toast.LENGTH_SHORT).show();



                if(Splash.adstatuss.equals("yes"))
                {
                    AdsHelper.showIntertitial(Videocall23.this);
                }
                if(Splash.startintersat.equals("yes"))
                {
                    StartAppAd.showAd(Videocall23.this);
                }
                if (Splash.admobinterstatus.equals("yes")) {
                    // The interstitial is shown only if one has been loaded and is held in
                    // Admob.mInterstitialAd.
                    if (Admob.mInterstitialAd != null) {
                        Admob.mInterstitialAd.show(Videocall23.this);
                    }
                }


                // The call is over, so this screen closes and Back does not return to it.
                finish();
            }
        });
        // One builder serves every tap on report; each show() call makes a new dialog from the
        // same settings.
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        alertDialog.setTitle("Notice");
        alertDialog.setMessage("Do You want to block & report this User? If yes, then click on Block & report button.");
        alertDialog.setIcon(R.drawable.ic_baseline_report_problem_24);
        alertDialog.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {

                Toast.makeText(getApplicationContext(), "Action canceled.",
                        Toast.LENGTH_SHORT).show();
            }
        });

        // Takes the same exit path as ending the call: it opens Randomactivity, shows the enabled
        // interstitials, then finishes.
        alertDialog.setPositiveButton("Block & Report",new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {

                Toast.makeText(getApplicationContext(), "User Blocked. Report has been submitted. We Will review and take action.",
                        Toast.LENGTH_SHORT).show();
                startActivity(new Intent(Videocall23.this, Randomactivity.class));

                if(Splash.adstatuss.equals("yes"))
                {
                    AdsHelper.showIntertitial(Videocall23.this);
                }
                if(Splash.startintersat.equals("yes"))
                {
                    StartAppAd.showAd(Videocall23.this);
                }
                if (Splash.admobinterstatus.equals("yes")) {
                    if (Admob.mInterstitialAd != null) {
                        Admob.mInterstitialAd.show(Videocall23.this);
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





        // The request is sent on every creation. When the permission is already held, the next
        // line starts the camera now, and the granted result that arrives later is skipped because
        // of isFirstTime.
        requestPermission();

        if (checkPermissionGranted()) startCamera();


    }

    private static boolean isFlag ;
    private void requestPermission() {
        ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.CAMERA}, PERMISSION_REQUEST_CODE);
    }
    private boolean checkPermissionGranted() {
        int result = ContextCompat.checkSelfPermission(this, CAMERA);
        return result == PackageManager.PERMISSION_GRANTED;
    }
    @Override
    public void onRequestPermissionsResult(final int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case PERMISSION_REQUEST_CODE:
                // There are three outcomes. A grant starts the camera. A denial with no rationale
                // to show, as after "don't ask again", points the user to Settings. Any other
                // denial offers a dialog whose OK asks again.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    isFlag = true;
                    if (!isFirstTime) startCamera();

                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !shouldShowRequestPermissionRationale(CAMERA)) {
                    // The system will not show the request again, so only Settings can grant the
                    // permission now.
                    Toast.makeText(Videocall23.this, "Go to Settings and Grant the permission to use this feature.", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(getApplicationContext(), "Permission Denied", Toast.LENGTH_SHORT).show();
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        if (ContextCompat.checkSelfPermission(this, CAMERA) != PackageManager.PERMISSION_GRANTED) {
                            showMessageOKCancel((dialog, which) -> requestPermission());
                        }
                    }
                }
                break;

        }
    }
    /**
     * Cancel has no listener, so it only closes the dialog and leaves the permission denied.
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
     * Returns the first front-facing camera index, or -1 if there is none. As a side effect, it
     * sets cameraFront to true when one is found. Example: with camera 0 facing back and camera 1
     * facing front, it returns 1.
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
     * The mirror of findFrontFacingCamera: it returns the first back-facing index or -1, and sets
     * cameraFront to false on a match.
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
        // Skips reopening when a camera is still held or the permission is missing.
        if (mCamera != null || !checkPermissionGranted()) {
            Log.d("nu", "no null");
        } else {
            // Reopens the camera on the side recorded before onPause released it. The 90-degree
            // display rotation matches the portrait preview.
            mCamera = Camera.open(cameraFront ? findFrontFacingCamera() : findBackFacingCamera());
            mCamera.setDisplayOrientation(90);

            // Hands the new camera to the existing preview view instead of adding a second one.
            mPreview.refreshCamera(mCamera);
            Log.d("nu", "null");
        }
    }
    /**
     * Opens the side opposite to cameraFront. Callers release the current camera first. If no
     * camera faces the other way, nothing is opened.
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
    @Override
    protected void onPause() {
        super.onPause();
        //when on Pause, release camera
        releaseCamera();
    }
    /**
     * Stops the preview and clears the callback before release. Setting mCamera to null lets
     * onResume and the click handlers see that the camera is gone.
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
     * Camera.open() opens the back camera and cameraFront starts false. The click posted 100 ms
     * later runs the rotate handler, so the screen settles on the front camera. Example: back
     * camera 0 opens, the rotate handler releases it, and chooseCamera opens front camera 1.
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

        // The clip starts loading here. Its listeners below close the loading dialog and end the
        // call.
        vv_video.setVideoPath("https://drive.google.com/uc?export=download&id=1_0JeNQFQm2eVYpfWTELCdO5eM5bdXgaa");
        vv_video.start();

        Handler handler = new Handler();
        handler.postDelayed(() -> {
            cv_rotate_cam.performClick();
        }, 100);

        // Stays up until the clip is prepared or fails, and blocks touches meanwhile.
        progressDialog = ProgressDialog.show(Videocall23.this, "", "Connecting...", true);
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
        // The clip ending takes the same exit path as the end-call button.
        vv_video.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                Intent i = new Intent(Videocall23.this, Randomactivity.class);
                Toast.makeText(getApplicationContext(), "Video Call has been Ended!", Toast.LENGTH_SHORT).show();
                startActivity(i);

                if(Splash.adstatuss.equals("yes"))
                {
                    AdsHelper.showIntertitial(Videocall23.this);
                }
                if(Splash.startintersat.equals("yes"))
                {
                    StartAppAd.showAd(Videocall23.this);
                }

                if (Splash.admobinterstatus.equals("yes")) {
                    if (Admob.mInterstitialAd != null) {
                        Admob.mInterstitialAd.show(Videocall23.this);
                    }
                }
                finish();
            }
        });
    }
    /**
     * Starts false to match the back camera that Camera.open() opens in startCamera.
     */
    private boolean cameraFront = false;
    @Override
    public void onBackPressed() {
        // Back only closes this screen, without opening Randomactivity or showing ads.
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes a "Connecting..." dialog still up, and gives back the volume of a call left muted.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        // Restores the saved volume if the call was left muted.
        if (valueMic == 1) {
            mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, aux, 0);
        }
    }
}
