// Stand-in for com.dallavan.core.AppHelper (the maker's helper library, not served here): permission
// checks, the permission-rationale dialog, store / rate / open-app intents; the native-ad filling has
// nothing to fill, since no native ad ever loads.
package com.dallavan.core;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;

public class AppHelper {
    private AppHelper() {
    }

    /** True when every given permission is granted. */
    public static boolean hasPermissions(Context context, String... permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * Explains why the permissions are needed. "Open settings" opens this app's settings page with
     * startActivityForResult(requestCode), so the activity checks again when the user comes back;
     * the other button runs onCancel.
     */
    public static void showPermissionDialog(Activity activity, int requestCode, DialogInterface.OnClickListener onCancel) {
        new AlertDialog.Builder(activity)
                .setTitle("Permission needed")
                .setMessage("This app needs access to your audio files to find and play your music. "
                        + "Please allow it in the app's settings.")
                .setCancelable(false)
                .setPositiveButton("Open settings", (dialog, which) -> {
                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                            Uri.fromParts("package", activity.getPackageName(), null));
                    activity.startActivityForResult(intent, requestCode);
                })
                .setNegativeButton(android.R.string.cancel, onCancel)
                .show();
    }

    /** Opens this app's page in the store, to rate it. */
    public static void rateApp(Activity activity) {
        openPlayStore(activity, activity.getPackageName());
    }

    /** Opens the store page of packageName: the store app, or its web page when no store app is there. */
    public static void openPlayStore(Context context, String packageName) {
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException e) {
            context.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
        }
    }

    /** Starts the installed app packageName, or opens its store page when it is not installed. */
    public static void openApp(Context context, String packageName) {
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (launch != null) {
            context.startActivity(launch);
        } else {
            openPlayStore(context, packageName);
        }
    }

    /** Fills adView with the assets of nativeAd. No native ad ever loads, so there is nothing to fill. */
    public static void showNativeAd(@Nullable NativeAd nativeAd, NativeAdView adView, boolean bigMedia) {
    }
}
