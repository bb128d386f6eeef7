// Stand-in for the AppLovin MAX native ad loader (no network). A load with an empty ad unit id
// fails, any other loads a blank ad in a new MaxNativeAdView; callbacks arrive posted on the main
// looper.
package com.applovin.mediation.nativeAds;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;

public class MaxNativeAdLoader {
    private final String adUnitId;
    private final Context context;
    private MaxNativeAdListener listener;

    public MaxNativeAdLoader(String adUnitId, Context context) {
        this.adUnitId = adUnitId;
        this.context = context;
    }

    public void setNativeAdListener(MaxNativeAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener == null) {
                return;
            }
            if (adUnitId.isEmpty()) {
                listener.onNativeAdLoadFailed(adUnitId, new MaxError() {});
            } else {
                listener.onNativeAdLoaded(new MaxNativeAdView(context), new MaxAd() {});
            }
        });
    }

    /**
     * Empty in this stub, unlike the real loader, where destroy frees the given native ad.
     */
    public void destroy(MaxAd ad) {
    }
}
