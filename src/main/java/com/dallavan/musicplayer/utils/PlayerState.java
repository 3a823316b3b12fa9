/*
 * Holds the player's state in static fields that every part of the app reads and writes directly,
 * with no locking or change notification. The two methods keep queueOrder in step with queue: it
 * holds only valid slots if it is rebuilt after queue changes. reshuffle removes the current slot,
 * so it needs currentIndex set first.
 */
package com.dallavan.musicplayer.utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import model.Song;

/**
 * The playback state shared by the screens, the widgets and PlaybackService. queue is the list
 * being played and currentIndex its current slot; queueOrder holds the queue slots still to come
 * when shuffle is on, head first (play next puts a slot at its head, add to queue at its tail).
 */
public class PlayerState {
    public static final List<Song> queue = new ArrayList<>();
    public static final List<Integer> queueOrder = new ArrayList<>();
    /**
     * -1 means no slot is selected; reshuffle then removes nothing, because no slot is -1.
     */
    public static int currentIndex = -1;
    public static long currentSongId = -1;
    public static String currentPath;
    public static long songListId;
    public static int songType;
    public static boolean isPaused = true;
    public static boolean shuffle;
    public static boolean repeatOne;
    public static boolean repeatAll;

    /**
     * Fills queueOrder with every queue slot, 0 to queue.size() - 1, in a random order when shuffle
     * is on.
     */
    public static void resetQueueIndexes() {
        queueOrder.clear();
        for (int i = 0; i < queue.size(); i++) {
            queueOrder.add(i);
        }
        if (shuffle) {
            Collections.shuffle(queueOrder);
        }
    }

    /**
     * Rebuilds queueOrder after shuffle was switched: every slot but the current one, in a random
     * order when shuffle is on.
     */
    public static void reshuffle() {
        resetQueueIndexes();
        // Integer.valueOf makes this remove the element equal to currentIndex, not the element at
        // that position; e.g. queueOrder [2,0,1] with currentIndex 0 becomes [2,1].
        queueOrder.remove(Integer.valueOf(currentIndex));
    }
}
