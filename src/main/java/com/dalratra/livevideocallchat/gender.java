/*
 * Shows a gender-choice screen whose three buttons all lead to Randomactivity, surrounded by up to
 * four kinds of ads. onCreate loads banners and interstitials according to the Splash flags, and
 * either loads the AdMob native template or hides it. Once the AppLovin SDK finishes initialising,
 * it adds the AppLovin banner and native ad. Each button starts Randomactivity and then shows any
 * enabled interstitials. This screen is not finished, so Back from Randomactivity returns here.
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
import com.google.android.ads.nativetemplates.NativeTemplateStyle;
import com.google.android.ads.nativetemplates.TemplateView;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.nativead.NativeAd;
import com.startapp.sdk.ads.banner.Banner;
import com.startapp.sdk.ads.banner.Mrec;
import com.startapp.sdk.adsbase.StartAppAd;

public class gender extends AppCompatActivity {
    private long pressedTime;
    private Button button;
    TemplateView template;

    private MaxAdView adView;
    private final String TAG = "MainActivity";
private LinearLayout ladView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setDisplayOptions replaces every action-bar option with DISPLAY_SHOW_CUSTOM alone, so
        // the up arrow has to be turned back on after it, as done below; onOptionsItemSelected
        // handles its tap.
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setCustomView(R.layout.gender_toolbar);
        setContentView(R.layout.activity_gender);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        if (Splash.adstatuss.equals("yes")) {

            AdsHelper.loadintertitial(this);

    }
        View banner=findViewById(R.id.admobbannerad);
        // The template is looked up before loadAdmobNativeAd runs, because that method's callback
        // fills it.
        template = findViewById(R.id.my_template);
        if (Splash.admobbannerstatus.equals("yes")) {
            Admob.loadad(this, banner);
        }

        if (Splash.admobinterstatus.equals("yes")){
            Admob.loadinad(this);
        }

        AdsHelper.loadintertitial(this);


        Banner startAppBanner = findViewById(R.id.startAppBanner);
        Mrec startAppMrec = findViewById(R.id.startAppMrec);
        FrameLayout mAppLovinNativeAdContainer = findViewById( R.id.native_ad_layout );
        if (!Splash.startbannersat.equals("yes")) {
            startAppBanner.setVisibility(View.GONE);
        }
        // The StartApp MREC is hidden unless its own flag is on, independently of the StartApp
        // banner.
        if (!Splash.mrecbannerstatus.equals("yes")) {
          startAppMrec.setVisibility(View.GONE);
        }

        Button btnMaleActivity=findViewById(R.id.male);
        Button btnFemaleActivity=findViewById(R.id.female);
        Button btnSorryActivity=findViewById(R.id.sorry);

        // The male, female and sorry buttons run identical steps: open Randomactivity, then each
        // enabled interstitial, with AdMob's shown only when one has loaded. The choice made is
        // not put into the Intent.
        btnMaleActivity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(gender.this,Randomactivity.class));
                if (Splash.adstatuss.equals("yes")) {

                    AdsHelper.showIntertitial(gender.this);
                }

                if (Splash.startintersat.equals("yes")){
                    StartAppAd.showAd(gender.this);
                }
                if (Splash.admobinterstatus.equals("yes")&&Admob.mInterstitialAd!=null){
                    Admob.mInterstitialAd.show(gender.this);
                }

            }
        });
        // With the AdMob native flag off, the template is set to GONE so it takes no layout space.
        // With it on, the template stays visible and is filled once an ad arrives.
        if (Splash.admobnativestatus.equals("yes")){
            loadAdmobNativeAd();
        }else {
            template.setVisibility(View.GONE);
        }

        btnFemaleActivity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(gender.this,Randomactivity.class));
                if (Splash.adstatuss.equals("yes")) {

                    AdsHelper.showIntertitial(gender.this);

                }

                if (Splash.startintersat.equals("yes")){
                    StartAppAd.showAd(gender.this);
                }
                if (Splash.admobinterstatus.equals("yes")&&Admob.mInterstitialAd!=null){
                    Admob.mInterstitialAd.show(gender.this);
                }
            }
        });

        btnSorryActivity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(gender.this,Randomactivity.class));
                if (Splash.adstatuss.equals("yes")) {

                    AdsHelper.showIntertitial(gender.this);

                }

                if (Splash.startintersat.equals("yes")){
                    StartAppAd.showAd(gender.this);
                }
                if (Splash.admobinterstatus.equals("yes")&&Admob.mInterstitialAd!=null){
                    Admob.mInterstitialAd.show(gender.this);
                }
            }
        });
        AppLovinSdk.getInstance( this ).setMediationProvider( "max" );
        // Inside this lambda, this still refers to the activity. AdsHelper.createNativeAd receives
        // it together with the native_ad_layout container looked up above.
        AppLovinSdk.initializeSdk( this, configuration -> {

            if (Splash.banneradstatuss.equals("yes")){
             createBannerAd();
            }
            if (Splash.applovinnativestatus.equals("yes"))
            {
                AdsHelper.createNativeAd(this, mAppLovinNativeAdContainer );
            }
        } );

    }
    /**
     * Keep the loader and the native ad currently on screen, so a newer ad can destroy the old
     * one.
     */
    private MaxNativeAdLoader nativeAdLoader;
    private MaxAd nativeAd;
    /**
     * Loads one AppLovin native ad into native_ad_layout. On each successful load the previous ad
     * is destroyed through the loader before the new one is kept. The container is emptied first
     * so it shows only the newest view. Failures and clicks are ignored.
     */
    private void createNativeAd()
    {
        final FrameLayout nativeAdContainer = findViewById( R.id.native_ad_layout );
        if (Splash.applovinativeid.equals("")){
            nativeAdLoader = new MaxNativeAdLoader( "", this );
        }else {
            nativeAdLoader = new MaxNativeAdLoader(Splash.applovinativeid, this );

        }



        nativeAdLoader.setNativeAdListener( new MaxNativeAdListener()
        {
            @Override
            public void onNativeAdLoaded(final MaxNativeAdView maxNativeAdView, final MaxAd maxAd)
            {
                // Clean up any pre-existing native ad.
                if ( nativeAd != null )
                {
                    nativeAdLoader.destroy( nativeAd );
                }


                nativeAd = maxAd;


                // Add ad view to view.
                nativeAdContainer.removeAllViews();
                nativeAdContainer.addView( maxNativeAdView );
            }

            @Override
            public void onNativeAdLoadFailed(final String adUnitId, final MaxError error) { }

            @Override
            public void onNativeAdClicked(final MaxAd ad) { }
        } );

        nativeAdLoader.loadAd();
    }

    /**
     * Builds a banner the same way as on the call screen: full width, banner_height pixels tall,
     * added to the bannerad container, with an empty listener.
     */
    private void createBannerAd()
    {
        if (Splash.bannerid.equals("")){
            adView = new MaxAdView( "", this );
        }else {
            adView = new MaxAdView( Splash.bannerid, this );

        }


        adView.setListener( new MaxAdViewAdListener() {
            @Override
            public void onAdExpanded(MaxAd ad) {

            }

            @Override
            public void onAdCollapsed(MaxAd ad) {

            }

            @Override
            public void onAdLoaded(final MaxAd maxAd)
            {

            }

            @Override
            public void onAdDisplayed(MaxAd ad) {

            }

            @Override
            public void onAdHidden(MaxAd ad) {

            }

            @Override
            public void onAdLoadFailed(final String adUnitId, final MaxError error)
            {

            }

            @Override
            public void onAdDisplayFailed(MaxAd ad, MaxError error) {

            }

            @Override
            public void onAdClicked(final MaxAd maxAd)
            {

            }

        } );

        int heightPx = getResources().getDimensionPixelSize( R.dimen.banner_height );

        adView.setLayoutParams( new FrameLayout.LayoutParams( FrameLayout.LayoutParams.MATCH_PARENT, heightPx ) );

        adView.setBackgroundColor( Color.WHITE );

        ViewGroup rootView = findViewById( R.id.bannerad );
        rootView.addView( adView );

        // Load the ad
        adView.loadAd();
    }

    /**
     * Back just finishes this screen, with no ads shown.
     */
    @Override
    public void onBackPressed() {
        finish();
    }


    /**
     * Requests one native ad from AdMob using the id held in Splash. When it arrives, the template
     * first gets a default style and then the ad.
     */
    private void loadAdmobNativeAd() {

        AdLoader adLoader = new AdLoader.Builder(this, Splash.admobnativeid)
                .forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
                    @Override
                    public void onNativeAdLoaded(NativeAd nativeAd) {

                        NativeTemplateStyle styles = new NativeTemplateStyle.Builder().build();


                        template.setStyles(styles);


                        template.setNativeAd(nativeAd);



                    }
                })
                .build();

        adLoader.loadAd(new AdRequest.Builder().build());
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();


        // android.R.id.home is the up arrow enabled in onCreate; tapping it finishes this screen,
        // like Back.
        if (id == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

}
