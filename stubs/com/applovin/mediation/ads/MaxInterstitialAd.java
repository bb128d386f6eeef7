// Stand-in for the AppLovin MAX interstitial (no network). A load with an empty ad unit id fails,
// any other loads a blank ad. showAd needs a loaded ad and posts displayed, then hidden, to the
// listener that is set when the posted callbacks run.
package com.applovin.mediation.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;

public class MaxInterstitialAd {
    private final String adUnitId;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private MaxAdListener listener;
    private MaxAd ad;

    public MaxInterstitialAd(String adUnitId, Activity activity) {
        this.adUnitId = adUnitId;
    }

    public void setListener(MaxAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        handler.post(() -> {
            if (adUnitId.isEmpty()) {
                if (listener != null) listener.onAdLoadFailed(adUnitId, new MaxError() {});
                return;
            }
            ad = new MaxAd() {};
            if (listener != null) listener.onAdLoaded(ad);
        });
    }

    public boolean isReady() {
        return ad != null;
    }

    public void showAd() {
        MaxAd shown = ad;
        if (shown == null) {
            return;
        }
        ad = null;
        handler.post(() -> {
            if (listener != null) listener.onAdDisplayed(shown);
        });
        // Hidden is posted straight after displayed in this stub; the real ad sends it only once
        // the user closes it.
        handler.post(() -> {
            if (listener != null) listener.onAdHidden(shown);
        });
    }
}
