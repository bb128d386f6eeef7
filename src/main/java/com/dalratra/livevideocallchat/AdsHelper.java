/*
 * Wraps AppLovin MAX interstitial and native ads behind static fields that every activity shares.
 * loadintertitial creates a new interstitial and starts loading it. showIntertitial shows it only
 * when it reports ready, then attaches a listener that starts a fresh load after the ad is hidden
 * or fails. createNativeAd loads a native ad into the container it is given, destroying the
 * previously held native ad when a new one arrives, so only one is kept at a time.
 */
package com.dalratra.livevideocallchat;

import android.app.Activity;
import android.content.Context;
import android.widget.FrameLayout;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.applovin.mediation.nativeAds.MaxNativeAdListener;
import com.applovin.mediation.nativeAds.MaxNativeAdLoader;
import com.applovin.mediation.nativeAds.MaxNativeAdView;

public class AdsHelper {

    /**
     * These are static, so the same instances outlive any single activity. interstitialAd stays
     * null until loadintertitial runs with a non-empty id.
     */
    public static MaxInterstitialAd interstitialAd;
    public static MaxNativeAdLoader nativeAdLoader;
    public static MaxAd nativeAd;


    /**
     * Each call with a non-empty id replaces the static reference with a new instance. With an
     * empty id, any earlier instance is left in place.
     */
    public static void loadintertitial(Activity activity) {

        if (!Splash.interid.equals("")) {
            interstitialAd = new MaxInterstitialAd(Splash.interid, activity);
            interstitialAd.loadAd();
        }

    }

    public static void showIntertitial(Activity activity) {

        // While the ad is still loading, isReady is false, so the call does nothing and no reload
        // is scheduled.
        if (interstitialAd != null && interstitialAd.isReady()) {
            interstitialAd.showAd();
            // The reload calls in this listener keep the cycle going: after a hide or failure a
            // new interstitial is created through the same activity.
            interstitialAd.setListener(new MaxAdListener() {
                @Override
                public void onAdLoaded(MaxAd ad) {

                }

                @Override
                public void onAdDisplayed(MaxAd ad) {
                }

                @Override
                public void onAdHidden(MaxAd ad) {
                    loadintertitial(activity);
                }

                @Override
                public void onAdClicked(MaxAd ad) {
                }

                @Override
                public void onAdLoadFailed(String adUnitId, MaxError error) {
                    loadintertitial(activity);
                }

                @Override
                public void onAdDisplayFailed(MaxAd ad, MaxError error) {
                    loadintertitial(activity);
                }
            });
        }
    }

    public static void createNativeAd(Context context, FrameLayout nativeAdContainer) {
        // With an empty id, a loader created by an earlier call, if any, is reused.
        if (!Splash.applovinativeid.equals("")) {
            nativeAdLoader = new MaxNativeAdLoader(Splash.applovinativeid, context);
        }
        // No loader exists when no native ad unit id was configured
        if (nativeAdLoader == null) {
            return;
        }

        nativeAdLoader.setNativeAdListener(new MaxNativeAdListener() {
            @Override
            public void onNativeAdLoaded(final MaxNativeAdView nativeAdViews, final MaxAd ad) {
                // The previous ad is destroyed before it is replaced to release it. The container
                // is cleared so it holds only the newest ad view.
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
}
