/*
 * Keeps at most one browser tab fragment attached in the shared browser container and tracks it as
 * the current fragment. Each tab's fragment is found by a tag built from its tab id. Showing a tab
 * first detaches the current one, then re-attaches the tagged fragment if the manager still holds
 * it, or adds a new one. Detached fragments stay in the manager for reuse until
 * removeBrowserFragment drops them by tab id.
 */
package com.mg.kode.kodebrowser.ui.home.tabs;

import android.support.v4.app.FragmentManager;

import com.mg.kode.kodebrowser.R;
import com.mg.kode.kodebrowser.ui.custom.searchbar.SearchBar;
import com.mg.kode.kodebrowser.ui.home.browser.BrowserFragment;
import com.mg.kode.kodebrowser.ui.model.TabViewModel;

import timber.log.Timber;

public class TabsFragmentHelper {

    private FragmentManager mFragmentManager;

    /**
     * The fragment last shown, or null when hideBrowserFragment has run or its tab was removed.
     */
    private BrowserFragment mCurrentBrowserFragment;

    public TabsFragmentHelper(FragmentManager fragmentManager) {
        mFragmentManager = fragmentManager;
    }

    /**
     * Tag key for a tab; for example, id 42 gives "BrowserFragment:42". Every find, add and remove
     * must use this key so that they all agree.
     */
    private String makeBrowserFragmentName(long tabId) {
        return BrowserFragment.class.getSimpleName() + ":" + tabId;
    }

    public BrowserFragment findBrowserFragment(long tabId) {
        String browserTag = makeBrowserFragmentName(tabId);
        return (BrowserFragment) mFragmentManager.findFragmentByTag(browserTag);
    }

    public BrowserFragment getCurrentBrowserFragment() {
        return mCurrentBrowserFragment;
    }

    public void hideBrowserFragment() {
        // Unbinds from the search bar before detaching. The reference is cleared even when the
        // fragment was already detached.
        if (mCurrentBrowserFragment != null && !mCurrentBrowserFragment.isDetached()) {
            Timber.d("Detaching item # %s", mCurrentBrowserFragment.getTag());
            mCurrentBrowserFragment.unbind();
            mFragmentManager.beginTransaction().detach(mCurrentBrowserFragment).commit();
        }
        mCurrentBrowserFragment = null;
    }

    public boolean isShowingBrowserFragment() {
        return mCurrentBrowserFragment != null && !mCurrentBrowserFragment.isDetached();
    }

    public void removeBrowserFragment(long tabId) {
        String browserTag = makeBrowserFragmentName(tabId);
        BrowserFragment fragment = (BrowserFragment) mFragmentManager.findFragmentByTag(browserTag);
        if (fragment != null) {
            mFragmentManager.beginTransaction().remove(fragment).commit();
            // Only clears the current reference when the removed fragment is the one being shown.
            if (mCurrentBrowserFragment == fragment) {
                mCurrentBrowserFragment = null;
            }
        }
    }

    public BrowserFragment showBrowserFragment(SearchBar searchBar, TabViewModel tabViewModel) {
        // Detaching the previous tab first keeps only one fragment attached in the container.
        if (mCurrentBrowserFragment != null) {
            hideBrowserFragment();
        }
        BrowserFragment browserFragment;
        String browserTag = makeBrowserFragmentName(tabViewModel.getId());
        browserFragment = (BrowserFragment) mFragmentManager.findFragmentByTag(browserTag);
        if (browserFragment != null) {
            // Case 1: the tab already exists so we can just attach it again and make it visible
            Timber.d("Attaching item # %s", browserTag);
            mFragmentManager.beginTransaction().attach(browserFragment).commit();

        } else {
            // Case 2: the tab was not found because it hasn't been created yet, so we add the
            // browser fragment.
            Timber.d("Adding item # %s", browserTag);
            browserFragment = BrowserFragment.newInstance(tabViewModel.getId());
            // Added with the tag so later find, show or remove calls can locate it by tab id.
            // State loss is allowed on this commit.
            mFragmentManager.beginTransaction()
                    .add(R.id.container_browser, browserFragment, browserTag)
                    .commitAllowingStateLoss();
        }
        // Binding happens in both cases, matching the unbind done in hideBrowserFragment.
        browserFragment.bindWith(searchBar);
        mCurrentBrowserFragment = browserFragment;
        return browserFragment;
    }

}
