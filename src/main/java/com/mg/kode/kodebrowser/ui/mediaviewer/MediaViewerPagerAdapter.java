/*
 * Supplies media viewer pages from one of two sources: a list of web URIs sharing one title, start
 * time and page URL, or a list of saved KodeFiles, each with its own title. getItem builds a video
 * page, or a corrupted-file page for an empty local file. The page-change listener registered in
 * the constructor plays the selected page's video and pauses pages with other URIs. remove,
 * updateFile and updateFileTitle change the backing list in place.
 */
package com.mg.kode.kodebrowser.ui.mediaviewer;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;

import com.mg.kode.kodebrowser.data.model.KodeFile;

import java.io.File;
import java.util.List;

public class MediaViewerPagerAdapter extends FragmentStatePagerAdapter {

    static final String ARG_URI = "uri";
    static final String ARG_TITLE = "title";
    static final String ARG_START_TIME = "start_time";
    static final String ARG_PAGE_URL = "page_url";

    private final List<Uri> mUris;
    private List<KodeFile> mFiles;
    private final String mTitle;
    private final long mStartTime;
    private final String mPageUrl;
    private final FragmentManager mFragmentManager;

    public MediaViewerPagerAdapter(FragmentManager fragmentManager, Context context, ViewPager viewPager,
                                   List<Uri> uris, String title, long startTime, String pageUrl) {
        super(fragmentManager);
        mFragmentManager = fragmentManager;
        mUris = uris;
        mTitle = title;
        mStartTime = startTime;
        mPageUrl = pageUrl;
        // The listener is added once per adapter, so each page change calls onPageSelected below.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                MediaViewerPagerAdapter.this.onPageSelected(position);
            }
        });
    }

    /**
     * The files are the pages; without files, the URIs are.
     */
    public MediaViewerPagerAdapter(FragmentManager fragmentManager, Context context, ViewPager viewPager,
                                   List<Uri> uris, List<KodeFile> files) {
        // File mode ignores title, start time and page URL: each title comes from the file's name,
        // and the start time is 0.
        this(fragmentManager, context, viewPager, uris, null, 0, null);
        mFiles = files;
    }

    @Override
    public int getCount() {
        // With files [a, b], the count is 2 whatever the URI list holds.
        return mFiles != null ? mFiles.size() : mUris.size();
    }

    @Override
    public Fragment getItem(int position) {
        Uri uri = getUri(position);
        Bundle args = new Bundle();
        args.putParcelable(ARG_URI, uri);
        args.putString(ARG_TITLE, mFiles != null ? mFiles.get(position).getName() : mTitle);
        args.putLong(ARG_START_TIME, mStartTime);
        args.putString(ARG_PAGE_URL, mPageUrl);
        boolean corrupted = "file".equals(uri.getScheme()) && new File(uri.getPath()).length() == 0;
        Fragment fragment = corrupted ? new FileIsCorruptedViewerFragment() : new LocalVideoPlayerFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public Uri getUri(int position) {
        return mFiles != null ? Uri.fromFile(new File(mFiles.get(position).getPath())) : mUris.get(position);
    }

    public KodeFile getKodeFile(int position) {
        return mFiles.get(position);
    }

    public void remove(int position) {
        (mFiles != null ? mFiles : mUris).remove(position);
        notifyDataSetChanged();
    }

    public void updateFileTitle(int position, String name) {
        KodeFile file = mFiles.get(position);
        // KodeFile fields are final, so the entry is replaced; pages already built keep the title
        // argument they were created with.
        mFiles.set(position, new KodeFile(file.getId(), name, file.getPath()));
    }

    public void updateFile(long id, String name) {
        for (int i = 0; i < mFiles.size(); i++) {
            if (mFiles.get(i).getId() == id) {
                updateFileTitle(i, name);
            }
        }
    }

    public void onPageSelected(int position) {
        for (Fragment fragment : mFragmentManager.getFragments()) {
            if (fragment instanceof LocalVideoPlayerFragment) {
                LocalVideoPlayerFragment page = (LocalVideoPlayerFragment) fragment;
                page.setPlaying(page.getUri().equals(getUri(position)));
            }
        }
    }
}
