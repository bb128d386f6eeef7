/*
 * Robolectric tests walk the screens in order, Policy, MainActivity for the language, gender, then
 * Randomactivity, checking each custom action bar title, which screen each button starts, and that
 * Up and Back finish the screen. Splash runs before each test to load the ad statics the screens
 * read. open asserts the title while building a screen, so every screen opened through it is also
 * checked for its title.
 */
package com.dalratra.livevideocallchat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The policy gate, the language and gender pickers and the random call screen. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    @Before
    public void shippedSettings() {
        Robolectric.buildActivity(Splash.class).setup();
    }

    private static <T extends AppCompatActivity> T open(Class<T> screen, String title) {
        T activity = Robolectric.buildActivity(screen).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The title is a TextView set as the action bar's custom view, not the plain action bar
        // title.
        assertEquals(title, ((TextView) activity.getSupportActionBar().getCustomView()).getText().toString());
        return activity;
    }

    private static void assertOpens(AppCompatActivity from, int buttonId, Class<?> expected) {
        from.findViewById(buttonId).performClick();
        // getNextStartedActivity consumes the intent it returns, so the loops can check one button
        // after another on the same screen.
        assertEquals(expected.getName(), shadowOf(from).getNextStartedActivity().getComponent().getClassName());
    }

    /** Up and Back each finish the screen. */
    private static <T extends AppCompatActivity> void assertUpAndBackFinish(Class<T> screen, String title) {
        T up = open(screen, title);
        // The Up arrow arrives as a click on the android.R.id.home menu item.
        shadowOf(up).clickMenuItem(android.R.id.home);
        assertTrue(up.isFinishing());
        T back = open(screen, title);
        back.onBackPressed();
        assertTrue(back.isFinishing());
    }

    @Test
    public void policyGateShowsNoticeOnceNeedsTheBoxAndExitsOnDoubleBack() {
        Policy policy = open(Policy.class, "Privacy Policy");
        // The notice shows on the first Policy open; after the reset a second Policy in the same
        // run shows none, so the fact it was shown outlives one activity instance.
        AlertDialog notice = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(notice.isShowing());
        assertEquals("Alert", shadowOf(notice).getTitle().toString());
        ShadowAlertDialog.reset();
        open(Policy.class, "Privacy Policy");
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        CheckBox box = policy.findViewById(R.id.checkBox);
        // LinkMovementMethod makes the URLSpan in the checkbox text clickable; the first link must
        // be the privacyurl string.
        assertTrue(box.getMovementMethod() instanceof LinkMovementMethod);
        URLSpan[] links = ((Spanned) box.getText()).getSpans(0, box.length(), URLSpan.class);
        assertEquals(policy.getString(R.string.privacyurl), links[0].getURL());

        policy.findViewById(R.id.accept).performClick();
        assertEquals("Check the box above to continue.", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(policy).getNextStartedActivity());
        box.setChecked(true);
        assertOpens(policy, R.id.accept, MainActivity.class);

        // The first Back only warns with a toast; the second finishes Policy.
        policy.onBackPressed();
        assertEquals("Press back button again to exit", ShadowToast.getTextOfLatestToast());
        assertFalse(policy.isFinishing());
        policy.onBackPressed();
        assertTrue(policy.isFinishing());
    }

    @Test
    public void eachLanguageOpensGenderAndUpOrBackFinish() {
        MainActivity languages = open(MainActivity.class, "Select Language");
        for (int button : new int[] {R.id.english, R.id.hindi, R.id.arabic, R.id.urdu}) {
            assertOpens(languages, button, gender.class);
        }
        assertUpAndBackFinish(MainActivity.class, "Select Language");
    }

    @Test
    public void eachGenderOpensRandomCallAndUpOrBackFinish() {
        gender genders = open(gender.class, "Select Gender");
        for (int button : new int[] {R.id.male, R.id.female, R.id.sorry}) {
            assertOpens(genders, button, Randomactivity.class);
        }
        assertUpAndBackFinish(gender.class, "Select Gender");
    }

    @Test
    public void randomCallButtonOpensOneOfTheFortyCallScreensAndUpOrBackFinish() {
        Randomactivity random = open(Randomactivity.class, "Random Call");
        random.findViewById(R.id.call).performClick();
        String opened = shadowOf(random).getNextStartedActivity().getComponent().getClassName();
        // The pattern accepts Videocall1 to Videocall40, as one digit 1 to 9, two digits 10 to 39,
        // or 40; the choice is random, so only the range is checked.
        assertTrue(opened, opened.matches("com\\.dalratra\\.livevideocallchat\\.Videocall([1-9]|[1-3][0-9]|40)"));
        assertUpAndBackFinish(Randomactivity.class, "Random Call");
    }
}
