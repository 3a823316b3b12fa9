/*
 * Receivers should check the position before indexing their list.
 */
package com.dallavan.musicplayer.listener;

/**
 * A tap on a list row; position may be RecyclerView.NO_POSITION.
 */
public interface ItemClickListener {
    void onItemClick(int position);
}
