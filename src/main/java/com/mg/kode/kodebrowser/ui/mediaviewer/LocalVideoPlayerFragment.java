/*
 * Video page that plays its URI in a VideoView from the start time in its arguments. The adapter
 * starts and pauses it through setPlaying, and a tap asks the hosting MediaViewerActivity to
 * toggle its toolbar.
 */
package com.mg.kode.kodebrowser.ui.mediaviewer;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.VideoView;

import com.mg.kode.kodebrowser.ui.base.BaseFragment;

public class LocalVideoPlayerFragment extends BaseFragment {

    private VideoView mVideoView;
    private boolean mPlaying;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mVideoView = new VideoView(getContext());
        mVideoView.setVideoURI(getUri());
        // The stored long start time is narrowed to int for seekTo.
        mVideoView.seekTo((int) getArguments().getLong(MediaViewerPagerAdapter.ARG_START_TIME));
        mVideoView.setOnClickListener(v -> ((MediaViewerActivity) getActivity()).toggleToolbar());
        setPlaying(mPlaying);
        return mVideoView;
    }

    /**
     * Records the wanted state even before the view exists, and onCreateView applies it, so a page
     * selected before its view is built still starts.
     */
    void setPlaying(boolean playing) {
        mPlaying = playing;
        if (mVideoView != null) {
            if (playing) {
                mVideoView.start();
            } else {
                mVideoView.pause();
            }
        }
    }

    public String getTitle() {
        return getArguments().getString(MediaViewerPagerAdapter.ARG_TITLE);
    }

    public Uri getUri() {
        return getArguments().getParcelable(MediaViewerPagerAdapter.ARG_URI);
    }

    public String getPageUrl() {
        return getArguments().getString(MediaViewerPagerAdapter.ARG_PAGE_URL);
    }
}
