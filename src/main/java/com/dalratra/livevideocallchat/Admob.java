/*
 * Loads Google Mobile Ads units: a banner placed into a layout the caller passes in, and an
 * interstitial kept in one static field that every screen shares. Loading is asynchronous, so
 * mInterstitialAd stays null until the load callback fills it. Callers check the field for null
 * before calling show on it. The field is cleared again once the ad is shown or its load fails, so
 * loadinad must run again before another interstitial can be shown.
 */
package com.dalratra.livevideocallchat;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

public class Admob {
 /**
  * Shared by every caller; non-null only between a successful load and the moment the ad is shown.
  */
 public static InterstitialAd mInterstitialAd;

/**
 * The view must be a RelativeLayout or the cast throws ClassCastException. The AdView is attached
 * before loadAd, so the banner appears in place once its content arrives.
 */
public static void loadad(Context context, View view) {
        AdView adView = new AdView(context);
        adView.setAdSize(AdSize.BANNER);
        // The unit id is set only when the Splash value is non-empty; otherwise the AdView keeps
        // no unit id.
        if (!Splash.admobbannerid.equals("")) {
            adView.setAdUnitId(Splash.admobbannerid);
        }
        ((RelativeLayout) view).addView(adView);
        adView.loadAd(new AdRequest.Builder().build());
    }


 /**
  * Returns at once; the result arrives later through the callback below, which sets or clears
  * mInterstitialAd.
  */
 public static void loadinad(Activity activity) {
     AdRequest adRequest = new AdRequest.Builder().build();
     String interid = "";
     if (!Splash.admobinterid.equals("")) {
         interid = Splash.admobinterid;
     }
     InterstitialAd.load(activity, interid, adRequest, new InterstitialAdLoadCallback() {
         @Override
         public void onAdLoaded(InterstitialAd interstitialAd) {
             // The mInterstitialAd reference will be null until
             // an ad is loaded.
             mInterstitialAd = interstitialAd;
             // This callback only logs and clears the shared reference; it does not request a new
             // ad.
             mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                 @Override
                 public void onAdDismissedFullScreenContent() {
                     // Called when fullscreen content is dismissed.
                     Log.d("TAG", "The ad was dismissed.");
                 }

                 @Override
                 public void onAdFailedToShowFullScreenContent(AdError adError) {
                     // Called when fullscreen content failed to show.
                     Log.d("TAG", "The ad failed to show.");
                 }

                 @Override
                 public void onAdShowedFullScreenContent() {
                     // Called when fullscreen content is shown.
                     // Make sure to set your reference to null so you don't
                     // show it a second time.
                     mInterstitialAd = null;
                     Log.d("TAG", "The ad was shown.");
                 }
             });
         }

         @Override
         public void onAdFailedToLoad(LoadAdError loadAdError) {
             // Kept null so the callers' null checks skip showing.
             mInterstitialAd = null;
         }
     });
 }
}
