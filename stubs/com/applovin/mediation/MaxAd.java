// Stand-in for an AppLovin MAX ad: a blank ad, nothing of it is read.
package com.applovin.mediation;

public interface MaxAd {
}
