// Stand-in for the Google Mobile Ads banner view (no network): a plain FrameLayout. Without an ad
// unit id a load fails and the view stays empty; with one it shows a blank ad of its size.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
    private AdSize adSize;
    private String adUnitId = "";

    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void loadAd(AdRequest request) {
        new Handler(Looper.getMainLooper()).post(() -> {
            // An unset ad unit id leaves the view empty here, whereas the real AdView throws
            // IllegalStateException from loadAd.
            if (!adUnitId.isEmpty()) {
                float density = getResources().getDisplayMetrics().density;
                View blank = new View(getContext());
                blank.setBackgroundColor(Color.LTGRAY);
                removeAllViews();
                addView(blank, new LayoutParams((int) (adSize.width * density), (int) (adSize.height * density)));
            }
        });
    }
}
