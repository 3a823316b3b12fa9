/*
 * Deletes a single media Uri through MediaStore. On Android R and later both methods launch the
 * system delete-confirmation request, and the outcome is delivered to the caller's result callback
 * with the given requestCode. deleteUri also deletes directly through the ContentResolver on
 * Android Q.
 */
package com.dallavan.musicplayer.utils;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.ContentResolver;
import android.content.IntentSender;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

public class MediaDeleteHelper {
    /**
     * Returns true once the confirmation screen has been launched, not when the item has been
     * deleted. Below Android R it does nothing and returns false.
     */
    public static boolean requestDelete(Fragment fragment, Uri uri, int requestCode) {

        boolean deleteSuccessful = false;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            List<Uri> collection = new ArrayList<>();
            collection.add(uri);
            PendingIntent deleteRequest =
                    MediaStore.createDeleteRequest(fragment.getActivity().getContentResolver(),
                            collection);
            try {
                fragment.startIntentSenderForResult(
                        deleteRequest.getIntentSender(), requestCode, null, 0, 0, 0, null);
                // Means only that the request was started. The user can still decline.
                deleteSuccessful = true;

            } catch (IntentSender.SendIntentException e) {
                e.printStackTrace();
            }
        }
        return deleteSuccessful;
    }

    public static boolean deleteUri(Activity activity, Uri uri, int requestCode) {
        boolean deleteSuccessful = false;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            List<Uri> collection = new ArrayList<>();
            collection.add(uri);
            PendingIntent deleteRequest =
                    MediaStore.createDeleteRequest(activity.getContentResolver(), collection);
            try {
                activity.startIntentSenderForResult(deleteRequest
                        .getIntentSender(), requestCode, null,
                        0, 0, 0);
                deleteSuccessful = true;
            } catch (IntentSender.SendIntentException e) {
                e.printStackTrace();
            }
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // On Android Q the row is deleted directly. The result is true only if at least one
            // row was removed, a SecurityException leaves it false, and versions below Q also
            // return false.
            ContentResolver resolver = activity.getContentResolver();
            try {
                deleteSuccessful = resolver.delete(uri, null, null) > 0;
            } catch (SecurityException e) {
                e.printStackTrace();
            }
        }
        return deleteSuccessful;
    }
}
