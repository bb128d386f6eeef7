/*
 * Parameterized Robolectric tests run the call screen behaviour once for each listed screen class,
 * with two cameras registered in ShadowCamera: id 0 facing back and id 1 facing front. Each test
 * runs Splash first for the ad statics, then either opens the call with camera permission already
 * granted through grantedCall, or leaves it refused and feeds answers back through
 * answerCameraRequest. They cover the preview beside the remote clip and the switch to the front
 * camera, the video, mic and rotate controls, ending and reporting a call, and the
 * refused-permission paths. ShadowCamera's last opened id shows which camera the screen holds.
 */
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
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.VideoView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

/**
 * The call screen, run through each call screen class that has its own code (the others extend
 * Videocall1), as Randomactivity opens it.
 */
@RunWith(ParameterizedRobolectricTestRunner.class)
public class VideocallTest {
    /**
     * Ids match the registration order in setUp, so assertions can compare them with
     * ShadowCamera's last opened id.
     */
    private static final int BACK = 0, FRONT = 1;
    private final Application app = RuntimeEnvironment.getApplication();
    private final Class<? extends Activity> screen;

    /**
     * The {0} name labels each run with the screen class under test.
     */
    @ParameterizedRobolectricTestRunner.Parameters(name = "{0}")
    public static List<Object[]> screens() {
        return Arrays.asList(new Object[][] {{Videocall1.class}, {Videocall5.class}, {Videocall8.class},
                {Videocall9.class}, {Videocall17.class}, {Videocall22.class}, {Videocall23.class},
                {Videocall24.class}, {Videocall32.class}});
    }

    public VideocallTest(Class<? extends Activity> screen) {
        this.screen = screen;
    }

    @Before
    public void setUp() {
        Robolectric.buildActivity(Splash.class).setup();
        // Registering ids 0 and 1 gives the screen both a back and a front camera to choose
        // between.
        addCamera(BACK, Camera.CameraInfo.CAMERA_FACING_BACK);
        addCamera(FRONT, Camera.CameraInfo.CAMERA_FACING_FRONT);
    }

    private static void addCamera(int id, int facing) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        info.facing = facing;
        ShadowCamera.addCameraInfo(id, info);
    }

    /**
     * The returned controller lets tests drive pause, resume and destroy; the drained request
     * would otherwise be read by assertOpened as the screen's next started activity.
     */
    private ActivityController<? extends Activity> grantedCall() {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(screen).setup();
        shadowOf(controller.get()).getNextStartedActivity(); // the screen asks for the camera even when it is held
        return controller;
    }

    /** Answers the screen's newest camera request as the system's permission screen would. */
    private static void answerCameraRequest(Activity call, int... results) {
        // With no results the names array is empty too, matching an interrupted request; otherwise
        // the results apply to CAMERA alone, in the extras format AndroidX permission-request
        // contracts read from the returned intent.
        String[] names = results.length == 0 ? new String[0] : new String[] {Manifest.permission.CAMERA};
        shadowOf(call).receiveResult(shadowOf(call).getNextStartedActivity(), Activity.RESULT_OK, new Intent()
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, names)
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, results));
        // Idling lets the screen's response, its toasts and dialogs, run before the caller
        // asserts.
        idle(0);
    }

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * Icons are compared by the resource id their drawable was created from.
     */
    private static int imageRes(ImageView view) {
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    private static void assertOpened(Class<?> expected, Activity call) {
        Intent next = shadowOf(call).getNextStartedActivity();
        assertEquals(expected.getName(), next.getComponent().getClassName());
    }

    @Test
    public void callShowsCameraPreviewBesideClipThenSwitchesCamera() {
        ActivityController<? extends Activity> controller = grantedCall();
        Activity call = controller.get();

        LinearLayout preview = call.findViewById(R.id.sv_view);
        // The local preview is the first child of the sv_view container; the remote side is the
        // VideoView, given an https path and already started.
        assertTrue(preview.getChildAt(0) instanceof CameraPreview);
        ShadowVideoView clip = shadowOf((VideoView) call.findViewById(R.id.vv_video));
        assertTrue(clip.getVideoPath().startsWith("https://"));
        assertEquals(ShadowVideoView.START, clip.getCurrentVideoState());

        AlertDialog connecting = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(connecting.isShowing());
        assertEquals("Connecting...", shadowOf(connecting).getMessage().toString());
        // Calling the prepared listener directly with a null player simulates the clip becoming
        // ready, which must dismiss the Connecting dialog.
        clip.getOnPreparedListener().onPrepared(null);
        assertFalse(connecting.isShowing());

        // The back camera opens first; 100 ms later on the looper the front one is held, so the
        // switch is posted with a delay of at most 100 ms.
        assertEquals(BACK, ShadowCamera.getLastOpenedCameraId());
        idle(100);
        assertEquals(FRONT, ShadowCamera.getLastOpenedCameraId());
        // Leaving the app and coming back keeps the front camera.
        controller.pause().resume();
        assertEquals(FRONT, ShadowCamera.getLastOpenedCameraId());
        call.findViewById(R.id.cv_rotate_cam).performClick();
        assertEquals(BACK, ShadowCamera.getLastOpenedCameraId());
    }

    @Test
    public void controlsToggleVideoMicAndRotateCamera() {
        ActivityController<? extends Activity> controller = grantedCall();
        Activity call = controller.get();
        idle(100);
        ImageView videoIcon = call.findViewById(R.id.iv_camera_handle);
        View preview = call.findViewById(R.id.sv_view);

        // The video control flips the icon, hides the preview container and toasts; a second press
        // restores all three.
        call.findViewById(R.id.cv_camera_handle).performClick();
        assertEquals(R.drawable.icon_video_off, imageRes(videoIcon));
        assertEquals(View.GONE, preview.getVisibility());
        assertEquals("Video Stopped", ShadowToast.getTextOfLatestToast());
        call.findViewById(R.id.cv_camera_handle).performClick();
        assertEquals(R.drawable.icon_video_on, imageRes(videoIcon));
        assertEquals(View.VISIBLE, preview.getVisibility());
        assertEquals("Video Turned on", ShadowToast.getTextOfLatestToast());

        // Volume 5 is the level muting must restore: mute sets the music stream to 0 and unmute
        // puts back exactly 5, so the screen keeps the level from before muting.
        AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 5, 0);
        ImageView micIcon = call.findViewById(R.id.iv_mic);
        call.findViewById(R.id.cv_mic).performClick();
        assertEquals(0, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        assertEquals(R.drawable.icon_volume_mute, imageRes(micIcon));
        assertEquals("Audio Muted", ShadowToast.getTextOfLatestToast());
        call.findViewById(R.id.cv_mic).performClick();
        assertEquals(5, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        assertEquals(R.drawable.icon_volume, imageRes(micIcon));
        assertEquals("Audio Unmuted", ShadowToast.getTextOfLatestToast());

        // After the delayed switch the front camera is held, so rotate goes to the back one.
        assertEquals(FRONT, ShadowCamera.getLastOpenedCameraId());
        call.findViewById(R.id.cv_rotate_cam).performClick();
        assertEquals(BACK, ShadowCamera.getLastOpenedCameraId());

        // Leaving with video off and muted gives the volume back; the next call starts with both on.
        call.findViewById(R.id.cv_camera_handle).performClick();
        call.findViewById(R.id.cv_mic).performClick();
        controller.pause().stop().destroy();
        assertEquals(5, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        // If the toggle state carried over between instances, these first presses would turn video
        // and sound back on instead.
        Activity next = grantedCall().get();
        next.findViewById(R.id.cv_camera_handle).performClick();
        assertEquals("Video Stopped", ShadowToast.getTextOfLatestToast());
        next.findViewById(R.id.cv_mic).performClick();
        assertEquals("Audio Muted", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void endCallAndEndOfClipGoBackToRandomCall() {
        ActivityController<? extends Activity> controller = grantedCall();
        Activity call = controller.get();
        // The dialog is captured before ending because the check after destroy asserts that
        // leaving the screen dismissed it.
        AlertDialog connecting = ShadowAlertDialog.getLatestAlertDialog();
        call.findViewById(R.id.cv_call_end).performClick();
        assertOpened(Randomactivity.class, call);
        assertEquals("Video Call Ended!", ShadowToast.getTextOfLatestToast());
        assertTrue(call.isFinishing());
        controller.pause().stop().destroy();
        assertFalse(connecting.isShowing());

        call = grantedCall().get();
        connecting = ShadowAlertDialog.getLatestAlertDialog();
        ShadowVideoView clip = shadowOf((VideoView) call.findViewById(R.id.vv_video));
        // A playback error also dismisses Connecting; completion then ends the call like the
        // button, with its own toast text.
        clip.getOnErrorListener().onError(null, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
        assertFalse(connecting.isShowing());
        clip.getOnCompletionListener().onCompletion(null);
        assertOpened(Randomactivity.class, call);
        assertEquals("Video Call has been Ended!", ShadowToast.getTextOfLatestToast());
        assertTrue(call.isFinishing());
    }

    @Test
    public void reportDialogCancelsOrBlocksAndReports() {
        Activity call = grantedCall().get();
        call.findViewById(R.id.report).performClick();
        // The negative button only toasts and the call continues; the positive button toasts,
        // opens Randomactivity and finishes the call.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle(0);
        assertEquals("Action canceled.", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(call).getNextStartedActivity());
        assertFalse(call.isFinishing());

        call.findViewById(R.id.report).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(0);
        assertEquals("User Blocked. Report has been submitted. We Will review and take action.", ShadowToast.getTextOfLatestToast());
        assertOpened(Randomactivity.class, call);
        assertTrue(call.isFinishing());
    }

    @Test
    public void refusedCameraAsksAgainOrPointsToSettingsThenStartsWhenGrantedLater() {
        // Built without granting CAMERA, so the request recorded here is the one the screen makes
        // on its own.
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(screen).setup();
        Activity call = controller.get();
        assertEquals(Manifest.permission.CAMERA, shadowOf(call).getLastRequestedPermission().requestedPermissions[0]);

        // With a rationale due, a denial toasts and shows an AndroidX dialog; its positive button
        // must launch a new request, seen as a different PermissionsRequest object.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.CAMERA, true);
        answerCameraRequest(call, PackageManager.PERMISSION_DENIED);
        assertEquals("Permission Denied", ShadowToast.getTextOfLatestToast());
        androidx.appcompat.app.AlertDialog ask = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("You need to allow access permissions", ((TextView) ask.findViewById(android.R.id.message)).getText().toString());
        ShadowActivity.PermissionsRequest first = shadowOf(call).getLastRequestedPermission();
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(0);
        assertNotSame(first, shadowOf(call).getLastRequestedPermission());

        // An interrupted request (no results) counts as refused; the controls do nothing without a camera.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.CAMERA, false);
        answerCameraRequest(call);
        assertEquals("Go to Settings and Grant the permission to use this feature.", ShadowToast.getTextOfLatestToast());
        call.findViewById(R.id.cv_camera_handle).performClick();
        call.findViewById(R.id.cv_rotate_cam).performClick();

        LinearLayout preview = call.findViewById(R.id.sv_view);
        // No preview is added while permission is missing; resuming with it granted adds the
        // CameraPreview.
        assertEquals(0, preview.getChildCount());
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        controller.pause().resume();
        assertTrue(preview.getChildAt(0) instanceof CameraPreview);
    }
}
