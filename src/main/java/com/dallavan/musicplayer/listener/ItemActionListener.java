/*
 * Receivers should check the position before indexing their list.
 */
package com.dallavan.musicplayer.listener;

/**
 * A tap on a list row's "more" button; position may be RecyclerView.NO_POSITION.
 */
public interface ItemActionListener {
    void onItemAction(int position);
}
