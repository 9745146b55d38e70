/*
 * Every query returns a fixed value, reached through one shared static instance.
 */
package com.mg.kode.kodebrowser.managers;

/**
 * Stand-in for the remote config service: answers the app's defaults.
 */
public class RemoteConfigManager {

    private static final RemoteConfigManager INSTANCE = new RemoteConfigManager();

    public static RemoteConfigManager getInstance() {
        return INSTANCE;
    }

    public boolean isActiveMediaViewerNativeAd() {
        return true;
    }

    public int getMediaViewerNativeAdCounter() {
        return 3;
    }

    public boolean isInterstitialViewsActive() {
        return true;
    }

    public int getInterstitialViewsGraceCount() {
        return 3;
    }
}
