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

public class Videocall1 extends AppCompatActivity {


  LinearLayout cameraPreview;
  CardView cv_rotate_cam, cv_call_end, cv_mic, cv_camera_handle;
  ImageView iv_mic, iv_camera_handle;
  ImageView report;
  VideoView vv_video;
  private Camera mCamera;
  private CameraPreview mPreview;
  private boolean cameraFront = false;
  private static boolean isFlag;
  /**
   * The video and mic on/off state of this call, which starts with both on as the layout shows
   * them. 0 means on and 1 means off. aux holds the media volume from before the mute.
   */
  private int valueVid = 0;
  private int valueMic = 0;
  private int aux;
  private AudioManager mAudioManager;
  private static final int MY_PERMISSIONS_REQUEST_READ_STORAE = 0;
  private static final int PERMISSION_REQUEST_CODE = 200;
  private ProgressDialog progressDialog;
  private static boolean isFirstTime = false;
  private MaxAdView adView;


  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setContentView(R.layout.activity_videocall);

    AdsHelper.loadintertitial(Videocall1.this);


    getSupportActionBar().hide();
    // Keeps the display awake for the whole call, even though nothing is touched while it runs.
    getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    findViewByIds();
    init();


    View bannerad = findViewById(R.id.admobbannerad);
    // Each ad network is used only when its Splash flag is exactly "yes". Any other value leaves
    // it off.
    if (Splash.admobbannerstatus.equals("yes")){
      Admob.loadad(Videocall1.this, bannerad);
    }

    if (Splash.admobinterstatus.equals("yes")) {
      Admob.loadinad(Videocall1.this);

    }

    AdsHelper.loadintertitial(Videocall1.this);

    Banner startAppBanner = findViewById(R.id.startAppBanner);
    if (!Splash.startbannersat.equals("yes")) {
      startAppBanner.setVisibility(View.GONE);
    }


    // Select the AppLovin mediation provider

    AppLovinSdk.getInstance(this).setMediationProvider("max");

// Initialize the SDK

    AppLovinSdk.initializeSdk(this, new AppLovinSdk.SdkInitializationListener() {
      @Override
      public void onSdkInitialized(final AppLovinSdkConfiguration configuration)
      {
// AppLovin SDK is initialized, start loading ads
        if (Splash.banneradstatuss.equals("yes")) {
          createBannerAd();
        }
      }
    });



  }
  /**
   * Called only after the AppLovin SDK reports it has initialized, and only when banneradstatuss
   * is "yes". The R.id.bannerad container is cast, so it has to be a LinearLayout.
   */
  private void createBannerAd()
  {
    if (Splash.bannerid.equals("")){
      adView = new MaxAdView( "", this );
    }else{
      adView = new MaxAdView( Splash.bannerid, this );
    }
    adView.setListener( new MaxAdViewAdListener() {
      @Override
      public void onAdExpanded(MaxAd ad) {

      }

      @Override
      public void onAdLoaded( final MaxAd maxAd )
      {
      }

      @Override
      public void onAdLoadFailed(String adUnitId, MaxError error) {

      }

      @Override
      public void onAdDisplayed(MaxAd ad) {

      }

      @Override
      public void onAdHidden(MaxAd ad) {

      }

      @Override
      public void onAdCollapsed(MaxAd ad) {

      }

      @Override
      public void onAdClicked( final MaxAd maxAd )
      {
      }

      @Override
      public void onAdDisplayFailed(MaxAd ad, MaxError error) {

      }

    } );

// Set background or background color for banners to be fully functional
    int height = getResources().getDimensionPixelSize( R.dimen.banner_height );
    adView.setLayoutParams( new FrameLayout.LayoutParams( ViewGroup.LayoutParams.MATCH_PARENT, height ) );
    // The background color is set so the MAX banner works fully, as the comment above says.
    adView.setBackgroundColor( Color.WHITE );

    LinearLayout rootView = findViewById( R.id.bannerad );
    rootView.addView( adView );

    // Load the first ad
    adView.loadAd();
  }






















  // find by Ids
  private void findViewByIds() {

// Find views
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
        Toast.makeText(Videocall1.this, "Video Stopped", Toast.LENGTH_SHORT).show();
      } else {
        mCamera.startPreview();
        valueVid = 0;
        iv_camera_handle.setImageResource(R.drawable.icon_video_on);
        cameraPreview.setVisibility(View.VISIBLE);
        Toast.makeText(Videocall1.this, "Video Turned on", Toast.LENGTH_SHORT).show();

      }
    });
    cv_rotate_cam.setOnClickListener(v -> {
      // Switching is skipped on single-camera devices. The current camera is released first so
      // only one Camera is held when the other is opened.
      // Without the camera permission no preview was made, so nothing is switched.
      if (Camera.getNumberOfCameras() > 1 && mPreview != null) {
        releaseCamera();
        chooseCamera();
      }
    });

    cv_mic.setOnClickListener(v -> {
      mAudioManager = (AudioManager) Videocall1.this.getSystemService(Context.AUDIO_SERVICE);
      // check whether the audio is currently unmuted
      if (valueMic == 0) {
        // update mic image
        iv_mic.setImageResource(R.drawable.icon_volume_mute);
        // change valueMic to 1 (muted)
        valueMic = 1;
        //  mute the media stream, keeping its volume for the unmute
        aux = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);
        Toast.makeText(Videocall1.this, "Audio Muted", Toast.LENGTH_SHORT).show();

      } else {
        // update mic image
        iv_mic.setImageResource(R.drawable.icon_volume);
        // change valueMic to 0 (unmuted)
        valueMic = 0;
        //  unmute the media stream to its volume from before the mute
        mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, aux, 0);
        Toast.makeText(Videocall1.this, "Audio Unmuted", Toast.LENGTH_SHORT).show();

      }
    });

    // call end button
    cv_call_end.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {

        startActivity(new Intent(Videocall1.this, Randomactivity.class));
        Toast.makeText(getBaseContext(), "Video Call Ended!", Toast.LENGTH_SHORT).show();

        if(Splash.adstatuss.equals("yes")){
          AdsHelper.showIntertitial(Videocall1.this);
        }


        if(Splash.startintersat.equals("yes")){
          StartAppAd.showAd(Videocall1.this);

        }


        if (Splash.admobinterstatus.equals("yes")) {
          if (Admob.mInterstitialAd != null) {
            Admob.mInterstitialAd.show(Videocall1.this);
          }
        }

        // The call is over, so this screen closes and Back does not return to it.
        finish();

      }
    });


    // Report & Block user
    final AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
    // set the dialog title, message and icon
    alertDialog.setTitle("Notice");
    alertDialog.setMessage("Do You want to block & report this User? If yes, then click on Block & report button.");
    alertDialog.setIcon(R.drawable.ic_baseline_report_problem_24);
    // Cancel button: only shows a toast, the dialog is dismissed
    alertDialog.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
      public void onClick(DialogInterface dialog, int which) {
        Toast.makeText(getApplicationContext(), "Action canceled.",
                Toast.LENGTH_SHORT).show();
      }
    });
    // Block & Report button: go to the random activity and show ads
    alertDialog.setPositiveButton("Block & Report", new DialogInterface.OnClickListener() {
      @Override
      public void onClick(DialogInterface dialog, int which) {
        Toast.makeText(getApplicationContext(), "User Blocked. Report has been submitted. We Will review and take action.",
                Toast.LENGTH_SHORT).show();


        startActivity(new Intent(Videocall1.this, Randomactivity.class));

        if (Splash.adstatuss.equals("yes")) {
          AdsHelper.showIntertitial(Videocall1.this);
        }

        if (Splash.startintersat.equals("yes")) {
          StartAppAd.showAd(Videocall1.this);
        }

        if (Splash.admobinterstatus.equals("yes")) {
          if (Admob.mInterstitialAd != null) {
            Admob.mInterstitialAd.show(Videocall1.this);
          }
        }

        finish();



      }
    });



    report.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Not cancelable, so the dialog closes only through Cancel or Block & Report. The same
        // builder is shown again on every tap.
        alertDialog.setCancelable(false);
        alertDialog.show();
      }
    });


    // request permission from user if the app doesn't have it
    requestPermission();
    //if the permission is already granted, display the camera preview
    if (checkPermissionGranted()) {
      startCamera();
    }


  }

  // Request a permission
  private void requestPermission() {
    //request permission from user
    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, PERMISSION_REQUEST_CODE);
  }

  // check gave permission or not
  private boolean checkPermissionGranted() {
    //check the permission is already provided by the user for this app
    return (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) ==
            PackageManager.PERMISSION_GRANTED);
  }

  // override method for permission callback
  @Override
  public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);


    switch (requestCode) {
      case PERMISSION_REQUEST_CODE: {
        // An interrupted permission request delivers empty arrays, so the length is checked before
        // index 0 is read.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

            isFlag = true;
            // isFirstTime is static and set by startCamera, so once the camera has been started in
            // this process a later grant does not start a second preview on top of the first.
            if (!isFirstTime) {
              startCamera();
            }

        } else {

          // The SDK check comes first so shouldShowRequestPermissionRationale is only reached on M
          // and above. A true result means the user denied without choosing not to be asked again,
          // so asking once more can still show the system prompt.
          if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || shouldShowRequestPermissionRationale(Manifest.permission.CAMERA)) {

            Toast.makeText(getApplicationContext(), "Permission Denied", Toast.LENGTH_SHORT).show();

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
              if (ContextCompat.checkSelfPermission(Videocall1.this,
                      Manifest.permission.CAMERA)
                      != PackageManager.PERMISSION_GRANTED) {
                showMessageOKCancel( (dialog, which) -> {
                  requestPermission();
                });
              }
            }
          } else {
            //go to settings
            Toast.makeText(this, "Go to Settings and Grant the permission to use this feature.", Toast.LENGTH_SHORT).show();

          }
        }
        break;
      }
    }
  }

  private void showMessageOKCancel(DialogInterface.OnClickListener okListener) {
    new androidx.appcompat.app.AlertDialog.Builder(this)
            .setMessage("You need to allow access permissions")
            .setPositiveButton("OK", okListener)
            .setNegativeButton("Cancel", null).create().show();
  }

  private int findFrontFacingCamera() {
    int cameraId = -1;
    // Search for the front facing camera
    int numberOfCameras = Camera.getNumberOfCameras();
    for (int i = 0; i < numberOfCameras; i++) {
      Camera.CameraInfo info = new Camera.CameraInfo();
      Camera.getCameraInfo(i, info);
      if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
        cameraId = i;
        // The search updates cameraFront as a side effect, and chooseCamera reads it to pick the
        // opposite side on the next switch. -1 is returned when no camera faces this way.
        cameraFront = true;
        break;
      }
    }
    return cameraId;
  }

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
    if (mCamera == null && checkPermissionGranted()) {
      // The camera on the side in use before the pause is reopened. The CameraPreview built in
      // startCamera is reused; the check above has made it.
      mCamera = Camera.open(cameraFront ? findFrontFacingCamera() : findBackFacingCamera());
      // 90 degrees matches the portrait screen, the same value used wherever a camera is opened
      // here.
      mCamera.setDisplayOrientation(90);//rotate the camera preview to 90degrees
      mPreview.refreshCamera(mCamera);
      Log.d("nu", "null");
    } else {
      Log.d("nu", "no null");
    }
  }


  public void chooseCamera() {
    //if the camera preview is the front
    if (cameraFront) {
      // Currently on the front camera, so switch to the back. If no back camera is found, mCamera
      // stays null after the release.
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
    // Releasing here lets other apps use the camera. onResume reopens it when the permission is
    // held.
    super.onPause();
    //when on Pause, release camera in order to be used from other applications
    releaseCamera();
  }

  private void releaseCamera() {
    // stop and release camera
    if (mCamera != null) {
      mCamera.stopPreview();
      // The preview callback is cleared before release so no frame callback arrives for a released
      // Camera.
      mCamera.setPreviewCallback(null);
      mCamera.release();
      mCamera = null;
    }
  }

  // show preview on screen
  private void startCamera() {

    // Set before anything else so the permission callback, which may arrive after this, does not
    // open the camera again.
    isFirstTime = true;

    mCamera = Camera.open();
    // Camera.open() gives null on a device with no back-facing camera: the front one is used.
    if (mCamera == null) {
      mCamera = Camera.open(findFrontFacingCamera());
    }
    mCamera.setDisplayOrientation(90);//rotate the camera preview to 90degrees
    mPreview = new CameraPreview(Videocall1.this, mCamera);
    // The preview surface is attached before startPreview so the frames have somewhere to be
    // drawn.
    cameraPreview.addView(mPreview);
    mCamera.startPreview();


    vv_video.setVideoPath("https://drive.google.com/uc?export=download&id=1WikB7-kLS72UiZswEtiLc4LsPMfb4NLy");
    vv_video.start();

    Handler handler = new Handler();

    // switch to the other camera shortly after the preview starts
    handler.postDelayed(() -> cv_rotate_cam.performClick(), 100);


    // Stays up until the remote video is prepared or fails to play, and onPrepared or onError
    // dismisses it.
    progressDialog = ProgressDialog.show(Videocall1.this, "", "Connecting...", true);

    vv_video.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
      @Override
      public void onPrepared(MediaPlayer mp) {
        progressDialog.dismiss();
        vv_video.start();

      }
    });

    // false lets the VideoView show its error, whose OK ends the call as the clip's end does.
    vv_video.setOnErrorListener((mp, what, extra) -> {
      progressDialog.dismiss();
      return false;
    });

    vv_video.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
      @Override
      public void onCompletion(MediaPlayer mp) {

        // When the clip ends the call counts as over. The next steps match the end-call and block
        // buttons: go back to Randomactivity and show an interstitial for each network whose
        // Splash flag is "yes".
        Intent mainIntent = new Intent(Videocall1.this, Randomactivity.class);
        Toast toast = Toast.makeText(getApplicationContext(), "Video Call has been Ended!", Toast.LENGTH_SHORT);
        toast.show();

        startActivity(mainIntent);

        if(Splash.adstatuss.equals("yes")){
          AdsHelper.showIntertitial(Videocall1.this);
        }


        if(Splash.startintersat.equals("yes")){
          StartAppAd.showAd(Videocall1.this);

        }


        if (Splash.admobinterstatus.equals("yes")) {
          if (Admob.mInterstitialAd != null) {
            Admob.mInterstitialAd.show(Videocall1.this);
          }
        }

        finish();
      }
    });


  }

  @Override
  public void onBackPressed() {
    // Back only closes this screen. It does not open Randomactivity or show interstitials the way
    // ending the call does.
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
