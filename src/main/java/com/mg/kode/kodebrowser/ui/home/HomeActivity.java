/*
 * Home screen that opens browser tab 1 through a TabsFragmentHelper and binds that tab to the
 * search bar.
 */
package com.mg.kode.kodebrowser.ui.home;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.mg.kode.kodebrowser.R;
import com.mg.kode.kodebrowser.ui.base.BaseActivity;
import com.mg.kode.kodebrowser.ui.custom.searchbar.SearchBar;
import com.mg.kode.kodebrowser.ui.home.tabs.TabsFragmentHelper;
import com.mg.kode.kodebrowser.ui.model.TabViewModel;

import butterknife.BindView;

public class HomeActivity extends BaseActivity {

    @BindView(R.id.search_bar)
    SearchBar mSearchBar;

    TabsFragmentHelper mTabsFragmentHelper;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_home;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate because the layout and the ButterKnife binding of mSearchBar
        // happen there; any earlier and the search bar would still be null.
        mTabsFragmentHelper = new TabsFragmentHelper(getSupportFragmentManager());
        mTabsFragmentHelper.showBrowserFragment(mSearchBar, new TabViewModel(1));
    }
}
