// Stand-in for the Start.io interstitial (no network): showAd shows a blank full-screen dialog,
// which Back closes.
package com.startapp.sdk.adsbase;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

public class StartAppAd {
    public static void showAd(Context context) {
        Dialog dialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        dialog.setContentView(new View(context));
        dialog.show();
    }
}
