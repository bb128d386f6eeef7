// Stand-in for the AppLovin MAX native ad view: a plain FrameLayout, a blank grey strip.
package com.applovin.mediation.nativeAds;

import android.content.Context;
import android.graphics.Color;
import android.widget.FrameLayout;

public class MaxNativeAdView extends FrameLayout {
    public MaxNativeAdView(Context context) {
        super(context);
        setBackgroundColor(Color.LTGRAY);
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, (int) (90 * context.getResources().getDisplayMetrics().density)));
    }
}
