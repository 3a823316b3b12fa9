/*
 * Singleton that caches the store's products by id and turns store results into the app's premium
 * flag. initialize must run first: it stores the application context that queryPurchases and
 * onPremium use and fills the product map that the price and trial getters read; before that the
 * getters give empty strings or false. A completed purchase and an owned plan found by
 * queryPurchases both end in onPremium, which sets the in-memory and stored flags and then
 * notifies every registered listener.
 */
package com.dallavan.musicplayer.iap;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.dallavan.musicplayer.MyApplication;
import com.dallavan.musicplayer.utils.FeatureFlags;
import com.dallavan.musicplayer.utils.PrefUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

import store.BillingStore;

/**
 * The app's access to the billing store: the premium plans (monthly and yearly subscriptions, a
 * lifetime purchase), their prices, purchases, and the premium state that owning one of them gives.
 */
public class BillingHelper {
    private static final String TAG = "BillingHelper";
    private static final String MONTHLY = "premium_monthly";
    private static final String YEARLY = "premium_yearly";
    private static final String LIFETIME = "premium_lifetime";

    private static BillingHelper instance;

    private Context context;
    /**
     * Keyed by product id; a plan the store did not return is absent, so its price getters give
     * "".
     */
    private final Map<String, BillingStore.Product> products = new HashMap<>();
    /**
     * Copy-on-write lets a listener be added while another call loops over the list, without
     * ConcurrentModificationException; a loop sees the list as it was when it began.
     */
    private final List<BillingListener> listeners = new CopyOnWriteArrayList<>();

    public interface BillingListener {
        void onPurchaseCompleted();

        void onPlansRefreshed();
    }

    private BillingHelper() {
    }

    /**
     * synchronized makes concurrent first calls share one instance.
     */
    public static synchronized BillingHelper getInstance() {
        if (instance == null) {
            instance = new BillingHelper();
        }
        return instance;
    }

    public void initialize(Context context) {
        // The application context keeps the singleton from holding an activity; products load
        // right away, so prices are readable once this returns.
        this.context = context.getApplicationContext();
        loadProducts();
    }

    /**
     * Restores what the user owns: any plan makes the user premium, and that is stored for the next
     * start; owning none leaves the user as they are.
     */
    public void queryPurchases() {
        // Uses the context stored by initialize, which must have run before this.
        Set<String> owned = BillingStore.queryPurchases(context);
        if (owned.contains(MONTHLY) || owned.contains(YEARLY) || owned.contains(LIFETIME)) {
            onPremium();
        }
    }

    public void addListener(BillingListener listener) {
        listeners.add(listener);
    }

    /** A sale runs while the remote sale config names an end ("sale_time", epoch seconds) still to come. */
    public boolean isSaleActive() {
        String saleConfig = FeatureFlags.getSaleConfig();
        if (TextUtils.isEmpty(saleConfig)) return false;
        try {
            // sale_time is in seconds, so it is multiplied by 1000 to compare with the millisecond
            // clock; e.g. 100 is compared as 100000. A missing or non-numeric key throws
            // JSONException and counts as no sale.
            return new JSONObject(saleConfig).getLong("sale_time") * 1000 > System.currentTimeMillis();
        } catch (JSONException e) {
            return false;
        }
    }

    /** The subscriptions come with a free trial. */
    public boolean isTrialAvailable() {
        BillingStore.Product yearly = products.get(YEARLY);
        BillingStore.Product monthly = products.get(MONTHLY);
        // Either subscription offering a trial is enough; the lifetime plan is not checked, and a
        // product not loaded counts as no trial.
        return (yearly != null && yearly.freeTrial) || (monthly != null && monthly.freeTrial);
    }

    /** The price now: the sale price while a sale runs. */
    public String monthlyPrice() {
        return price(MONTHLY);
    }

    public String yearlyPrice() {
        return price(YEARLY);
    }

    public String lifetimePrice() {
        return price(LIFETIME);
    }

    /** The regular price. */
    public String monthlyFullPrice() {
        return fullPrice(MONTHLY);
    }

    public String yearlyFullPrice() {
        return fullPrice(YEARLY);
    }

    public String lifetimeFullPrice() {
        return fullPrice(LIFETIME);
    }

    public void purchaseMonthly(Activity activity) {
        purchase(activity, MONTHLY);
    }

    public void purchaseYearly(Activity activity) {
        purchase(activity, YEARLY);
    }

    public void purchaseLifetime(Activity activity) {
        purchase(activity, LIFETIME);
    }

    /** Reads the plans and their prices from the store again. */
    public void refreshProducts() {
        // Listeners are told only after the map is rebuilt, so price getters they call see the new
        // values.
        loadProducts();
        for (BillingListener listener : listeners) {
            listener.onPlansRefreshed();
        }
    }

    private void loadProducts() {
        // Cleared first so a plan the store no longer returns is dropped; a duplicate id keeps the
        // last one in the list.
        products.clear();
        for (BillingStore.Product product : BillingStore.queryProducts()) {
            products.put(product.id, product);
        }
    }

    private String price(String productId) {
        BillingStore.Product product = products.get(productId);
        if (product == null) return "";
        // The sale is checked on every call, so the price goes back to regular once sale_time
        // passes, with no refresh.
        return isSaleActive() ? product.salePrice : product.price;
    }

    private String fullPrice(String productId) {
        BillingStore.Product product = products.get(productId);
        return product == null ? "" : product.price;
    }

    private void purchase(Activity activity, String productId) {
        // The callback gets the result code and product id; only RESULT_OK grants premium,
        // anything else is just logged.
        BillingStore.launchPurchase(activity, productId, (result, id) -> {
            if (result == BillingStore.RESULT_OK) {
                onPremium();
            } else {
                Log.i(TAG, "purchase of " + id + " not completed: " + result);
            }
        });
    }

    private void onPremium() {
        // Set in memory for this run and in preferences for the next start; nothing in this class
        // sets either back to false.
        MyApplication.setPremium(true);
        PrefUtils.setPremium(context, true);
        for (BillingListener listener : listeners) {
            listener.onPurchaseCompleted();
        }
    }
}
