package com.mg.kode.kodebrowser.interstitialads;

import javax.inject.Inject;

import timber.log.Timber;

/**
 * Stand-in for the ad service's interstitial: shows no ad, logs and remembers the place asked for.
 */
public class KodeInterstitialAdHolder implements InterstitialAdHolder {

    private InterstitialPlace mShownPlace;

    @Inject
    public KodeInterstitialAdHolder() {
    }

    @Override
    public void show(InterstitialPlace place) {
        Timber.d("Interstitial ad at %s", place);
        mShownPlace = place;
    }

    public InterstitialPlace getShownPlace() {
        return mShownPlace;
    }
}
