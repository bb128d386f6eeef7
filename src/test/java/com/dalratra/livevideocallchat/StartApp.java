/*
 * Runs the app from its launcher screen inside Robolectric and prints each screen it reaches in
 * turn. start resolves the package's launch intent, builds the named activity with that intent,
 * prints every visible non-empty TextView under the window's decor view, advances the main looper
 * three seconds and follows whatever activity the screen started next. The walk ends when a screen
 * starts nothing within that time.
 */
package com.dalratra.livevideocallchat;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/**
 * Not a test: the README's start command. Launches the manifest's launcher activity under
 * Robolectric, lets the splash delay run and prints each screen it reaches.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(BuildConfig.APPLICATION_ID);
        Activity screen;
        while (launch != null) {
            screen = Robolectric.buildActivity(launchedClass(launch), launch).setup().get();
            print(screen);
            // Three seconds covers the Splash delay; a screen waiting for input starts nothing and
            // so ends the walk.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            launch = shadowOf(screen).getNextStartedActivity();
        }
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> launchedClass(Intent intent) {
        try {
            // The class name comes from an intent the app built, so a missing class is rethrown
            // unchecked to fail the run.
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void print(Activity screen) {
        StringBuilder texts = new StringBuilder();
        collectTexts(screen.getWindow().getDecorView(), texts);
        System.out.println("Screen: " + screen.getClass().getSimpleName() + texts);
    }

    private static void collectTexts(View view, StringBuilder texts) {
        // A hidden or gone view is skipped together with all its children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.append("\n  ").append(view.getClass().getSimpleName()).append(": ").append(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
