/*
 * Robolectric checks that each ad network's banners, native ads and interstitials appear on the
 * screens that host them when its Splash flags allow, and stay absent otherwise. Every test first
 * runs Splash so the static flags and IDs come from the shipped ads.json; tests needing other
 * values overwrite those statics afterwards. The helpers open a screen and drain the main looper
 * so posted ad loads finish, read the first child of an ad container, and accept Policy by ticking
 * the box and pressing Accept.
 */
package com.dalratra.livevideocallchat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import com.applovin.mediation.ads.MaxAdView;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.applovin.mediation.nativeAds.MaxNativeAdView;
import com.google.android.gms.ads.AdView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Each ad network through its stand-in, gated by its Splash flag. */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    /**
     * Running Splash again before every test reassigns all the static ad fields from ads.json,
     * undoing values an earlier test set.
     */
    @Before
    public void shippedSettings() {
        Robolectric.buildActivity(Splash.class).setup();
    }

    /**
     * setup drives create, start and resume; idling the main looper then runs whatever the screen
     * posted, such as ad load callbacks.
     */
    private static <T extends Activity> T open(Class<T> screen) {
        T activity = Robolectric.buildActivity(screen).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * Returns null when the container has no children, which the tests read as no ad view added.
     */
    private static View child(Activity activity, int id) {
        return ((ViewGroup) activity.findViewById(id)).getChildAt(0);
    }

    /**
     * Both steps are needed: without the tick, Accept only shows a toast and starts nothing.
     */
    private static void acceptPolicy(Policy policy) {
        ((CheckBox) policy.findViewById(R.id.checkBox)).setChecked(true);
        policy.findViewById(R.id.accept).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void appLovinBannerNativeAndInterstitialRun() {
        Policy policy = open(Policy.class);
        MaxAdView banner = (MaxAdView) child(policy, R.id.bannerad);
        // The screen sizes the AppLovin banner from the banner_height dimension and gives it a
        // white background.
        assertEquals(policy.getResources().getDimensionPixelSize(R.dimen.banner_height), banner.getLayoutParams().height);
        assertEquals(Color.WHITE, ((ColorDrawable) banner.getBackground()).getColor());
        assertTrue(child(policy, R.id.native_ad_layout) instanceof MaxNativeAdView);
        // Opening Policy already loaded an interstitial into the shared AdsHelper field; accepting
        // must replace it with a new instance that is also ready.
        MaxInterstitialAd loaded = AdsHelper.interstitialAd;
        assertTrue(loaded.isReady());

        acceptPolicy(policy);
        assertNotSame(loaded, AdsHelper.interstitialAd);
        assertTrue(AdsHelper.interstitialAd.isReady());
    }

    @Test
    public void adMobBannerInterstitialAndNativeRun() {
        MainActivity languages = open(MainActivity.class);
        assertTrue(child(languages, R.id.admobbannerad) instanceof AdView);
        View template = languages.findViewById(R.id.my_template);
        assertEquals(View.VISIBLE, template.getVisibility());
        assertNotNull(((ViewGroup) template).getChildAt(0));
        // The AdMob interstitial is loaded when the language screen opens, and the field is null
        // once a language button has used it.
        assertNotNull(Admob.mInterstitialAd);

        languages.findViewById(R.id.english).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(Admob.mInterstitialAd);
    }

    @Test
    public void startIoBannerMrecAndInterstitialRun() {
        gender genders = open(gender.class);
        assertEquals(View.VISIBLE, genders.findViewById(R.id.startAppBanner).getVisibility());
        assertEquals(View.VISIBLE, genders.findViewById(R.id.startAppMrec).getVisibility());

        genders.findViewById(R.id.male).performClick();
        // The Start.io interstitial shows as a Dialog, so the newest dialog after the click is
        // that ad.
        Dialog interstitial = ShadowDialog.getLatestDialog();
        assertTrue(interstitial.isShowing());
    }

    @Test
    public void flagOtherThanYesLeavesItsNetworkOff() {
        // "Yes" with a capital letter is not the accepted value: the shipped flags read "yes" (see
        // SplashTest), so every network set here stays off, showing the comparison is exact and
        // case-sensitive.
        Splash.banneradstatuss = Splash.applovinnativestatus = Splash.admobbannerstatus = "Yes";
        Splash.admobnativestatus = Splash.startbannersat = Splash.mrecbannerstatus = "Yes";
        Randomactivity random = open(Randomactivity.class);
        assertNull(child(random, R.id.bannerad));
        assertNull(child(random, R.id.native_ad_layout));
        assertNull(child(random, R.id.admobbannerad));
        assertEquals(View.GONE, random.findViewById(R.id.my_template).getVisibility());
        assertEquals(View.GONE, random.findViewById(R.id.startAppBanner).getVisibility());
        assertEquals(View.GONE, random.findViewById(R.id.startAppMrec).getVisibility());
    }

    @Test
    public void emptyIdFailsTheLoadAndTheScreenStillWorks() {
        // Empty IDs make each load fail; the shared AppLovin native loader and AdMob interstitial
        // are cleared first so nothing left from an earlier test can satisfy the checks below.
        Splash.bannerid = Splash.applovinativeid = Splash.admobbannerid = Splash.admobinterid = "";
        Splash.admobnativeid = "";
        AdsHelper.nativeAdLoader = null;
        Admob.mInterstitialAd = null;
        Policy policy = open(Policy.class);
        // Even with an empty ID the AppLovin banner view is still added, while the native ad, the
        // AdMob banner's content and the native template stay empty.
        assertTrue(child(policy, R.id.bannerad) instanceof MaxAdView);
        assertNull(child(policy, R.id.native_ad_layout));
        assertNull(((ViewGroup) child(policy, R.id.admobbannerad)).getChildAt(0));
        assertNull(((ViewGroup) policy.findViewById(R.id.my_template)).getChildAt(0));
        assertNull(Admob.mInterstitialAd);

        // Navigation must still work when every ad load has failed.
        acceptPolicy(policy);
        assertEquals(MainActivity.class.getName(), shadowOf(policy).getNextStartedActivity().getComponent().getClassName());
    }
}
