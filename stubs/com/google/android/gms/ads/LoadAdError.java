// Stand-in for a Google Mobile Ads load error; nothing of it is read.
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
}
