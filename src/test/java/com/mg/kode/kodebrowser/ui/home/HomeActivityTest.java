/*
 * Drives HomeActivity through its search bar and TabsFragmentHelper. Sending an address loads it
 * in tab 1 and echoes the URL back into the bar, and tabs can be hidden, shown again, detached and
 * removed.
 */
package com.mg.kode.kodebrowser.ui.home;

import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;

import com.mg.kode.kodebrowser.ui.home.browser.BrowserFragment;
import com.mg.kode.kodebrowser.ui.home.tabs.TabsFragmentHelper;
import com.mg.kode.kodebrowser.ui.model.TabViewModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    private final HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();

    private void go(String address) {
        activity.mSearchBar.setText(address);
        // Fires the Go action, which the bound BrowserFragment's editor listener handles.
        activity.mSearchBar.onEditorAction(EditorInfo.IME_ACTION_GO);
    }

    @Test
    public void addressSentFromTheSearchBarLoadsInTheFirstTab() {
        go("example.com");
        WebView webView = (WebView) activity.mTabsFragmentHelper.findBrowserFragment(1).getView();
        assertEquals("http://example.com/", shadowOf(webView).getLastLoadedUrl());
        assertEquals("http://example.com/", activity.mSearchBar.getText().toString());
    }

    @Test
    public void tabsAreHiddenReattachedUnboundAndRemoved() {
        TabsFragmentHelper tabs = activity.mTabsFragmentHelper;
        BrowserFragment first = tabs.getCurrentBrowserFragment();
        WebView firstView = (WebView) first.getView();
        tabs.hideBrowserFragment();
        // Idling the main looper runs the pending fragment transactions before the state is
        // checked.
        shadowOf(getMainLooper()).idle();
        assertFalse(tabs.isShowingBrowserFragment());
        go("example.org");
        // The hidden tab's WebView must not load the address sent while it is hidden.
        assertNull(shadowOf(firstView).getLastLoadedUrl());

        BrowserFragment second = tabs.showBrowserFragment(activity.mSearchBar, new TabViewModel(2));
        // Showing tab 1 again returns the same fragment instance, and after idling, tab 2 is
        // expected to be detached and tab 1 attached.
        assertSame(first, tabs.showBrowserFragment(activity.mSearchBar, new TabViewModel(1)));
        shadowOf(getMainLooper()).idle();
        assertTrue(second.isDetached() && !first.isDetached());
        tabs.removeBrowserFragment(1);
        shadowOf(getMainLooper()).idle();
        assertNull(tabs.findBrowserFragment(1));
        assertNull(tabs.getCurrentBrowserFragment());
    }
}
