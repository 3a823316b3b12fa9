// Stand-in for the Google Play billing store (Play Billing Library and the store behind it, not served
// here), which iap.BillingHelper talks to. It answers unpaid: the user owns nothing, a purchase never
// completes (the flow reports it cancelled), and prices come from the product list below. Only a
// test's own call to setPurchased gives the user a product.
package store;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class BillingStore {
    public static final int RESULT_OK = 0;
    public static final int RESULT_USER_CANCELED = 1;

    private static final String PREFS = "billing_store";
    private static final String KEY_OWNED = "owned_products";

    public static final class Product {
        public final String id;
        /** Regular price, formatted for display. */
        public final String price;
        /** Price while a sale runs, formatted for display. */
        public final String salePrice;
        /** A subscription whose first days are free. */
        public final boolean freeTrial;

        Product(String id, String price, String salePrice, boolean freeTrial) {
            this.id = id;
            this.price = price;
            this.salePrice = salePrice;
            this.freeTrial = freeTrial;
        }
    }

    public interface PurchaseListener {
        void onPurchaseResult(int result, String productId);
    }

    private static final List<Product> PRODUCTS = Collections.unmodifiableList(Arrays.asList(
            new Product("premium_monthly", "$1.99", "$0.99", true),
            new Product("premium_yearly", "$9.99", "$5.99", true),
            new Product("premium_lifetime", "$19.99", "$11.99", false)));

    private BillingStore() {
    }

    public static List<Product> queryProducts() {
        // Returned at once, whereas Play Billing fetches product details from the store
        // asynchronously.
        return PRODUCTS;
    }

    /** The ids of the products the user owns. */
    public static Set<String> queryPurchases(Context context) {
        return new HashSet<>(prefs(context).getStringSet(KEY_OWNED, Collections.emptySet()));
    }

    /** The purchase flow for productId: it never completes; the listener hears, on the main thread, that it was cancelled. */
    public static void launchPurchase(Activity activity, String productId, PurchaseListener listener) {
        // The activity argument is ignored and no purchase screen appears, unlike Play Billing,
        // whose launchBillingFlow opens one on that activity; the posted result never reaches the
        // listener from inside this call.
        new Handler(Looper.getMainLooper()).post(() -> listener.onPurchaseResult(RESULT_USER_CANCELED, productId));
    }

    /** For tests only (nothing in the app calls it): the user owns productId from now on. */
    public static void setPurchased(Context context, String productId) {
        Set<String> owned = queryPurchases(context);
        owned.add(productId);
        prefs(context).edit().putStringSet(KEY_OWNED, owned).commit();
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
