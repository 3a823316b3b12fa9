/*
 * Lists subscription plans and tracks which period the user has picked. onBindViewHolder chooses
 * per row between a sale layout, with the old price struck through, and a plain price layout, then
 * styles the row as selected or not by comparing its period with selectedPlan. A tap updates
 * selectedPlan, reports it through callback and redraws every row so only the picked period
 * appears selected.
 */
package com.dallavan.musicplayer.adapter

import android.content.Context
import android.graphics.Color
import android.graphics.Paint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ItemVipPlanBinding
import com.recorder.music.mp3.musicplayer.R
import model.PlanItem

class PlanAdapter(
    private val mContext: Context,
    private val items: ArrayList<PlanItem>,
    private val callback: (period: PlanItem.Period) -> Unit
) :
    RecyclerView.Adapter<PlanAdapter.PlanViewHolder>() {
    /**
     * Starts as YEARLY before any tap, and only this adapter's click listener changes it.
     */
    var selectedPlan = PlanItem.Period.YEARLY
        private set

    override fun onBindViewHolder(holder: PlanViewHolder, position: Int) {
        val entry = items.get(position)

        holder.binding.tvPlanName.setText(entry.period.title)
        // Lifetime rows never use tvPlanPrice; without a sale, the plain price goes into
        // tvPlanDiscount in white.
        if (entry.period == PlanItem.Period.LIFETIME) {
            holder.binding.tvPlanPrice.setVisibility(View.GONE)
            if (entry.isOnSale) {
                holder.binding.tvPriceSale.setText(entry.salePrice)
                holder.binding.tvPrice.setText(entry.price)
                holder.binding.tvPrice.setPaintFlags(holder.binding.tvPrice.getPaintFlags() or Paint.STRIKE_THRU_TEXT_FLAG)
            } else {
                holder.binding.tvPrice.setVisibility(View.GONE)
                holder.binding.tvPriceSale.setVisibility(View.GONE)
                holder.binding.tvPlanDiscount.setText(entry.price)
                holder.binding.tvPlanDiscount.setTextColor(Color.WHITE)
                holder.binding.tvPlanDiscount.setVisibility(View.VISIBLE)
            }
        } else {
            if (entry.isOnSale) {
                holder.binding.tvPriceSale.setText(entry.salePrice)
                holder.binding.tvPrice.setText(entry.price)
                holder.binding.tvPrice.setPaintFlags(holder.binding.tvPrice.getPaintFlags() or Paint.STRIKE_THRU_TEXT_FLAG)
                holder.binding.tvPlanPrice.setVisibility(View.GONE)
            } else {
                holder.binding.tvPrice.setVisibility(View.GONE)
                holder.binding.tvPriceSale.setVisibility(View.GONE)
                // For a monthly plan priced "4.99" this joins the only string, a space, "4.99/"
                // and the month string; any period other than YEARLY gets the month suffix.
                val planName = (mContext.getString(R.string.only) + " " + entry.price + "/" +
                        (if ((entry.period == PlanItem.Period.YEARLY)) mContext.getString(R.string.year) else mContext.getString(
                            R.string.month
                        ))
                        )
                holder.binding.tvPlanPrice.setText(planName)
                holder.binding.tvPlanPrice.setVisibility(View.VISIBLE)
            }
        }

        // Periods are compared rather than positions, so two rows with the same period would both
        // show as selected.
        if (entry.period == selectedPlan) {
            holder.binding.ivSelect.setImageResource(R.drawable.ic_plan_select)
            holder.itemView.setBackgroundResource(R.drawable.bg_vip_plan_selected)
        } else {
            holder.binding.ivSelect.setImageResource(R.drawable.ic_plan_unselect)
            holder.itemView.setBackgroundResource(R.drawable.bg_vip_plan)
        }

        holder.binding.root.setOnClickListener { view: View? ->
            this.selectedPlan = entry.period
            callback.invoke(selectedPlan)
            // The full refresh is what clears the highlight from the previously selected row.
            notifyDataSetChanged()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PlanViewHolder {
        val binding = ItemVipPlanBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return PlanViewHolder(binding)
    }

    /**
     * Clears the adapter's own list and copies the new entries into it, so the list given to the
     * constructor is changed too.
     */
    fun setItems(items: ArrayList<PlanItem>) {
        this.items.clear()
        this.items.addAll(items)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return items.size
    }


    class PlanViewHolder (val binding: ItemVipPlanBinding):RecyclerView.ViewHolder(binding.root)

}
