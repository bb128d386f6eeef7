// Stand-in for the AppLovin SDK's configuration, handed to the init callback; the app reads nothing of it.
package com.applovin.sdk;

public interface AppLovinSdkConfiguration {
}
