package com.vallafen.tms.tools;

import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

/**
 * Message and confirmation dialogs; the callback gets each button's click with its dialog.
 */
public class ConfirmDialog {

    public interface Callback {
        void onPositiveButtonClick(DialogInterface dialog);

        void onNegativeButtonClick(DialogInterface dialog);
    }

    /**
     * A message with one button; closing the dialog otherwise counts as the negative choice.
     */
    public static void alertDialog(Context context, String message, String buttonText, Callback callback) {
        new AlertDialog.Builder(context)
                .setMessage(message)
                .setPositiveButton(buttonText, (dialog, which) -> callback.onPositiveButtonClick(dialog))
                .setOnCancelListener(callback::onNegativeButtonClick)
                .show();
    }

    /**
     * A question with yes and no buttons.
     */
    public static void confirmDialog(Context context, String title, String message, Callback callback) {
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton("بله", (dialog, which) -> callback.onPositiveButtonClick(dialog))
                .setNegativeButton("خیر", (dialog, which) -> callback.onNegativeButtonClick(dialog))
                .show();
    }
}
