/*
 * Builds a ProgressDialog whose content is replaced with the custom_progress_dialog layout showing
 * the given message.
 */
package com.dallavan.musicplayer.view;

import android.app.ProgressDialog;
import android.content.Context;
import android.view.LayoutInflater;

import app.ui.binding.CustomProgressDialogBinding;

public class ProgressDialogs {

    /** Shows a spinner with message (custom_progress_dialog) and returns the dialog. */
    public static ProgressDialog show(Context context, String message) {
        ProgressDialog dialog = new ProgressDialog(context);
        // setContentView comes only after show, because the dialog's own setup runs on first show
        // and would otherwise replace the custom layout; the caller dismisses the returned dialog.
        dialog.show();
        CustomProgressDialogBinding binding = CustomProgressDialogBinding.inflate(LayoutInflater.from(context));
        binding.textMessage.setText(message);
        dialog.setContentView(binding.getRoot());
        return dialog;
    }
}
