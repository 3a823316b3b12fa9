/*
 * Turns touches on a RecyclerView into item click and long-click callbacks. It feeds intercepted
 * events to a gesture detector and maps each touch point to the child view under it. It only
 * observes: the intercept method always returns false, so scrolling and the children's own touch
 * handling continue as usual.
 */
package com.dallavan.musicplayer.listener;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class RecyclerItemClickListener implements RecyclerView.OnItemTouchListener {

    private OnItemClickListener listener;
    private GestureDetector gestureDetector;

    public RecyclerItemClickListener(Context ctx, final RecyclerView recyclerView, final OnItemClickListener listener) {
        this.listener = listener;
        // Returning true from onSingleTapUp makes the detector's onTouchEvent report true for the
        // up event of a tap, and onInterceptTouchEvent uses that as its click signal.
        this.gestureDetector = new GestureDetector(ctx, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                // The position passed on comes from the adapter, so it can be
                // RecyclerView.NO_POSITION for a child that is being removed.
                View selectedChild = recyclerView.findChildViewUnder(e.getX(), e.getY());
                if (selectedChild != null && listener != null) {
                    listener.onItemLongClick(selectedChild, recyclerView.getChildAdapterPosition(selectedChild));
                }

            }
        });
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        View selectedChild = rv.findChildViewUnder(e.getX(), e.getY());
        // With this order of checks the detector only receives events that land on a child view;
        // events outside every child never reach it.
        if (selectedChild != null && listener != null && gestureDetector.onTouchEvent(e)) {
            listener.onItemClick(selectedChild, rv.getChildAdapterPosition(selectedChild));
        }
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);

        void onItemLongClick(View view, int position);
    }
}
