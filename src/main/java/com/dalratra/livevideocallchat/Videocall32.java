/*
 * Runs a video call screen. The device camera's live preview sits in a small layout while a
 * VideoView streams a remote clip as the other party, with buttons to toggle video, switch camera,
 * mute the media volume, report, and end the call. onCreate wires the views and listeners and asks
 * for the camera permission. startCamera opens a camera, builds the CameraPreview, starts the clip
 * under a "Connecting..." dialog, and 100 ms later clicks the rotate button to flip the preview to
 * the other camera. Ending the call, reporting, or the clip finishing each open Randomactivity,
 * show whichever interstitials Splash flags enable, and finish.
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
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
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

public class Videocall32 extends AppCompatActivity {

    /**
     * Holds the CameraPreview once startCamera adds it; it is hidden while video is off.
     */
    LinearLayout cameraPreview;
    CardView cv_call_end, cv_rotate_cam;
    ImageView report;
    private AudioManager mAudioManager;
    CardView cv_mic, cv_camera_handle;
    ImageView iv_mic, iv_camera_handle;
    VideoView vv_video;
    private ProgressDialog progressDialog;
    private static final int PERMISSION_REQUEST_CODE = 200;
    /**
     * 0 means on and 1 means off, for both mic and video. Each call starts with both on, as the
     * layout shows them.
     */
    private int valueMic = 0, valueVid = 0;
    /**
     * The open camera, or null before startCamera runs and after releaseCamera. onPause always
     * leaves it null, and onResume reopens it.
     */
    private Camera mCamera;
    /**
     * Set as a side effect by the two find methods, true only after a front camera was found.
     * chooseCamera reads it to pick the opposite side, and onResume reopens the same side.
     */
    private boolean cameraFront = false;
    /**
     * Null until the camera permission lets startCamera run. The rotate button and onResume test
     * it to know whether a preview exists.
     */
    private CameraPreview mPreview;
    /**
     * isFirstTime is static, so once any instance in the process has run startCamera, later
     * permission grants leave starting the camera to onResume, which checks mPreview instead.
     */
    private static boolean isFirstTime, isFlag;
    /**
     * Media volume saved at mute time. Unmute and onDestroy restore it.
     */
    private int aux;

    private static final int MY_PERMISSIONS_REQUEST_READ_STORAE = 0;

    /**
     * Keeps the screen on and wires views before init, because init sets listeners on those
     * fields. Each banner network loads only when its Splash flag is exactly "yes".
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_videocall);
        AdsHelper.loadintertitial(this);
        getSupportActionBar().hide();
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        findViewByIds();
        init();

        View adContainer = findViewById(R.id.admobbannerad);
        if (Splash.admobbannerstatus.equals("yes")) {
            Admob.loadad(this, adContainer);
        }
        if (Splash.admobinterstatus.equals("yes")) {
            Admob.loadinad(this);
        }
        AdsHelper.loadintertitial(this);

        Banner startAppBanner = findViewById(R.id.startAppBanner);

        // The StartApp banner is declared in the layout, so it is hidden rather than added when
        // its flag is not "yes".
        if (!Splash.startbannersat.equals("yes")) {
            startAppBanner.setVisibility(View.GONE);
        }

        AppLovinSdk.getInstance(this).setMediationProvider("max");
        // The MAX banner is created only inside the initialization callback, after the SDK is
        // ready, and only if its flag is "yes".
        AppLovinSdk.initializeSdk(this, new AppLovinSdk.SdkInitializationListener() {
            @Override
            public void onSdkInitialized(final AppLovinSdkConfiguration configuration) {
                if (Splash.banneradstatuss.equals("yes")) {
                    createBannerAd();
                }

            }
        });


    }
    private MaxAdView adView;
    /**
     * Builds a full-width MAX banner at the banner_height dimension in pixels, adds it to the
     * bannerad layout, and starts loading. Every listener callback is empty, so load or display
     * failures leave the slot blank without further action.
     */
    private void createBannerAd() {
        if (Splash.bannerid.equals("")) {
            adView = new MaxAdView("", this);
        } else {
            adView= new MaxAdView(Splash.bannerid,this);
        }
        MaxAdViewAdListener listener=new MaxAdViewAdListener() {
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
            public void onAdDisplayFailed(final MaxAd ad, final MaxError error) {}
        };
        adView.setListener(listener);
        int heightPx = getResources().getDimensionPixelSize(R.dimen.banner_height);
        adView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, heightPx));
        adView.setBackgroundColor(Color.WHITE);
        LinearLayout rootView = findViewById(R.id.bannerad);
        rootView.addView(adView);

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
     * Sets every button listener and builds the report dialog, then requests the camera
     * permission. The check right after the request reflects the state before the user answers.
     * When the permission was already held, the camera starts here; otherwise
     * onRequestPermissionsResult starts it after a grant.
     */
    private void init() {
        cv_camera_handle.setOnClickListener(v -> {
            // No camera is open without the camera permission, so there is no video to toggle.
            if (mCamera == null) {
                return;
            }
            // Turning video off only stops the preview and hides its layout; the camera stays
            // open, so turning it on again just restarts the preview.
            if (valueVid == 0) {
                mCamera.stopPreview();
                valueVid = 1;
                iv_camera_handle.setImageResource(R.drawable.icon_video_off);
                cameraPreview.setVisibility(View.GONE);
                Toast.makeText(Videocall32.this, "Video Stopped", Toast.LENGTH_SHORT).show();
            } else {
                mCamera.startPreview();
                valueVid = 0;
                iv_camera_handle.setImageResource(R.drawable.icon_video_on);
                cameraPreview.setVisibility(View.VISIBLE);
                Toast.makeText(Videocall32.this, "Video Turned on", Toast.LENGTH_SHORT).show();
            }

        });

        cv_rotate_cam.setOnClickListener(v -> {
            // With a single camera there is nothing to switch to, so the current camera is kept
            // open.
            // Without the camera permission no preview was made, so nothing is switched.
            if (Camera.getNumberOfCameras() > 1 && mPreview != null) {
                // The open camera is released before chooseCamera opens the other one, since one
                // instance cannot hold two cameras through this API.
                releaseCamera();
                chooseCamera();
            }
        });

        cv_mic.setOnClickListener(v -> {
            // Fetched on each tap. onDestroy relies on this field being set, which holds because
            // valueMic becomes 1 only inside this listener.
            mAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);

            if (valueMic == 0) {
                iv_mic.setImageResource(R.drawable.icon_volume_mute);
                valueMic = 1;
                // Muting sets the media stream to 0 after saving its level, so the clip's sound
                // goes silent. For example, at volume 9, aux becomes 9, the stream goes to 0, and
                // unmuting sets it back to 9, overwriting any change made while muted.
                aux = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);
                Toast.makeText(Videocall32.this, "Audio Muted", Toast.LENGTH_SHORT).show();
            } else {
                iv_mic.setImageResource(R.drawable.icon_volume);
                valueMic = 0;
                mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, aux, 0);
                Toast.makeText(Videocall32.this, "Audio Unmuted", Toast.LENGTH_SHORT).show();
            }
        });
        cv_call_end.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Randomactivity is started before the interstitials are shown, and finish comes
                // last, so the ads appear over the screen that follows.
                Intent intent=new Intent(Videocall32.this,Randomactivity.class);
                startActivity(intent);
                Toast.makeText(getBaseContext(), "Video Call Ended!", Toast.LENGTH_SHORT).show();

                if(Splash.adstatuss.equals("yes")){
                    AdsHelper.showIntertitial(Videocall32.this);
                }
                if(Splash.startintersat.equals("yes")){
                    StartAppAd.showAd(Videocall32.this);
                }
                // The AdMob interstitial is shown only when its static ad object is non-null, that
                // is, loaded.
                if(Splash.admobinterstatus.equals("yes")){
                    if(Admob.mInterstitialAd!=null){
                        Admob.mInterstitialAd.show(Videocall32.this);
                    }
                }

                // The call is over, so this screen closes and Back does not return to it.
                finish();
            }
        });

        // Built once here and shown again on each tap of report. Its Block & Report button leaves
        // the call exactly as the end button does.
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);



        // Setting Dialog Title
        alertDialog.setTitle("Notice");

        // Setting Dialog Message
        alertDialog.setMessage("Do You want to block & report this User?" +
                " If yes, then click on Block & report button.");

        // Setting Icon to Dialog

        alertDialog.setIcon(R.drawable.ic_baseline_report_problem_24);

        // Setting Negative "NO" Button
        alertDialog.setNegativeButton("Cancel",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        Toast.makeText(getApplicationContext(),
                                "Action canceled.", Toast.LENGTH_SHORT)
                                .show();
                    }
                });

        // Setting Positive "Yes" Button
        alertDialog.setPositiveButton("Block & Report",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {


                        // Only a toast confirms the report; the button then opens Randomactivity,
                        // shows the enabled interstitials and closes this screen.
                        Toast.makeText(getApplicationContext(),
                                "User Blocked. Report has been submitted. We Will review and take action.",
                                Toast.LENGTH_SHORT).show();

                        Intent intent = new Intent(Videocall32.this,Randomactivity.class);
                        startActivity(intent);

                        if(Splash.adstatuss.equals("yes")){
                            AdsHelper.showIntertitial(Videocall32.this);
                        }
                        if(Splash.startintersat.equals("yes")){
                            StartAppAd.showAd(Videocall32.this);
                        }
                        if(Splash.admobinterstatus.equals("yes")){
                            if(Admob.mInterstitialAd!=null){
                                Admob.mInterstitialAd.show(Videocall32.this);
                            }
                        }

                        finish();
                    }
                });


        report.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Not cancelable, so only Cancel or Block & Report can close the dialog.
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
     * Asks for CAMERA alone under code 200, the only code onRequestPermissionsResult handles.
     */
    private void requestPermission() {
        ActivityCompat.requestPermissions(Videocall32.this, new String[]{Manifest.permission.CAMERA}, PERMISSION_REQUEST_CODE);
    }

    /**
     * True only when CAMERA is granted right now; onResume calls it again to catch a grant made in
     * Settings.
     */
    private boolean checkPermissionGranted() {
        int result = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA);
        return result == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * On a grant, the camera starts unless startCamera already ran in this process. On a denial
     * where the rationale may be shown, it toasts and offers a dialog whose OK asks again. On a
     * denial where no rationale may be shown, as after "don't ask again", it points the user to
     * Settings.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case PERMISSION_REQUEST_CODE:
                // grantResults is empty when the request is interrupted, and that case falls to
                // the denial branch.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    isFlag = true;
                    if (!isFirstTime) {
                        startCamera();
                    }

                } else {
                    // Below Android M, only the toast shows, since the inner check skips the
                    // dialog there.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || shouldShowRequestPermissionRationale(Manifest.permission.CAMERA)) {
                        Toast.makeText(getApplicationContext(), "Permission Denied", Toast.LENGTH_SHORT).show();
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
                                    != PackageManager.PERMISSION_GRANTED) {
                                showMessageOKCancel((dialog, which) -> requestPermission());
                            }
                        }

                    } else {
                        Toast.makeText(this, "Go to Settings and Grant the permission to use this feature.", Toast.LENGTH_SHORT).show();
                    }
                }
                break;


        }
    }

    /**
     * OK runs okListener, here a new permission request. Cancel passes a null listener and just
     * closes the dialog.
     */
    private void showMessageOKCancel(DialogInterface.OnClickListener okListener) {
        new androidx.appcompat.app.AlertDialog.Builder(Videocall32.this).setMessage("You need to allow access permissions")
                .setPositiveButton("OK", okListener).setNegativeButton("Cancel", null).create().show();
    }

    /**
     * Returns the index of the first front camera, or -1 when there is none, and sets cameraFront
     * to true only on a match. With back at 0 and front at 1, it returns 1.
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
     * Mirror of findFrontFacingCamera for the back side. It returns the first back index or -1,
     * and sets cameraFront to false only on a match.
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
     * Reopens the camera that onPause released, on the side cameraFront records, and gives it to
     * the existing preview.
     */
    @Override
    public void onResume() {
        super.onResume();
        // With the camera granted after the screen opened (in Settings), no preview was made yet.
        if (mPreview == null && checkPermissionGranted()) {
            startCamera();
        }
        // On the first resume after startCamera the camera is still open, so nothing reopens; only
        // a resume after onPause reaches this branch.
        if (mCamera == null && checkPermissionGranted()) {
            mCamera = Camera.open(cameraFront ? findFrontFacingCamera() : findBackFacingCamera());
            // Turns the preview 90 degrees so it reads upright in portrait.
            mCamera.setDisplayOrientation(90);
            mPreview.refreshCamera(mCamera);
            Log.d("nu", "null");
        }else {
            Log.d("nu", "no null");
        }
    }

    /**
     * Opens the camera on the opposite side from cameraFront and hands it to the preview. The
     * caller must release the old camera first. If the other side has no camera, the index is -1,
     * nothing opens, and mCamera stays null after that release. For example, with cameraFront
     * true, it finds back index 0, sets cameraFront to false, and opens 0.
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
     * Stops the preview, detaches the frame callback and frees the device camera. It does nothing
     * when mCamera is null, so a second call changes nothing.
     */
    private void releaseCamera() {
        // stop and release camera
        if (mCamera != null) {
            mCamera.stopPreview();
            mCamera.setPreviewCallback(null);
            mCamera.release();
            // Cleared so onResume and the video button see that no camera is held.
            mCamera = null;
        }
    }


    /**
     * Opens the default camera, attaches a new CameraPreview, and starts streaming the clip behind
     * an indeterminate "Connecting..." dialog that stays up until the clip is prepared or fails.
     */
    private void startCamera() {
        // Marks the start so the permission callback does not open a second camera and preview.
        isFirstTime = true;
        mCamera = Camera.open();
        // Camera.open() gives null on a device with no back-facing camera: the front one is used.
        if (mCamera == null) {
            mCamera = Camera.open(findFrontFacingCamera());
        }
        mCamera.setDisplayOrientation(90);
        mPreview = new CameraPreview(Videocall32.this, mCamera);
        cameraPreview.addView(mPreview);
        mCamera.startPreview();
        vv_video.setVideoPath("https://drive.google.com/uc?export=download&id=1OzbgLl8Jb-kyIwV_p1Y7_FbELk_Fl6-J");
        vv_video.start();
        // Camera.open() picks a back camera when one exists. The delayed click runs the rotate
        // listener, so on a device with two or more cameras the preview ends on the other one,
        // usually the front. For example, with back at 0 and front at 1, it switches to 1.
        new Handler().postDelayed(() -> cv_rotate_cam.performClick(), 100);

        progressDialog = ProgressDialog.show(this, "", "Connecting...", true);
        // Buffering ends here, so the dialog is dismissed before playback is started again.
        vv_video.setOnPreparedListener(mediaPlayer -> {
            //close the progress dialog when buffering is done
            progressDialog.dismiss();
            vv_video.start();
        });
        // A clip that fails to play closes the loading screen too. false lets the VideoView show
        // its error, whose OK ends the call as the clip's end does.
        vv_video.setOnErrorListener((mp, what, extra) -> {
            progressDialog.dismiss();
            return false;
        });
        // The clip's end ends the call the same way the end button does: Randomactivity, the
        // enabled interstitials, then finish.
        vv_video.setOnCompletionListener(mediaPlayer -> {
            Intent intent=new Intent(Videocall32.this,Randomactivity.class);
            Toast.makeText(getApplicationContext(),"Video Call has been Ended!",Toast.LENGTH_SHORT).show();
            startActivity(intent);

            if(Splash.adstatuss.equals("yes")){
                AdsHelper.showIntertitial(Videocall32.this);
            }
            if(Splash.startintersat.equals("yes")){
                StartAppAd.showAd(Videocall32.this);
            }
            if(Splash.admobinterstatus.equals("yes")){
                if(Admob.mInterstitialAd!=null){
                    Admob.mInterstitialAd.show(Videocall32.this);
                }
            }

            finish();
        });

    }

    /**
     * Closes the screen directly, without opening Randomactivity or showing any interstitial.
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
