/*
 * Dialog that lists the media viewer options from an array resource and reports the choice through
 * a Callback supplied by its Builder.
 */
package com.mg.kode.kodebrowser.ui.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AlertDialog;

import com.mg.kode.kodebrowser.R;

public class MediaViewerOptionDialog extends DialogFragment {

    public interface Callback {
        void onEditClicked();

        void onDeleteClicked();
    }

    private Callback mCallback;

    public static class Builder {
        private Callback mCallback;

        public Builder setCallback(Callback callback) {
            mCallback = callback;
            return this;
        }

        /**
         * Creates a new dialog on each call and shows it under a fixed tag.
         */
        public void show(FragmentManager fragmentManager) {
            MediaViewerOptionDialog dialog = new MediaViewerOptionDialog();
            // The callback is handed over in memory, not through the fragment arguments.
            dialog.mCallback = mCallback;
            dialog.show(fragmentManager, "MediaViewerOptionDialog");
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(getContext(), R.style.AppTheme_Dialog_Default)
                .setItems(R.array.media_viewer_options, (dialog, which) -> {
                    // Row 0 means edit; any other row index is taken as delete.
                    if (which == 0) {
                        mCallback.onEditClicked();
                    } else {
                        mCallback.onDeleteClicked();
                    }
                }).create();
    }
}
