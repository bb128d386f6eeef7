// Stand-in for an AppLovin MAX error, handed to the failure callbacks; nothing of it is read.
package com.applovin.mediation;

public interface MaxError {
}
