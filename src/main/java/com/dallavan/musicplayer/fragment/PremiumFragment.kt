/*
 * Shows the premium purchase screen by building a monthly, yearly and lifetime plan list from
 * BillingHelper prices and buying the selected plan when the main button is pressed. The fragment
 * registers with BillingHelper in onViewCreated, so onPurchaseCompleted can swap the offer views
 * for the member view. When a sale is active, the discount and end time come from a JSON feature
 * flag. onStart then runs a one-second countdown, which onStop cancels. When the countdown ends,
 * the sale views are hidden and the plans are reloaded without sale data.
 */
package com.dallavan.musicplayer.fragment

import android.os.Bundle
import android.os.CountDownTimer
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import androidx.fragment.app.Fragment
import com.dallavan.musicplayer.MyApplication
import com.dallavan.musicplayer.adapter.PlanAdapter
import com.dallavan.musicplayer.iap.BillingHelper
import com.dallavan.musicplayer.iap.BillingHelper.BillingListener
import com.dallavan.musicplayer.utils.FeatureFlags
import com.btbapps.core.utils.AnalyticsUtils
import com.recorder.music.mp3.musicplayer.R
import app.ui.binding.PremiumBinding
import model.PlanItem
import org.json.JSONObject
import java.util.Locale

class PremiumFragment : Fragment(), BillingListener {
    /**
     * Epoch milliseconds set in onViewCreated from the seconds in sale_time, and it stays 0
     * without a sale. onViewCreated runs before onStart, so the value is set before startCountdown
     * reads it.
     */
    private var saleEndTime: Long = 0

    private var countDownTimer: CountDownTimer? = null
    private lateinit var binding: PremiumBinding
    private lateinit var planAdapter: PlanAdapter

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = PremiumBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onStart() {
        super.onStart()
        // Each time the screen becomes visible, an already premium user gets the member view
        // instead of the offer.
        if (MyApplication.isPremium()) {
            onPurchaseCompleted()
        }
        if (BillingHelper.getInstance()
                .isSaleActive()
        ) {
            // A new timer is built on every start, and onStop cancels the previous one, so only
            // one ticks at a time.
            startCountdown()
        }

    }

    override fun onStop() {
        super.onStop()
        // Stops ticks from updating the views while the screen is not visible.
        countDownTimer?.cancel()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Registration makes BillingHelper call onPurchaseCompleted and onPlansRefreshed on this
        // fragment.
        BillingHelper.getInstance()
            .addListener(this)

        // This must run before updateTrialLabel, which reads planAdapter.selectedPlan; the
        // lateinit adapter would throw if it were unset.
        setupPlanList()

        updateTrialLabel()

        val iapDes = getString(R.string.iap_description)
        // The description text holds the markers "1234" and "5678", which are replaced with the
        // yearly and monthly prices.
        val descText = iapDes.replace("1234", BillingHelper.getInstance()
            .yearlyPrice()).replace("5678", BillingHelper.getInstance()
            .monthlyPrice())

        binding.tvVip.text = descText
        binding.tvIapHint2.text = descText

        binding.btnFreeTrial.setOnClickListener { onPlanButtonClick(it) }
        binding.btnClose.setOnClickListener { onBackClicked(it) }

        if (BillingHelper.getInstance()
                .isSaleActive()
        ) {
            val saleConfig = FeatureFlags.getSaleConfig()
            val saleConfigJson = JSONObject(saleConfig)
            val saleOff = saleConfigJson.getString("sale_off")
            // Converts seconds to milliseconds, for example 1000 becomes 1000000. Missing keys or
            // malformed JSON make these JSONObject calls throw.
            saleEndTime = saleConfigJson.getLong("sale_time") * 1000
            binding.tvSaleOff.text =
                String.format(Locale.getDefault(), "-%s", saleOff)

            val anim = AnimationUtils.loadAnimation(context, R.anim.animation_shake)
            binding.tvSaleOff.startAnimation(anim)
        } else {
            binding.saleOff.visibility = View.GONE
        }

        AnalyticsUtils.logEvent("on_screen_premium")

    }

    override fun onPurchaseCompleted() {
        MyApplication.setPremium(true)

        // The premium flag is set in every case, but the views are only changed while the fragment
        // is attached.
        if (isAdded) {
            binding.groupIapOffer.visibility = View.GONE
            // INVISIBLE keeps the sale banner's space in the layout, whereas GONE would collapse
            // it.
            binding.saleOff.visibility = View.INVISIBLE
            binding.groupBecomeVipMember.visibility = View.VISIBLE
        }
    }

    private fun onPlanButtonClick(view: View) {
        val selected = planAdapter.selectedPlan
        // Any selection other than the three periods starts no purchase.
        when (selected) {
            PlanItem.Period.MONTHLY -> BillingHelper.getInstance()
                .purchaseMonthly(requireActivity())

            PlanItem.Period.YEARLY -> BillingHelper.getInstance()
                .purchaseYearly(requireActivity())

            PlanItem.Period.LIFETIME -> BillingHelper.getInstance()
                .purchaseLifetime(requireActivity())

            else -> {}
        }
    }

    private fun updateTrialLabel() {
        // With a trial, the button shows the trial text and the line below shows the price that
        // applies after the trial. Yearly selection uses the yearly text; any other selection,
        // including lifetime, uses the monthly text.
        if (BillingHelper.getInstance()
                .isTrialAvailable()
        ) {
            binding.tvFreeTrial.setText(R.string._3_days_free_trial)
            binding.tvDesTrial.visibility = View.VISIBLE
            binding.tvDesTrial.isSelected = true
            if (planAdapter.selectedPlan == PlanItem.Period.YEARLY) {
                val des = getString(R.string.then_after_trial_year)
                    .replace(
                        "1234",
                        BillingHelper.getInstance()
                            .yearlyPrice()
                    )
                binding.tvDesTrial.text = des
            } else {
                val des = getString(R.string.then_after_trial_month)
                    .replace(
                        "1234",
                        BillingHelper.getInstance()
                            .monthlyPrice()
                    )
                binding.tvDesTrial.text = des
            }
        } else {
            // Without a trial, the description's visibility is left as it was and only its
            // selected state is cleared.
            binding.tvDesTrial.isSelected = false
            binding.tvFreeTrial.setText(R.string.txt_continue)
        }
    }

    private fun setupPlanList() {
        val isSale = BillingHelper.getInstance()
            .isSaleActive()

        // Each plan takes its period, current price, a number that is 40 only for yearly, the sale
        // flag and the full price.
        val plans = ArrayList<PlanItem>()

        plans.add(
            PlanItem(
                PlanItem.Period.MONTHLY,
                BillingHelper.getInstance()
                    .monthlyPrice(),
                0,
                isSale,
                BillingHelper.getInstance()
                    .monthlyFullPrice()
            )
        )

        plans.add(
            PlanItem(
                PlanItem.Period.YEARLY,
                BillingHelper.getInstance()
                    .yearlyPrice(),
                40,
                isSale,
                BillingHelper.getInstance()
                    .yearlyFullPrice()
            )
        )

        plans.add(
            PlanItem(
                PlanItem.Period.LIFETIME,
                BillingHelper.getInstance()
                    .lifetimePrice(),
                0,
                isSale,
                BillingHelper.getInstance()
                    .lifetimeFullPrice()
            )
        )

        // The callback runs when a plan is chosen. Lifetime hides the trial line and shows
        // one-time purchase wording, while the subscriptions recompute the trial label and show
        // auto-renewal wording.
        planAdapter = PlanAdapter(requireContext(), plans) { planType ->
            if (planType == PlanItem.Period.LIFETIME) {
                binding.tvDesTrial.visibility = View.GONE
                binding.tvFreeTrial.setText(R.string.txt_continue)
                binding.tvAutoRenewal.setText(R.string.one_time_purchase)
            } else {
                updateTrialLabel()
                binding.tvAutoRenewal.setText(R.string.auto_renewal)
            }
        }


        binding.rvVipPlan.adapter = planAdapter
    }

    private fun startCountdown() {
        // The countdown ends one hour before saleEndTime, so a sale ending in 5 hours counts down
        // 4. A zero or negative result makes CountDownTimer go straight to onFinish.
        val millisInFuture = saleEndTime - System.currentTimeMillis() - 3600000

        countDownTimer =
            object : CountDownTimer(millisInFuture, 1000) {
                override fun onTick(millisUntilFinished: Long) {
                    // For example, 90061000 ms gives 90061 s, which shows as 1 day, 01 hour, 01
                    // minute and 01 second.
                    val totalSeconds = millisUntilFinished / 1000
                    val seconds = totalSeconds % 60
                    val minutes = (totalSeconds / 60) % 60
                    val hours = (totalSeconds / 3600) % 24
                    val days = totalSeconds / 86400

                    // Once days reaches 0, the day box is hidden and is not shown again in this
                    // view.
                    if (days == 0L) {
                        binding.layoutDays.visibility = View.GONE
                        binding.dayDivider.visibility = View.GONE
                    } else {
                        binding.tvDay.text =
                            String.format(Locale.getDefault(), "%02d", days)
                    }


                    binding.tvHour.text = String.format(Locale.getDefault(), "%02d", hours)
                    binding.tvMinute.text = String.format(Locale.getDefault(), "%02d", minutes)
                    binding.tvSecond.text = String.format(Locale.getDefault(), "%02d", seconds)
                }

                override fun onFinish() {
                    binding.saleOff.visibility = View.GONE

                    // Products are refreshed, then the list is rebuilt from current prices without
                    // sale flags or full prices, and setItems replaces the adapter's items.
                    BillingHelper.getInstance()
                        .refreshProducts()

                    val plans = ArrayList<PlanItem>()
                    plans.add(
                        PlanItem(
                            PlanItem.Period.MONTHLY,
                            BillingHelper.getInstance()
                                .monthlyPrice()
                        )
                    )
                    plans.add(
                        PlanItem(
                            PlanItem.Period.YEARLY,
                            BillingHelper.getInstance()
                                .yearlyPrice(),
                            40
                        )
                    )
                    plans.add(
                        PlanItem(
                            PlanItem.Period.LIFETIME,
                            BillingHelper.getInstance()
                                .lifetimePrice()
                        )
                    )

                    planAdapter.setItems(plans)
                }
            }
        countDownTimer?.start()
    }

    /**
     * Refreshes trigger no update here, because prices are read only when the list is built in
     * setupPlanList or onFinish.
     */
    override fun onPlansRefreshed() {

    }


    private fun onBackClicked(view: View) {
        // Closing goes through the activity's back handling; nothing happens if the fragment has
        // no activity.
        activity?.onBackPressed()
    }
}
