/*
 * Shows an interstitial ad at a named place; OPEN_FILE is the only place.
 */
package com.mg.kode.kodebrowser.interstitialads;

public interface InterstitialAdHolder {

    enum InterstitialPlace {
        OPEN_FILE
    }

    void show(InterstitialPlace place);
}
