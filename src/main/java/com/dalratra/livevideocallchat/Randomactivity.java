/*
 * Shows a pulsing call button that opens one of forty video-call activities, chosen at random.
 * onCreate sets a custom toolbar with an up arrow and starts the same Splash-gated ad loads as the
 * policy screen: the AppLovin banner and native ad after SDK initialization, the Google native
 * template, the Start.io views, and the Admob banner and interstitial. It then runs an endless
 * scale animation on the call image. A tap draws a number from 1 to 40 and maps it through a
 * switch to Videocall1 through Videocall40. Back and the up arrow both finish the screen, and
 * onDestroy cancels the animation.
 */
package com.dalratra.livevideocallchat;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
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
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.nativead.NativeAd;
import com.startapp.sdk.ads.banner.Banner;
import com.startapp.sdk.ads.banner.Mrec;

import java.util.Random;

public class Randomactivity extends AppCompatActivity {
    private LinearLayout ladView;
    private MaxNativeAdLoader nativeAdLoader;
    /**
     * Last AppLovin native ad loaded by createNativeAd, kept so it can be destroyed when a newer
     * ad arrives.
     */
    private MaxAd nativeAd;
    /**
     * call and myimagebutton are both set from R.id.call, so the animated view and the clicked
     * view are the same view.
     */
    ImageView call,myimagebutton;
    private ObjectAnimator animImg;

    public static String interid;
    View adContainer;

    TemplateView template;
    private MaxAdView adView;
    private Banner banner;

    private final String TAG = Randomactivity.class.getSimpleName();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        // With the title off and only the custom view shown, call_toolbar fills the bar. The up
        // arrow enabled below is handled in onOptionsItemSelected.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setCustomView(R.layout.call_toolbar);
        setContentView(R.layout.activity_random);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Keeps the display awake while this screen is shown.
        Randomactivity.this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        adContainer = findViewById(R.id.admobbannerad);
        FrameLayout nativeAdContainer = findViewById(R.id.native_ad_layout);
        template = findViewById(R.id.my_template);

        if (Splash.adstatuss.equals("yes")) {
            AdsHelper.loadintertitial(this);
        }



        AppLovinSdk.getInstance( this ).setMediationProvider( "max" );

        // The banner and native ad are created only once AppLovin reports that initialization is
        // complete, which happens after onCreate has returned.
        AppLovinSdk.initializeSdk( this, new AppLovinSdk.SdkInitializationListener() {
            @Override
            public void onSdkInitialized(final AppLovinSdkConfiguration configuration)
            {

                if (Splash.banneradstatuss.equals("yes")) {
                    createBannerAd();
                }

                if (Splash.applovinnativestatus.equals("yes")) {
                    // AppLovin SDK is initialized, start loading ads
                    AdsHelper.createNativeAd(Randomactivity.this,nativeAdContainer);
                }


            }
        } );
        // The AdMob native request below does not wait for this empty callback.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        // When disabled, the native template is set to GONE so that it takes no layout space.
        if (Splash.admobnativestatus.equals("yes")) {
            loadAdmobNativeAd();
        }else {
            template.setVisibility(View.GONE);
        }


        if (Splash.adstatuss.equals("yes")) {
            AdsHelper.loadintertitial(this);
        }

        banner = findViewById(R.id.startAppBanner);


        Mrec mrec = findViewById(R.id.startAppMrec);


        // The Start.io views are placed by the layout, and each one is hidden unless its Splash
        // flag equals "yes".
        if (!Splash.startbannersat.equals("yes")) {
            banner.setVisibility(View.GONE);

        }

        if (!Splash.mrecbannerstatus.equals("yes")) {
            mrec.setVisibility(View.GONE);

        }

        // Each Admob load runs only when its own Splash flag is exactly "yes".
        if (Splash.admobbannerstatus.equals("yes")) {
            Admob.loadad(this,adContainer);
        }


        if (Splash.admobinterstatus.equals("yes")) {
            Admob.loadinad(this);
        }


    // Animation method
        call = findViewById(R.id.call);

        // Only end values are given, so the animator starts from the view's current scale,
        // normally 1.0, and grows to 1.2 on both axes together.
        PropertyValuesHolder scaleX = PropertyValuesHolder.ofFloat("scaleX", 1.2f);
        PropertyValuesHolder scaleY = PropertyValuesHolder.ofFloat("scaleY", 1.2f);

        //creating object animator
        animImg = ObjectAnimator.ofPropertyValuesHolder(call, scaleX, scaleY);
        // With REVERSE and INFINITE repeat, the button grows to 1.2 in 500 ms and shrinks back in
        // the next 500 ms. One pulse takes 1 s, and the animation never stops on its own: onDestroy
        // cancels it.
        animImg.setDuration(500);
        animImg.setRepeatCount(ObjectAnimator.INFINITE);
        animImg.setRepeatMode(ObjectAnimator.REVERSE);
        // The animation starts here and runs until onDestroy calls cancel.
        animImg.start();

        myimagebutton=findViewById(R.id.call);
        myimagebutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts as null, but every value from the draw below reaches an assignment, so it
                // is never null at startActivity.
                Class<?> selectedClass = null;
                // nextInt(40) returns 0 to 39, and adding 1 gives 1 to 40, each with a chance of 1
                // in 40.
                int randomNumber = new Random().nextInt(40) + 1; // Generate a number between 1 and 40

                // The drawn number selects the activity with the same index. For example, 17 opens
                // Videocall17.
                switch (randomNumber) {
                    case 1:
                        selectedClass = Videocall1.class;
                        break;
                    case 2:
                        selectedClass = Videocall2.class;
                        break;
                    case 3:
                        selectedClass = Videocall3.class;
                        break;
                    case 4:
                        selectedClass = Videocall4.class;
                        break;
                    case 5:
                        selectedClass = Videocall5.class;
                        break;
                    case 6:
                        selectedClass = Videocall6.class;
                        break;
                    case 7:
                        selectedClass = Videocall7.class;
                        break;
                    case 8:
                        selectedClass = Videocall8.class;
                        break;
                    case 9:
                        selectedClass = Videocall9.class;
                        break;
                    case 10:
                        selectedClass = Videocall10.class;
                        break;
                    case 11:
                        selectedClass = Videocall11.class;
                        break;
                    case 12:
                        selectedClass = Videocall12.class;
                        break;
                    case 13:
                        selectedClass = Videocall13.class;
                        break;
                    case 14:
                        selectedClass = Videocall14.class;
                        break;
                    case 15:
                        selectedClass = Videocall15.class;
                        break;
                    case 16:
                        selectedClass = Videocall16.class;
                        break;
                    case 17:
                        selectedClass = Videocall17.class;
                        break;
                    case 18:
                        selectedClass = Videocall18.class;
                        break;
                    case 19:
                        selectedClass = Videocall19.class;
                        break;
                    case 20:
                        selectedClass = Videocall20.class;
                        break;
                    case 21:
                        selectedClass = Videocall21.class;
                        break;
                    case 22:
                        selectedClass = Videocall22.class;
                        break;
                    case 23:
                        selectedClass = Videocall23.class;
                        break;
                    case 24:
                        selectedClass = Videocall24.class;
                        break;
                    case 25:
                        selectedClass = Videocall25.class;
                        break;
                    case 26:
                        selectedClass = Videocall26.class;
                        break;
                    case 27:
                        selectedClass = Videocall27.class;
                        break;
                    case 28:
                        selectedClass = Videocall28.class;
                        break;
                    case 29:
                        selectedClass = Videocall29.class;
                        break;
                    case 30:
                        selectedClass = Videocall30.class;
                        break;
                    case 31:
                        selectedClass = Videocall31.class;
                        break;
                    case 32:
                        selectedClass = Videocall32.class;
                        break;
                    case 33:
                        selectedClass = Videocall33.class;
                        break;
                    case 34:
                        selectedClass = Videocall34.class;
                        break;
                    case 35:
                        selectedClass = Videocall35.class;
                        break;
                    case 36:
                        selectedClass = Videocall36.class;
                        break;
                    case 37:
                        selectedClass = Videocall37.class;
                        break;
                    case 38:
                        selectedClass = Videocall38.class;
                        break;
                    case 39:
                        selectedClass = Videocall39.class;
                        break;
                    // The default branch covers 40, the only value left after cases 1 to 39.
                    default:
                        selectedClass = Videocall40.class;
                        break;

                }

                // A new activity is started on each tap and stacked above this one, which stays
                // open underneath.
                Intent i = new Intent(getBaseContext(), selectedClass);
                startActivity(i);
            }
        });



    }

    /**
     * Builds an AppLovin MAX banner for Splash.bannerid, sizes it to the full width and
     * banner_height, appends it to the bannerad LinearLayout and loads it. It is called only from
     * the SDK callback.
     */
    private void createBannerAd()
    {
        if (Splash.bannerid.equals("")){
            adView = new MaxAdView( "", this );

        }else {
            adView = new MaxAdView( Splash.bannerid, this );

        }
        // The callbacks are empty, so after a failed load the white view keeps its full banner
        // height.
        adView.setListener( new MaxAdViewAdListener()
        {
            @Override
            public void onAdLoaded(final MaxAd ad) { }

            @Override
            public void onAdLoadFailed(final String adUnitId, final MaxError error) { }

            @Override
            public void onAdDisplayed(final MaxAd ad) { }

            @Override
            public void onAdClicked(final MaxAd ad) { }

            @Override
            public void onAdHidden(final MaxAd ad) { }

            @Override
            public void onAdExpanded(final MaxAd ad) { }

            @Override
            public void onAdCollapsed(final MaxAd ad) { }

            @Override
            public void onAdDisplayFailed(final MaxAd ad, final MaxError error) { }
        } );


        // Get the banner height.
        int heightPx = getResources().getDimensionPixelSize( R.dimen.banner_height );
        // heightPx holds pixels, since getDimensionPixelSize converts the dimen. Pixels are what
        // layout params take.
        adView.setLayoutParams( new FrameLayout.LayoutParams( FrameLayout.LayoutParams.MATCH_PARENT, heightPx ) );
        adView.setBackgroundColor( Color.WHITE);
        LinearLayout bannerad = findViewById( R.id.bannerad);
        bannerad.addView( adView );

        // Load the ad
        adView.loadAd();
    }


    /**
     * A single back press finishes this screen, unlike the double-press check on the policy
     * screen.
     */
    @Override
    public void onBackPressed() {
        finish();
    }

    /**
     * Loads an AppLovin native ad for Splash.applovinativeid into native_ad_layout, replacing the
     * view of any earlier ad.
     */
    private void createNativeAd()
    {
        FrameLayout nativeAdContainer = findViewById( R.id.native_ad_layout );

        if (Splash.applovinativeid.equals("")) {
            nativeAdLoader = new MaxNativeAdLoader("",this);
        }else {
            nativeAdLoader = new MaxNativeAdLoader(Splash.applovinativeid,this);
        }

        nativeAdLoader.setNativeAdListener( new MaxNativeAdListener()
        {
            @Override
            public void onNativeAdLoaded(final MaxNativeAdView nativeAdView, final MaxAd ad)
            {
                // Clean up any pre-existing native ad to prevent memory leaks.
                if ( nativeAd != null )
                {
                    // The old ad is destroyed before the field is overwritten, so it does not
                    // outlive its reference.
                    nativeAdLoader.destroy( nativeAd );
                }

                // Keep the ad so it can be destroyed later
                nativeAd = ad;

                // Add ad view to view.
                nativeAdContainer.removeAllViews();
                // The container is cleared first, so it shows only the newest ad view.
                nativeAdContainer.addView( nativeAdView );
            }

            @Override
            public void onNativeAdLoadFailed(final String adUnitId, final MaxError error) { }

            @Override
            public void onNativeAdClicked(final MaxAd ad)
            {
                // Optional click callback
            }
        } );
        nativeAdLoader.loadAd();
    }

    /**
     * Requests a Google native ad for Splash.admobnativeid and, on success, gives it to the
     * TemplateView with a default style. No failure listener is set.
     */
    private void loadAdmobNativeAd() {
        AdLoader adLoader = new AdLoader.Builder(this,Splash.admobnativeid)
                .forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
                    @Override
                    public void onNativeAdLoaded(NativeAd nativeAd) {
                        NativeTemplateStyle styles = new
                                NativeTemplateStyle.Builder().build();
                        template.setStyles(styles);
                        template.setNativeAd(nativeAd);
                    }
                }).build();
        adLoader.loadAd(new AdRequest.Builder().build());
    }
    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        int id = item.getItemId();
        // android.R.id.home is the id of the up arrow enabled in onCreate, and selecting it closes
        // the screen the same way back does.
        if (id==android.R.id.home) {
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The animator repeats forever, so cancelling it here stops the updates to the destroyed
        // view.
        animImg.cancel();
    }
}
