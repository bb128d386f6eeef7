/*
 * Shows a policy screen that the user must accept before moving on to MainActivity. onCreate sets
 * the custom toolbar and the layout. It then starts ad loads through the AppLovin, Google Mobile
 * Ads and Start.io views, and each load runs only when a static string field of Splash equals
 * "yes". While the "dialogShown" flag in MyPrefsFile is false, a notice dialog appears and the
 * flag is then set to true. setupHyperlink wires the accept button, which checks the box through
 * policyAccepted before it starts MainActivity and shows any enabled interstitials.
 */
package com.dalratra.livevideocallchat;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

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
import com.startapp.sdk.adsbase.StartAppAd;

public class Policy extends AppCompatActivity {
    /**
     * Time in milliseconds of the last back press. It starts at 0, so the first press is always
     * outside the two-second window in onBackPressed.
     */
    private long pressedTime;
    TemplateView template;
    CheckBox checkBox;
    Button button;
    View adContainer;
    /**
     * Name of the private preferences file where onCreate reads and writes the dialogShown flag.
     */
    public static final String   PREFS_NAME = "MyPrefsFile";
    private final String TAG = Policy.class.getSimpleName();
    private MaxNativeAdLoader nativeAdLoader;
    /**
     * Last AppLovin native ad handed over by createNativeAd's listener, kept so that the next load
     * can destroy it first.
     */
    private MaxAd nativeAd;

    private MaxAdView adView;
    private Banner banner;
    public static String interid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setDisplayOptions replaces every display option with the value given, so only the custom
        // view set on the next line is shown in the action bar.
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        getSupportActionBar().setCustomView(R.layout.policy_toolbar);
        setContentView(R.layout.activity_policy);


        // These views are looked up before SDK initialization because the AppLovin callback below
        // captures nativeAdContainer, and that is only possible because the local is effectively
        // final.
        adContainer = findViewById(R.id.admobbannerad);
        FrameLayout nativeAdContainer = findViewById(R.id.native_ad_layout);
        template = findViewById(R.id.my_template);


        // Each ad path is switched by a Splash string, and only the exact value "yes" turns it on.
        if (Splash.adstatuss.equals("yes")) {
            AdsHelper.loadintertitial(this);
        }


        // The mediation provider is set before initializeSdk is called on the next statement.
        AppLovinSdk.getInstance( this ).setMediationProvider( "max" );

        // The banner and the AppLovin native ad are created only inside this completion callback,
        // so they run after the SDK is ready and later than the rest of onCreate.
        AppLovinSdk.initializeSdk( this, new AppLovinSdk.SdkInitializationListener() {
            @Override
            public void onSdkInitialized(final AppLovinSdkConfiguration configuration)
            {


                if (Splash.banneradstatuss.equals("yes")) {
                    createBannerAd();
                }

                if (Splash.applovinnativestatus.equals("yes")) {
                    // AppLovin SDK is initialized, start loading ads
                    AdsHelper.createNativeAd(Policy.this,nativeAdContainer);
                }


            }
        } );
        // Keeps the display awake for as long as this window is shown.
        Policy.this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);


        // The listener is empty, and the AdMob native load below is issued without waiting for
        // this callback.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        // GONE rather than INVISIBLE, so a disabled native template takes no space in the layout.
        if (Splash.admobnativestatus.equals("yes")) {
            loadAdmobNativeAd();
        }else {
            template.setVisibility(View.GONE);
        }


        if (Splash.adstatuss.equals("yes")) {
            AdsHelper.loadintertitial(this);
        }

        // The layout already places the Start.io banner and MREC, and the code here only hides
        // each one when its flag is not "yes".
        banner = findViewById(R.id.startAppBanner);


        Mrec mrec = findViewById(R.id.startAppMrec);


        if (!Splash.startbannersat.equals("yes")) {
            banner.setVisibility(View.GONE);

        }

        if (!Splash.mrecbannerstatus.equals("yes")) {
            mrec.setVisibility(View.GONE);

        }

        if (Splash.admobbannerstatus.equals("yes")) {
            Admob.loadad(this,adContainer);
        }


        if (Splash.admobinterstatus.equals("yes")) {
            Admob.loadinad(this);
        }



        SharedPreferences sharedPreferences = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
        boolean dialogShown = sharedPreferences.getBoolean("dialogShown", false);

        // The dialog appears only while the stored flag is false, which is the case on the first
        // launch and after the app data is cleared.
        if (!dialogShown) {
            AlertDialog.Builder builder  = new AlertDialog.Builder(Policy.this);

            builder.setTitle("Alert");
            builder.setMessage("All Videos are collected from free public domains. In this app User can't generate content.");
            builder.setIcon(R.drawable.ic_baseline_add_alert);

            builder.setPositiveButton("Ok, Continue", new DialogInterface.OnClickListener()
            {
                public void onClick(DialogInterface dialog, int id)
                {
                    Toast.makeText(getApplicationContext(),
                            "Accept these Terms and Policies.", Toast.LENGTH_SHORT).show();
                }
            });
            // Back presses and taps outside cannot dismiss the dialog, so only the "Ok, Continue"
            // button closes it.
            builder.setCancelable(false);
            builder.show();


            // Mark the dialog as shown
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putBoolean("dialogShown", true);
            // The flag is written right after show(), before the user taps anything, so the dialog
            // will not appear again even if the app is closed while it is still open. commit
            // writes synchronously.
            editor.commit();
        }



        // Both fields have to be assigned before setupHyperlink, because it attaches the listener
        // to button, and that listener reads checkBox later.
        checkBox = findViewById(R.id.checkBox);
        button = findViewById(R.id.accept);
        setupHyperlink();
    }


    /**
     * Builds an AppLovin MAX banner for Splash.bannerid, gives it the full width and the
     * banner_height dimension, appends it to the bannerad LinearLayout and loads it. It is called
     * only from the SDK callback, once per onCreate.
     */
    private void createBannerAd()
    {
        if (Splash.bannerid.equals("")){
            adView = new MaxAdView( "", this );

        }else {
            adView = new MaxAdView( Splash.bannerid, this );

        }
        // Every callback is empty, so a failed load leaves the white view in place at full banner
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
     * The checkbox is a TextView, so LinkMovementMethod makes any links in its label tappable
     * rather than just styled.
     */
    private void setupHyperlink() {
        TextView linkTextView =  findViewById( R.id.checkBox );
        linkTextView.setMovementMethod( LinkMovementMethod.getInstance() );
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // policyAccepted() returns true when the box is ticked, so navigation and the
                // interstitials happen only then.
                if (policyAccepted()) {
                    // MainActivity is started first and the enabled interstitials are shown after
                    // it from this activity. Policy is not finished, so pressing back returns
                    // here.
                    Intent intent = new Intent(Policy.this, MainActivity.class);
                    startActivity(intent);
                    if (Splash.adstatuss.equals("yes")) {
                        AdsHelper.showIntertitial(Policy.this);
                    }

                    if (Splash.startintersat.equals("yes")) {
                        StartAppAd.showAd(Policy.this);
                    }

                    if (Splash.admobinterstatus.equals("yes")) {
                        // Shows the AdMob interstitial only when Admob holds a loaded one.
                        // Otherwise nothing is shown.
                        if (Admob.mInterstitialAd != null) {
                            Admob.mInterstitialAd.show(Policy.this);
                        }
                    }


                }
            }});
    }

    /**
     * Returns the checkbox state and shows a long toast when the box is unticked, so the caller
     * only needs to act on true.
     */
    private boolean policyAccepted() {
        if (!checkBox.isChecked()) {
            Toast.makeText(this, "Check the box above to continue.", Toast.LENGTH_LONG).show();
            return false;
        }
        return true;
    }
    @Override
    public void onBackPressed() {
        // pressedTime is updated after either branch. For example, a press at 10000 ms sets it to
        // 10000. A second press at 11500 ms passes, because 12000 > 11500, and the activity exits.
        // A second press at 12500 ms shows the toast again and restarts the window.
        if (pressedTime + 2000 > System.currentTimeMillis()) {
            super.onBackPressed();
            finish();
        }else {

            Toast.makeText(getBaseContext(), "Press back button again to exit",
                    Toast.LENGTH_SHORT).show();
        }pressedTime = System.currentTimeMillis();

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
                    // The previous ad is destroyed through the same loader before the field is
                    // overwritten. Otherwise its reference would be lost.
                    nativeAdLoader.destroy( nativeAd );
                }

                // Keep the ad so it can be destroyed later
                nativeAd = ad;

                // Add ad view to view.
                nativeAdContainer.removeAllViews();
                // removeAllViews runs first, so the container holds only the newest ad view.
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
     * Requests a Google native ad for Splash.admobnativeid. On success it applies a default
     * template style and hands the ad to the TemplateView. No failure listener is set, so a failed
     * load leaves the template as it was.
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




}
