// Stand-in for Google's native template view: a plain FrameLayout that shows a native ad as a
// blank grey strip.
package com.google.android.ads.nativetemplates;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.google.android.gms.ads.nativead.NativeAd;

public class TemplateView extends FrameLayout {
    public TemplateView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Ignored in this stub; the real template applies the style's colours and fonts to its views.
     */
    public void setStyles(NativeTemplateStyle styles) {
    }

    public void setNativeAd(NativeAd nativeAd) {
        View blank = new View(getContext());
        blank.setBackgroundColor(Color.LTGRAY);
        removeAllViews();
        addView(blank, LayoutParams.MATCH_PARENT, (int) (90 * getResources().getDisplayMetrics().density));
    }
}
