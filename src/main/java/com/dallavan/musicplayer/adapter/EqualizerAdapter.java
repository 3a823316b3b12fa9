/*
 * Shows equalizer presets by name, drawing the selected one brighter, and reports taps as adapter
 * positions to an ItemClickListener. The adapter only reads each item's selected flag and never
 * changes it.
 */
package com.dallavan.musicplayer.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.dallavan.musicplayer.listener.ItemClickListener;
import com.recorder.music.mp3.musicplayer.R;

import java.util.List;

import model.Equalizer2;

public class EqualizerAdapter extends RecyclerView.Adapter <EqualizerAdapter.EqualizerViewHolder>{

    /**
     * Needed to resolve color resources into color values during binding.
     */
    private final Context context;
    private final List<Equalizer2> equalizerItems;
    private final ItemClickListener itemListener;

    public EqualizerAdapter(Context context, List<Equalizer2> equalizerItems, ItemClickListener itemListener) {
        this.context = context;
        this.equalizerItems = equalizerItems;
        this.itemListener = itemListener;
    }

    /**
     * Reads the position at click time so it stays correct after items move. The listener decides
     * what a tap selects.
     */
    private void onItemClick(EqualizerViewHolder holder, View view) {
        if (itemListener != null) {
            itemListener.onItemClick(holder.getAdapterPosition());
        }
    }

    @Override
    public void onBindViewHolder(@NonNull EqualizerViewHolder viewHolder, int position) {
        Equalizer2 equalizer = equalizerItems.get(position);

        viewHolder.nameView.setText(equalizer.getName());
        // Selected presets draw in white and the rest in translucent white. After selected flags
        // change, the adapter must be notified before the colors update.
        viewHolder.nameView.setTextColor(ContextCompat.getColor(context,
                equalizer.selected ? R.color.white : R.color.whiteTrans));

        viewHolder.itemView.setOnClickListener(view -> this.onItemClick(viewHolder, view));
    }

    @NonNull
    @Override
    public EqualizerViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.item_equalizer, viewGroup, false);
        return new EqualizerViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return equalizerItems.size();
    }

    public static class EqualizerViewHolder extends RecyclerView.ViewHolder {

        TextView nameView;

        EqualizerViewHolder(@NonNull View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.tvItemEqualizer);
        }
    }
}
