/*
 * Fills the three injected fields of MediaViewerActivity from Dagger providers. injectMembers asks
 * each provider for a value at call time, in the order presenter, preference manager, then
 * interstitial ad holder. Each value is written with a static setter. The setters assign the
 * fields directly, so those fields must stay non-private and in this package.
 */
package com.mg.kode.kodebrowser.ui.mediaviewer;

import com.mg.kode.kodebrowser.data.local.PreferenceManager;
import com.mg.kode.kodebrowser.interstitialads.KodeInterstitialAdHolder;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MediaViewerActivity_MembersInjector implements MembersInjector<MediaViewerActivity> {
    /**
     * Providers are held rather than values, so each injectMembers call gets whatever the provider
     * returns at that moment.
     */
    private final Provider<MediaViewerContract.Presenter> mPresenterProvider;
    private final Provider<PreferenceManager> mPreferenceManagerProvider;
    private final Provider<KodeInterstitialAdHolder> mInterstitialAdHolderProvider;

    public MediaViewerActivity_MembersInjector(Provider<MediaViewerContract.Presenter> mPresenterProvider, Provider<PreferenceManager> mPreferenceManagerProvider, Provider<KodeInterstitialAdHolder> mInterstitialAdHolderProvider) {
        this.mPresenterProvider = mPresenterProvider;
        this.mPreferenceManagerProvider = mPreferenceManagerProvider;
        this.mInterstitialAdHolderProvider = mInterstitialAdHolderProvider;
    }

    /**
     * Static factory equivalent to calling the constructor with the same providers.
     */
    public static MembersInjector<MediaViewerActivity> create(Provider<MediaViewerContract.Presenter> mPresenterProvider, Provider<PreferenceManager> mPreferenceManagerProvider, Provider<KodeInterstitialAdHolder> mInterstitialAdHolderProvider) {
        return new MediaViewerActivity_MembersInjector(mPresenterProvider, mPreferenceManagerProvider, mInterstitialAdHolderProvider);
    }

    @Override
    public void injectMembers(MediaViewerActivity instance) {
        injectMPresenter(instance, mPresenterProvider.get());
        injectMPreferenceManager(instance, mPreferenceManagerProvider.get());
        injectMInterstitialAdHolder(instance, mInterstitialAdHolderProvider.get());
    }

    /**
     * Each setter assigns one field directly, with no null check, and can be called on its own.
     */
    public static void injectMPresenter(MediaViewerActivity instance, MediaViewerContract.Presenter mPresenter) {
        instance.mPresenter = mPresenter;
    }

    public static void injectMPreferenceManager(MediaViewerActivity instance, PreferenceManager mPreferenceManager) {
        instance.mPreferenceManager = mPreferenceManager;
    }

    public static void injectMInterstitialAdHolder(MediaViewerActivity instance, KodeInterstitialAdHolder mInterstitialAdHolder) {
        instance.mInterstitialAdHolder = mInterstitialAdHolder;
    }
}
