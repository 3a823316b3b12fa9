/*
 * Builds PremiumActivity and checks the plan list and the result of a purchase that does not
 * complete, then calls BillingHelper's purchase query directly. The first test expects premium to
 * stay off in both MyApplication and PrefUtils, with the buy button still visible. The second
 * marks a lifetime purchase through store.BillingStore and expects queryPurchases to turn premium
 * on in both places.
 */
package com.dallavan.musicplayer.shell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dallavan.musicplayer.MyApplication;
import com.dallavan.musicplayer.activity.PremiumActivity;
import com.dallavan.musicplayer.iap.BillingHelper;
import com.dallavan.musicplayer.utils.PrefUtils;
import com.recorder.music.mp3.musicplayer.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Premium: the plans with prices; a purchase the store answers unpaid leaves the user unpaid. */
@RunWith(RobolectricTestRunner.class)
public class PremiumTest {

    @Test
    public void purchaseAnsweredUnpaidLeavesTheUserUnpaid() {
        PremiumActivity activity = Robolectric.buildActivity(PremiumActivity.class).setup().get();
        // Idle lets the billing helper's posted answers reach the activity before plan prices are
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView plans = activity.findViewById(R.id.rv_vip_plan);
        assertEquals(3, plans.getAdapter().getItemCount());
        TextView monthly = plans.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_plan_price);
        // The monthly row is checked only to contain the price BillingHelper reports, not to equal
        // it.
        assertTrue(monthly.getText().toString().contains(BillingHelper.getInstance().monthlyPrice()));

        // Plan 2 is chosen and bought; the store's answer here is unpaid.
        plans.findViewHolderForAdapterPosition(2).itemView.performClick();
        activity.findViewById(R.id.btn_free_trial).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(MyApplication.isPremium());
        assertFalse(PrefUtils.isPremium(activity));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.btn_free_trial).getVisibility());
        // The member label stays hidden while the user is unpaid.
        assertTrue(activity.findViewById(R.id.tv_become_vip_member).getVisibility() != View.VISIBLE);

        activity.findViewById(R.id.btn_close).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void queryPurchasesMakesAnOwnerPremiumAndLeavesOthersAsTheyAre() {
        android.app.Application app = org.robolectric.RuntimeEnvironment.getApplication();
        // With nothing purchased the query leaves premium off.
        BillingHelper.getInstance().queryPurchases();
        assertFalse(PrefUtils.isPremium(app));

        // Once the product is recorded as bought, the same query turns premium on in both
        // MyApplication and the preferences.
        store.BillingStore.setPurchased(app, "premium_lifetime");
        BillingHelper.getInstance().queryPurchases();
        assertTrue(MyApplication.isPremium());
        assertTrue(PrefUtils.isPremium(app));
    }
}
