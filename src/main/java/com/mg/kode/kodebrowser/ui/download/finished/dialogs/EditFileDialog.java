/*
 * Rename dialog: newInstance stores the file id and current name in the arguments, and
 * onCreateDialog shows a single-line field prefilled with that name. OK passes the id and the
 * edited text to the hosting activity.
 */
package com.mg.kode.kodebrowser.ui.download.finished.dialogs;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;

import com.mg.kode.kodebrowser.R;

public class EditFileDialog extends DialogFragment {

    public interface EditActionListener {
        void onEditConfirmed(int id, String newName);
    }

    private static final String ARG_ID = "id";
    private static final String ARG_NAME = "name";

    public static EditFileDialog newInstance(int id, String name) {
        Bundle args = new Bundle();
        args.putInt(ARG_ID, id);
        args.putString(ARG_NAME, name);
        EditFileDialog dialog = new EditFileDialog();
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        EditText nameField = new EditText(getContext());
        nameField.setSingleLine();
        nameField.setText(getArguments().getString(ARG_NAME));
        return new AlertDialog.Builder(getContext(), R.style.AppTheme_Dialog_Default)
                .setTitle(R.string.rename_file)
                .setView(nameField)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> ((EditActionListener) getActivity())
                        .onEditConfirmed(getArguments().getInt(ARG_ID), nameField.getText().toString()))
                .setNegativeButton(R.string.cancel, null)
                .create();
    }
}
