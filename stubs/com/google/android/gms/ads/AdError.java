// Stand-in for a Google Mobile Ads error; nothing of it is read.
package com.google.android.gms.ads;

public class AdError {
}
