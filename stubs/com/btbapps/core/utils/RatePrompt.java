// Stand-in for com.btbapps.core.utils.RatePrompt (the maker's rate-prompt helper, not served here): it
// sets no limit of its own, so the app's own rules decide when the rate prompt shows.
package com.btbapps.core.utils;

public class RatePrompt {
    private RatePrompt() {
    }

    public static boolean isAllowed() {
        return true;
    }
}
