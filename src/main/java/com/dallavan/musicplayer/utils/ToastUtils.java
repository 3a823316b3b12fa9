/*
 * Two one-call shortcuts that build and at once show a Toast, one from a string resource and one
 * from literal text, with the duration the caller passes.
 */
package com.dallavan.musicplayer.utils;

import android.content.Context;
import android.widget.Toast;

import androidx.annotation.StringRes;

public class ToastUtils {

    public static void showToast(Context context, @StringRes int resId, int duration) {
        Toast.makeText(context, resId, duration).show();
    }

    public static void showToast(Context context, CharSequence text, int duration) {
        Toast.makeText(context, text, duration).show();
    }
}
