/*
 * Page shown instead of a player when a file is corrupted: centered white text built in code, with
 * title and URI read from the arguments that MediaViewerPagerAdapter.getItem sets.
 */
package com.mg.kode.kodebrowser.ui.mediaviewer;

import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mg.kode.kodebrowser.R;
import com.mg.kode.kodebrowser.ui.base.BaseFragment;

public class FileIsCorruptedViewerFragment extends BaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TextView message = new TextView(getContext());
        message.setText(R.string.file_is_corrupted);
        message.setTextColor(Color.WHITE);
        message.setGravity(Gravity.CENTER);
        return message;
    }

    public String getTitle() {
        // These getters work only after the adapter has called setArguments.
        return getArguments().getString(MediaViewerPagerAdapter.ARG_TITLE);
    }

    public Uri getUri() {
        return getArguments().getParcelable(MediaViewerPagerAdapter.ARG_URI);
    }
}
