package com.dalratra.livevideocallchat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.media.AudioManager;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.VideoView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;

import java.time.Duration;

/** Jobs 6 to 10: the call screen, run through Videocall1 as Randomactivity opens it. */
@RunWith(RobolectricTestRunner.class)
public class VideocallTest {
    private static final int BACK = 0, FRONT = 1;
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        Robolectric.buildActivity(Splash.class).setup();
        addCamera(BACK, Camera.CameraInfo.CAMERA_FACING_BACK);
        addCamera(FRONT, Camera.CameraInfo.CAMERA_FACING_FRONT);
    }

    private static void addCamera(int id, int facing) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        info.facing = facing;
        ShadowCamera.addCameraInfo(id, info);
    }

    private Videocall1 grantedCall() {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        Videocall1 call = Robolectric.buildActivity(Videocall1.class).setup().get();
        shadowOf(call).getNextStartedActivity(); // the screen asks for the camera even when it is held
        return call;
    }

    /** Answers the screen's newest camera request as the system's permission screen would. */
    private static void answerCameraRequest(Videocall1 call, int result) {
        shadowOf(call).receiveResult(shadowOf(call).getNextStartedActivity(), Activity.RESULT_OK, new Intent()
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, new String[] {Manifest.permission.CAMERA})
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, new int[] {result}));
        idle(0);
    }

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static int imageRes(ImageView view) {
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    private static void assertOpened(Class<?> expected, Videocall1 call) {
        Intent next = shadowOf(call).getNextStartedActivity();
        assertEquals(expected.getName(), next.getComponent().getClassName());
    }

    @Test
    public void callShowsCameraPreviewBesideClipThenSwitchesCamera() {
        Videocall1 call = grantedCall();

        LinearLayout preview = call.findViewById(R.id.sv_view);
        assertTrue(preview.getChildAt(0) instanceof CameraPreview);
        ShadowVideoView clip = shadowOf((VideoView) call.findViewById(R.id.vv_video));
        assertTrue(clip.getVideoPath().startsWith("https://"));
        assertEquals(ShadowVideoView.START, clip.getCurrentVideoState());

        AlertDialog connecting = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(connecting.isShowing());
        assertEquals("Connecting...", shadowOf(connecting).getMessage().toString());
        clip.getOnPreparedListener().onPrepared(null);
        assertFalse(connecting.isShowing());

        assertEquals(BACK, ShadowCamera.getLastOpenedCameraId());
        idle(100);
        assertEquals(FRONT, ShadowCamera.getLastOpenedCameraId());
    }

    @Test
    public void controlsToggleVideoMicAndRotateCamera() {
        Videocall1 call = grantedCall();
        idle(100);
        ImageView videoIcon = call.findViewById(R.id.iv_camera_handle);
        View preview = call.findViewById(R.id.sv_view);

        call.findViewById(R.id.cv_camera_handle).performClick();
        assertEquals(R.drawable.icon_video_off, imageRes(videoIcon));
        assertEquals(View.GONE, preview.getVisibility());
        assertEquals("Video Stopped", ShadowToast.getTextOfLatestToast());
        call.findViewById(R.id.cv_camera_handle).performClick();
        assertEquals(R.drawable.icon_video_on, imageRes(videoIcon));
        assertEquals(View.VISIBLE, preview.getVisibility());
        assertEquals("Video Turned on", ShadowToast.getTextOfLatestToast());

        AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        ImageView micIcon = call.findViewById(R.id.iv_mic);
        call.findViewById(R.id.cv_mic).performClick();
        assertEquals(0, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        assertEquals(R.drawable.icon_volume_mute, imageRes(micIcon));
        assertEquals("Audio Muted", ShadowToast.getTextOfLatestToast());
        call.findViewById(R.id.cv_mic).performClick();
        assertEquals(audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC), audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        assertEquals(R.drawable.icon_volume, imageRes(micIcon));
        assertEquals("Audio Unmuted", ShadowToast.getTextOfLatestToast());

        assertEquals(FRONT, ShadowCamera.getLastOpenedCameraId());
        call.findViewById(R.id.cv_rotate_cam).performClick();
        assertEquals(BACK, ShadowCamera.getLastOpenedCameraId());
    }

    @Test
    public void endCallAndEndOfClipGoBackToRandomCall() {
        Videocall1 call = grantedCall();
        call.findViewById(R.id.cv_call_end).performClick();
        assertOpened(Randomactivity.class, call);
        assertEquals("Video Call Ended!", ShadowToast.getTextOfLatestToast());

        ShadowVideoView clip = shadowOf((VideoView) call.findViewById(R.id.vv_video));
        clip.getOnCompletionListener().onCompletion(null);
        assertOpened(Randomactivity.class, call);
        assertEquals("Video Call has been Ended!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void reportDialogCancelsOrBlocksAndReports() {
        Videocall1 call = grantedCall();
        call.findViewById(R.id.report).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle(0);
        assertEquals("Action canceled.", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(call).getNextStartedActivity());

        call.findViewById(R.id.report).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(0);
        assertEquals("User Blocked. Report has been submitted. We Will review and take action.", ShadowToast.getTextOfLatestToast());
        assertOpened(Randomactivity.class, call);
    }

    @Test
    public void refusedCameraAsksAgainOrPointsToSettingsThenStartsWhenGrantedLater() {
        ActivityController<Videocall1> controller = Robolectric.buildActivity(Videocall1.class).setup();
        Videocall1 call = controller.get();
        assertEquals(Manifest.permission.CAMERA, shadowOf(call).getLastRequestedPermission().requestedPermissions[0]);

        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.CAMERA, true);
        answerCameraRequest(call, PackageManager.PERMISSION_DENIED);
        assertEquals("Permission Denied", ShadowToast.getTextOfLatestToast());
        androidx.appcompat.app.AlertDialog ask = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("You need to allow access permissions", ((TextView) ask.findViewById(android.R.id.message)).getText().toString());
        ShadowActivity.PermissionsRequest first = shadowOf(call).getLastRequestedPermission();
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(0);
        assertNotSame(first, shadowOf(call).getLastRequestedPermission());

        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.CAMERA, false);
        answerCameraRequest(call, PackageManager.PERMISSION_DENIED);
        assertEquals("Go to Settings and Grant the permission to use this feature.", ShadowToast.getTextOfLatestToast());

        LinearLayout preview = call.findViewById(R.id.sv_view);
        assertEquals(0, preview.getChildCount());
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        controller.pause().resume();
        assertTrue(preview.getChildAt(0) instanceof CameraPreview);
    }

    @Test
    public void callButtonOpensOneOfTheFortyCallScreens() {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        Randomactivity random = Robolectric.buildActivity(Randomactivity.class).setup().get();
        random.findViewById(R.id.call).performClick();
        String opened = shadowOf(random).getNextStartedActivity().getComponent().getClassName();
        assertTrue(opened, opened.matches("com\\.dalratra\\.livevideocallchat\\.Videocall([1-9]|[1-3][0-9]|40)"));
    }
}
