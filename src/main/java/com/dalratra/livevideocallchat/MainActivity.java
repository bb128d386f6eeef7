/*
 * Shows a screen of four buttons that each open the gender screen, surrounded by ads from AdMob,
 * AppLovin MAX and StartApp. Each ad type is turned on only when its Splash flag equals "yes".
 * onCreate sets up the custom toolbar and starts AdMob and MAX interstitial loads through the
 * Admob and AdsHelper helpers. It also hides StartApp views that are switched off and initializes
 * the AppLovin SDK, whose callback then creates the MAX banner and native ad. The back key and the
 * toolbar's up arrow both just finish the activity.
 */
package com.dalratra.livevideocallchat;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxAdView;
import com.applovin.mediation.nativeAds.MaxNativeAdListener;
import com.applovin.mediation.nativeAds.MaxNativeAdLoader;
import com.applovin.mediation.nativeAds.MaxNativeAdView;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;
import com.google.android.ads.nativetemplates.NativeTemplateStyle;
import com.google.android.ads.nativetemplates.TemplateView;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.nativead.NativeAd;
import com.startapp.sdk.ads.banner.Banner;
import com.startapp.sdk.ads.banner.Mrec;
import com.startapp.sdk.adsbase.StartAppAd;

public class MainActivity extends AppCompatActivity {

    /**
     * Filled by loadAdmobNativeAd when AdMob native ads are on; hidden otherwise.
     */
    TemplateView template;
    /**
     * Used only by the private createNativeAd. These are kept apart from AdsHelper's static loader
     * and ad of the same kind.
     */
    private MaxNativeAdLoader nativeAdLoader;
    private MaxAd nativeAd;
    private MaxAdView adView;
    private LinearLayout ladView;
    private final String TAG = MainActivity.class.getSimpleName();
    private Button button;
    private long pressedTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Replaces the title with the lanuage_toolbar layout. The up arrow enabled below is
        // handled in onOptionsItemSelected.
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setCustomView(R.layout.lanuage_toolbar);
        setContentView(R.layout.activity_main);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Keeps the display awake for as long as this window is showing.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        if (Splash.adstatuss.equals("yes")) {
            AdsHelper.loadintertitial(this);
        }

        // Must be a RelativeLayout, because Admob.loadad casts it to one.
        View adsContainer = findViewById(R.id.admobbannerad);
        template = findViewById(R.id.my_template);

        if (Splash.admobbannerstatus.equals("yes")) {
            Admob.loadad(this, adsContainer);
        }


        if (Splash.admobinterstatus.equals("yes")) {
            Admob.loadinad(this);
        }

        // Runs whatever adstatuss says. When that flag is "yes", a second interstitial is created
        // here, and it replaces the first in AdsHelper's static field.
        AdsHelper.loadintertitial(this);


        Banner startAppBanner = findViewById(R.id.startAppBanner);
        Mrec startAppMrec = findViewById(R.id.startAppMrec);

        FrameLayout nativeAdContainer = findViewById(R.id.native_ad_layout);

        // Both StartApp views are declared in the layout; each is hidden unless its flag is "yes".
        if (!Splash.startbannersat.equals("yes")) {
            startAppBanner.setVisibility(View.GONE);
        }

        if (!Splash.mrecbannerstatus.equals("yes")) {
            startAppMrec.setVisibility(View.GONE);
        }

        Button eng = findViewById(R.id.english);
        Button hindi = findViewById(R.id.hindi);
        Button arabic = findViewById(R.id.arabic);
        Button urdu = findViewById(R.id.urdu);


        // All four language buttons run the same steps and open the same gender screen; nothing
        // about the chosen language is passed in the Intent.
        eng.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                startActivity(new Intent(MainActivity.this, gender.class));

                // Each enabled network is tried in turn, so with several flags on, one click can
                // ask more than one interstitial to show.
                if (Splash.adstatuss.equals("yes")) {
                    AdsHelper.showIntertitial(MainActivity.this);
                }

                if (Splash.startintersat.equals("yes")) {
                    StartAppAd.showAd(MainActivity.this);

                }

                if (Splash.admobinterstatus.equals("yes")) {

                    // Null until an ad loads, and null again once it has been shown or failed to
                    // load (see Admob), so only a loaded, unshown ad is shown.
                    if (Admob.mInterstitialAd != null) {
                        Admob.mInterstitialAd.show(MainActivity.this);
                    }


                }

            }
        });


        if (Splash.admobnativestatus.equals("yes")) {
            loadAdmobNativeAd();
        } else {
            // Hides the template so an empty ad slot takes no space.
            template.setVisibility(View.GONE);
        }


        // Same steps as the English button.
        hindi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                startActivity(new Intent(MainActivity.this, gender.class));

                if (Splash.adstatuss.equals("yes")) {
                    AdsHelper.showIntertitial(MainActivity.this);
                }

                if (Splash.startintersat.equals("yes")) {
                    StartAppAd.showAd(MainActivity.this);

                }

                if (Splash.admobinterstatus.equals("yes")) {

                    if (Admob.mInterstitialAd != null) {
                        Admob.mInterstitialAd.show(MainActivity.this);
                    }
                }


            }
        });

        // Same steps as the English button.
        arabic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                startActivity(new Intent(MainActivity.this, gender.class));

                if (Splash.adstatuss.equals("yes")) {
                    AdsHelper.showIntertitial(MainActivity.this);
                }

                if (Splash.startintersat.equals("yes")) {
                    StartAppAd.showAd(MainActivity.this);

                }

                if (Splash.admobinterstatus.equals("yes")) {

                    if (Admob.mInterstitialAd != null) {
                        Admob.mInterstitialAd.show(MainActivity.this);
                    }

                }


            }
        });

        // Same steps as the English button.
        urdu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                startActivity(new Intent(MainActivity.this, gender.class));

                if (Splash.adstatuss.equals("yes")) {
                    AdsHelper.showIntertitial(MainActivity.this);
                }

                if (Splash.startintersat.equals("yes")) {
                    StartAppAd.showAd(MainActivity.this);


                }

                if (Splash.admobinterstatus.equals("yes")) {

                    if (Admob.mInterstitialAd != null) {
                        Admob.mInterstitialAd.show(MainActivity.this);
                    }

                }


            }
        });


        // The mediation provider is set before initialization starts. The MAX banner and native ad
        // are created only inside the callback, after the SDK reports that it is ready.
        AppLovinSdk.getInstance(this).setMediationProvider("max");
        AppLovinSdk.initializeSdk(this, new AppLovinSdk.SdkInitializationListener() {
            @Override
            public void onSdkInitialized(final AppLovinSdkConfiguration configuration) {


                if (Splash.banneradstatuss.equals("yes")) {
                    createBannerAd();

                }

                if (Splash.applovinnativestatus.equals("yes")) {
                    // Uses AdsHelper's static loader rather than this activity's createNativeAd,
                    // so the loaded ad outlives this activity.
                    AdsHelper.createNativeAd(MainActivity.this, nativeAdContainer);
                }


            }
        });


    }

    /**
     * Same flow as AdsHelper.createNativeAd, but the loader and the current ad live in this
     * activity's fields.
     */
    private void createNativeAd() {


        FrameLayout nativeAdContainer = findViewById(R.id.native_ad_layout);
        if (Splash.applovinativeid.equals("")) {
            nativeAdLoader = new MaxNativeAdLoader("", this);
        } else {
            nativeAdLoader = new MaxNativeAdLoader(Splash.applovinativeid, this);
        }


        nativeAdLoader.setNativeAdListener(new MaxNativeAdListener() {
            @Override
            public void onNativeAdLoaded(final MaxNativeAdView nativeAdViews, final MaxAd ad) {
                // Destroys the ad being replaced, so at most one native ad is held and shown in
                // the container.
                if (nativeAd != null) {
                    nativeAdLoader.destroy(nativeAd);
                }
                nativeAd = ad;
                nativeAdContainer.removeAllViews();
                nativeAdContainer.addView(nativeAdViews);
            }

            @Override
            public void onNativeAdLoadFailed(final String adUnitId, final MaxError error) {
            }

            @Override
            public void onNativeAdClicked(final MaxAd ad) {
            }
        });

        nativeAdLoader.loadAd();
    }


    /**
     * Builds a MAX banner, sizes it to the full width and the banner_height dimension, and appends
     * it to the bannerad layout before loading it. Every listener callback is empty, so load or
     * display failures are ignored.
     */
    private void createBannerAd() {

        if (Splash.bannerid.equals("")) {
            adView = new MaxAdView("", this);
        } else {
            adView = new MaxAdView(Splash.bannerid, this);
        }


        adView.setListener(new MaxAdViewAdListener() {
            @Override
            public void onAdExpanded(MaxAd ad) {
            }

            @Override
            public void onAdCollapsed(MaxAd ad) {
            }

            @Override
            public void onAdLoaded(MaxAd ad) {
            }

            @Override
            public void onAdDisplayed(MaxAd ad) {
            }

            @Override
            public void onAdHidden(MaxAd ad) {
            }

            @Override
            public void onAdClicked(MaxAd ad) {
            }

            @Override
            public void onAdLoadFailed(String adUnitId, MaxError error) {
            }

            @Override
            public void onAdDisplayFailed(MaxAd ad, MaxError error) {
            }
        });

        // Stretch to the width of the screen for banners to be fully functional
        int width = ViewGroup.LayoutParams.MATCH_PARENT;

        // Banner height in pixels from the dimension resource. getDimensionPixelSize already
        // converts dp to whole pixels. For example, 50dp at density 2.0 gives 100.
        int heightPx = getResources().getDimensionPixelSize(R.dimen.banner_height);

        // LinearLayout converts these FrameLayout params when the view is added, and keeps their
        // width and height.
        adView.setLayoutParams(new FrameLayout.LayoutParams(width, heightPx));

        // Set background or background color for banners to be fully functional
        adView.setBackgroundColor(Color.WHITE);

        ((LinearLayout) findViewById(R.id.bannerad)).addView(adView);

        // Load the ad
        adView.loadAd();
    }

    /**
     * Closes this screen directly instead of delegating to the default back handling.
     */
    @Override
    public void onBackPressed() {

        finish();
    }

    /**
     * Requests only native ads. On success, the template gets a default style and the ad. No
     * failure listener is set, so on failure the template stays as laid out.
     */
    private void loadAdmobNativeAd() {

        AdLoader.Builder builder = new AdLoader.Builder(this, Splash.admobnativeid);

        builder.forNativeAd(
                new NativeAd.OnNativeAdLoadedListener() {
                    @Override
                    public void onNativeAdLoaded(NativeAd nativeAd) {
                        NativeTemplateStyle styles =
                                new NativeTemplateStyle.Builder().build();
                        template.setStyles(styles);
                        template.setNativeAd(nativeAd);


                    }
                });

        AdLoader adLoader =
                builder
                        .build();

        adLoader.loadAd(new AdRequest.Builder().build());

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // This is the up arrow enabled in onCreate. Finishing returns to whichever activity
            // lies beneath this one.
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }

    }


}
