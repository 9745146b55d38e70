/*
 * Shows a swipeable pager of media, either local downloaded files or web media URIs, with a
 * toolbar whose title and buttons depend on the current item. The static starters put into the
 * intent the start index and either a file list, or URIs with a title, site name, page URL and
 * start time. onCreate reads these extras, builds the adapter and restores the page. Delete,
 * rename and download go through the injected presenter; download travels by a local broadcast
 * that the activity sends to its own receiver. Non-premium users get a native ad view every few
 * page changes, and an interstitial may show when the activity stops.
 */
package com.mg.kode.kodebrowser.ui.mediaviewer;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.crashlytics.android.Crashlytics;
import com.google.common.base.Strings;
import com.mg.kode.kodebrowser.R;
import com.mg.kode.kodebrowser.data.local.PreferenceManager;
import com.mg.kode.kodebrowser.data.model.KodeFile;
import com.mg.kode.kodebrowser.interstitialads.InterstitialAdHolder;
import com.mg.kode.kodebrowser.interstitialads.KodeInterstitialAdHolder;
import com.mg.kode.kodebrowser.managers.KodeUserManager;
import com.mg.kode.kodebrowser.managers.RemoteConfigManager;
import com.mg.kode.kodebrowser.ui.base.BaseActivity;
import com.mg.kode.kodebrowser.ui.base.BaseFragment;
import com.mg.kode.kodebrowser.ui.dialog.MediaViewerOptionDialog;
import com.mg.kode.kodebrowser.ui.download.finished.dialogs.EditFileDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import timber.log.Timber;

public class MediaViewerActivity extends BaseActivity implements ViewPager.OnPageChangeListener,
        MediaViewerOptionDialog.Callback, EditFileDialog.EditActionListener,
        MediaViewerContract.View {

    /**
     * Intent keys read in onCreate. EXTRA_START_INDEX is also the saved-state key for the current
     * page.
     */
    private static final String EXTRA_FILES = "files";
    private static final String EXTRA_URIS = "uris";
    private static final String EXTRA_START_TIME = "start_time";
    private static final String EXTRA_START_INDEX = "start_index";
    private static final String EXTRA_TITLE = "title";
    private static final String EXTRA_SITE_NAME = "site_name";
    private static final String EXTRA_PAGE_URL = "page_url";

    /**
     * Extra keys of the download broadcast, used together with the literal "PAGE_URL" and "ACTION"
     * keys.
     */
    public static final String URL = "URL";
    public static final String TITLE = "TITLE";

    public static final int ACTION_DOWNLOAD = 1;
    private static final String BROADCAST_CLICK = "MediaViewerActivityDownloadClickEvent";

    public static final int MEDIA_VIEWER_REQUEST = 8921;

    @BindView(R.id.button_download)
    ImageButton mDownloadButton;
    @BindView(R.id.button_option)
    ImageButton mOptionButton;
    @BindView(R.id.label_title)
    TextView mTitleLabel;
    @BindView(R.id.toolbar)
    ViewGroup mToolbar;

    @BindView(R.id.view_pager)
    ViewPager mViewPager;
    @BindView(R.id.view_ad)
    MediaViewerAdView mAdView;

    @Inject
    MediaViewerContract.Presenter mPresenter;
    @Inject
    PreferenceManager mPreferenceManager;
    @Inject
    KodeInterstitialAdHolder mInterstitialAdHolder;

    private MediaViewerPagerAdapter mAdapter;
    /**
     * Handles the download broadcast sent by onDownloadClick; it is registered in onCreate and
     * unregistered in onDestroy. A missing ACTION reads as -1 and is ignored.
     */
    private BroadcastReceiver mediaSheetActionsReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            String url = intent.getStringExtra(URL);
            String title = intent.getStringExtra(TITLE);
            String pageUrl = intent.getStringExtra("PAGE_URL");
            int action = intent.getIntExtra("ACTION", -1);

            switch (action) {
                case ACTION_DOWNLOAD:
                    mPresenter.startDownload(url, title, pageUrl);
                    // The viewer closes once the presenter has been asked to start the download.
                    finish();
                    break;
            }
        }
    };

    /**
     * Page selections since the last native ad, starting at 1; onPageSelected advances and resets
     * it.
     */
    private int mScrollCounter = 1;

    /**
     * Removes the current page's file from disk when it exists, then has the presenter delete the
     * stored record by the same path. It then drops the page and closes the viewer.
     */
    private void deleteFile() {
        int currentPage = mViewPager.getCurrentItem();
        Uri uri = mAdapter.getUri(currentPage);

        File file = new File(uri.getPath());
        if (file.exists()) {
            file.delete();
        }
        mPresenter.deleteKodeFile(uri.getPath());
        mAdapter.remove(currentPage);
        finish();
    }

    /**
     * Builds an intent with only the start index and the file list. With no title extra, onCreate
     * picks the file-list adapter.
     */
    public static Intent getMediaViewerIntent(Context context, int index, List<KodeFile> kodeFiles) {
        Intent intent = new Intent(context, MediaViewerActivity.class);
        intent.putExtra(EXTRA_START_INDEX, index);
        intent.putParcelableArrayListExtra(EXTRA_FILES, new ArrayList<>(kodeFiles));
        return intent;
    }

    /**
     * Web-media start with a start time of 0 and no site name or page URL.
     */
    public static void startActivity(Activity activity, int startIndex, List<Uri> uris,
                                     @Nullable String title) {
        startActivity(activity, startIndex, uris, title, 0, null, null);
    }

    /**
     * A null title makes onCreate use the file-list adapter constructor; otherwise it uses the one
     * taking the title, time and page URL.
     */
    public static void startActivity(Activity activity, int startIndex, List<Uri> uris,
                                     @Nullable String title, long time, String siteName,
                                     String pageUrl) {
        Intent intent = new Intent(activity, MediaViewerActivity.class);
        intent.putExtra(EXTRA_START_INDEX, startIndex);
        intent.putExtra(EXTRA_START_TIME, time);
        intent.putExtra(EXTRA_TITLE, title);
        intent.putExtra(EXTRA_SITE_NAME, siteName);
        intent.putExtra(EXTRA_PAGE_URL, pageUrl);
        intent.putParcelableArrayListExtra(EXTRA_URIS, new ArrayList<>(uris));
        activity.startActivity(intent);
    }

    /**
     * A scheme containing "http" (http or https) is treated as web media. Its title is the site
     * name, or the URI host if the site name is null or empty, and only download is offered. Local
     * items show a position label and only the option button; for example, index 2 of 5 items
     * fills the format with 3 and 5.
     */
    private void updateToolbar(int index, String siteName) {
        int size = mAdapter.getCount();
        Uri uri = mAdapter.getUri(index);

        if (uri.getScheme().contains("http")) {
            mTitleLabel.setText(Strings.isNullOrEmpty(siteName) ? uri.getHost() : siteName);
            mOptionButton.setVisibility(View.INVISIBLE);
            mDownloadButton.setVisibility(View.VISIBLE);
        } else {
            String format = getText(R.string.media_view_title_format).toString();
            mTitleLabel.setText(String.format(format, (index + 1), size));
            mOptionButton.setVisibility(View.VISIBLE);
            mDownloadButton.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_media;
    }

    /**
     * Immersive sticky mode: the status and navigation bars are hidden and reappear only briefly
     * on a swipe from a screen edge.
     */
    @SuppressLint("InlinedApi")
    public void hideSystemUi() {
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LOW_PROFILE | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |
                        View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                        View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }

    /**
     * Slides the toolbar up by its own height, then sets it GONE when the animation ends.
     */
    public void hideToolbar() {
        mToolbar.animate().setDuration(getResources().getInteger(android.R.integer.config_shortAnimTime)).setListener(
                new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        mToolbar.setVisibility(View.GONE);
                    }
                }).translationY(-mToolbar.getHeight()).start();
    }

    /**
     * ViewPager clamps the index, so calling this on the last page leaves the pager in place.
     */
    public void nextPage() {
        int position = mViewPager.getCurrentItem();
        mViewPager.setCurrentItem(position + 1);
    }

    /**
     * Also bound to the close button. While the native ad is shown, the first press only hides the
     * ad.
     */
    @Override
    @OnClick(R.id.button_close)
    public void onBackPressed() {
        if (mAdView.isShown()) {
            mAdView.hide();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must come before onAttach, since injection is what supplies the presenter.
        getActivityComponent().inject(this);
        mPresenter.onAttach(this);
        // Counted only on a fresh launch, so recreation after rotation does not add a view. onStop
        // relies on this count.
        if (savedInstanceState == null) {
            mPreferenceManager.incrementVideoImageViewCount();
        }
        ArrayList<KodeFile> files = getIntent().getParcelableArrayListExtra(EXTRA_FILES);
        ArrayList<Uri> uris = getIntent().getParcelableArrayListExtra(EXTRA_URIS);
        long startTime = getIntent().getLongExtra(EXTRA_START_TIME, 0);
        String title = getIntent().getStringExtra(EXTRA_TITLE);
        String siteName = getIntent().getStringExtra(EXTRA_SITE_NAME);
        String pageUrl = getIntent().getStringExtra(EXTRA_PAGE_URL);

        if (title != null) {
            mAdapter = new MediaViewerPagerAdapter(getSupportFragmentManager(), this, mViewPager, uris, title, startTime, pageUrl);
        } else {
            mAdapter = new MediaViewerPagerAdapter(getSupportFragmentManager(), this, mViewPager, uris, files);
        }

        // After recreation, a saved page index takes priority over the intent's start index.
        int index = (savedInstanceState != null) ? savedInstanceState.getInt(EXTRA_START_INDEX, 0)
                : getIntent().getIntExtra(EXTRA_START_INDEX, 0);
        mViewPager.setAdapter(mAdapter);
        mViewPager.setCurrentItem(index, false);
        // The listener is added after the initial setCurrentItem, so placing the start page does
        // not call onPageSelected or touch the ad counter. Instead, the adapter is told about the
        // start page after 600 ms and the toolbar is set below.
        mViewPager.addOnPageChangeListener(this);

        new Handler().postDelayed(() -> mAdapter.onPageSelected(index), 600L);

        updateToolbar(index, siteName);

        // The native ad view is only initialised for non-premium users when remote config enables
        // it. The same check gates showing it in onPageSelected.
        if (!KodeUserManager.isPremium(this) && RemoteConfigManager.getInstance().isActiveMediaViewerNativeAd()) {
            mAdView.init();
        }

        LocalBroadcastManager.getInstance(this).registerReceiver(mediaSheetActionsReceiver, new
                IntentFilter(BROADCAST_CLICK));
    }

    @Override
    public void onDeleteClicked() {
        int currentPage = mViewPager.getCurrentItem();
        // The confirm message names the current page's file. The file is deleted only on the
        // positive button; cancel does nothing.
        String title = String.format(getString(R.string.confirm_delete),
                mAdapter.getKodeFile(currentPage).getName());
        new AlertDialog.Builder(this, R.style.AppTheme_Dialog_Default)
                .setTitle(R.string.delete_file)
                .setMessage(title)
                .setPositiveButton(R.string.yes, (dialog, which) -> deleteFile())
                .setNegativeButton(R.string.cancel, (dialog, which) -> {
                }).show();
    }

    @Override
    protected void onDestroy() {
        // Releases the ad, detaches the presenter and unregisters the receiver before the
        // superclass teardown.
        mAdView.release();
        mPresenter.onDetach();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mediaSheetActionsReceiver);
        super.onDestroy();
    }

    @OnClick(R.id.button_download)
    public void onDownloadClick() {
        String title = "", uri = "", pageUrl = "";
        // Reads the current page's item. If it is neither fragment type, empty strings are sent.
        BaseFragment fragment = (BaseFragment) mAdapter.getItem(mViewPager.getCurrentItem());
        if (fragment instanceof LocalVideoPlayerFragment) {
            LocalVideoPlayerFragment f = (LocalVideoPlayerFragment) fragment;
            title = f.getTitle();
            uri = f.getUri().toString();
            pageUrl = f.getPageUrl();
        } else if (fragment instanceof FileIsCorruptedViewerFragment) {
            FileIsCorruptedViewerFragment f = (FileIsCorruptedViewerFragment) fragment;
            title = f.getTitle();
            uri = f.getUri().toString();
        }
        // Stores the values as Crashlytics keys, which are attached to any later crash report.
        Crashlytics.setString("uri", uri);
        Crashlytics.setString("title", title);
        // Sent locally. The receiver registered in onCreate turns it into a presenter download and
        // then finishes.
        Intent intent = new Intent(BROADCAST_CLICK);
        intent.putExtra(URL, uri);
        intent.putExtra(TITLE, title);
        intent.putExtra("PAGE_URL", pageUrl);
        intent.putExtra("ACTION", ACTION_DOWNLOAD);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }


    @Override
    public void onEditClicked() {
        int currentPage = mViewPager.getCurrentItem();
        // The current page index is passed as the dialog id and comes back as id in
        // onEditConfirmed.
        EditFileDialog dialog = EditFileDialog.newInstance(currentPage,
                mAdapter.getKodeFile(currentPage).getName());
        dialog.show(getSupportFragmentManager(), "RenameDialog");
    }

    @Override
    public void onEditConfirmed(int id, String newName) {
        int currentPage = mViewPager.getCurrentItem();
        // The file is looked up by the returned id and renamed through the presenter, while the
        // adapter title is updated at the current page.
        KodeFile kodeFile = mAdapter.getKodeFile(id);
        mPresenter.renameKodeFile(kodeFile.getId(), newName);
        mAdapter.updateFileTitle(currentPage, newName);
        Timber.d("onEditConfirmed() called with: index = [" + id + "], newName = [" + newName + "]");
    }

    @OnClick(R.id.button_option)
    public void onOptionClick() {
        // setCallback(this) routes the option the user picks back to this activity's callback
        // methods.
        new MediaViewerOptionDialog.Builder().setCallback(this).show(getSupportFragmentManager());
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // The site name is read again from the launch intent, since it is not stored in a field.
        updateToolbar(position, getIntent().getStringExtra(EXTRA_SITE_NAME));
        if (!KodeUserManager.isPremium(this) && RemoteConfigManager.getInstance().isActiveMediaViewerNativeAd()) {
            // With a remote counter of 3, the first selection moves the counter from 1 to 2 and
            // the second from 2 to 3. The third selection shows the ad and resets the counter, so
            // an ad appears every third page change. A remote counter of 1 or less shows an ad on
            // every change.
            if (mScrollCounter >= RemoteConfigManager.getInstance().getMediaViewerNativeAdCounter()) {
                mScrollCounter = 1;
                mAdView.show();
            } else {
                mScrollCounter++;
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Read back in onCreate to restore the page after recreation.
        outState.putInt(EXTRA_START_INDEX, mViewPager.getCurrentItem());
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onStop() {
        if (getRemoteConfigManager().isInterstitialViewsActive()) {
            // Shows the open-file interstitial when the view count is a multiple of the grace
            // count; for example, a grace count of 3 fires on views 3, 6 and 9. It is skipped when
            // stopping for a configuration change.
            if (mPreferenceManager.getVideoImageViewCount()
                    % getRemoteConfigManager().getInterstitialViewsGraceCount() == 0
                    && !isChangingConfigurations()) {
                mInterstitialAdHolder.show(InterstitialAdHolder.InterstitialPlace.OPEN_FILE);
            }
        }
        super.onStop();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    /**
     * Clamped the same way as nextPage, so the first page stays put.
     */
    public void prevPage() {
        int position = mViewPager.getCurrentItem();
        mViewPager.setCurrentItem(position - 1);
    }

    @Override
    public void showErrorInView(Throwable throwable) {
    }

    /**
     * Brings the bars back while keeping the stable, fullscreen layout flags so the content does
     * not shift.
     */
    public void showSystemUi() {
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                        View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
    }

    /**
     * Sets the toolbar VISIBLE at the start of the animation, then slides it back to its resting
     * position.
     */
    public void showToolbar() {
        mToolbar.animate().setDuration(getResources().getInteger(android.R.integer.config_shortAnimTime)).setListener(
                new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        mToolbar.setVisibility(View.VISIBLE);
                    }
                }).translationY(0).start();
    }

    public void toggleToolbar() {
        // Decides by visibility alone, which hideToolbar changes to GONE only at the end of its
        // animation.
        if (mToolbar.getVisibility() == View.VISIBLE) {
            hideToolbar();
        } else {
            showToolbar();
        }
    }

    /**
     * Presenter callback after a rename. It updates the adapter's file by id and refreshes the
     * pages.
     */
    @Override
    public void updateName(long id, String name) {
        mAdapter.updateFile(id, name);
        mAdapter.notifyDataSetChanged();
    }
}
