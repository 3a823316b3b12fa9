// Stand-in for com.btbapps.core.utils.ActivityInitializer (the maker's helper library, not served
// here): the ad/consent set-up it runs for an activity has nothing to set up without the ads SDK.
package com.btbapps.core.utils;

import android.app.Activity;

public class ActivityInitializer {
    public ActivityInitializer(Activity activity) {
    }

    public void run() {
    }
}
