/*
 * Exercises PlayerState's static queue bookkeeping. resetQueueIndexes and reshuffle rebuild
 * queueOrder, the list of queue positions still to play, from the twenty songs that setUp places
 * in queue. They produce ascending order, or a permutation when shuffle is set. The fields are
 * static and shared by every test, so tearDown empties them, turns shuffle off and sets
 * currentIndex to -1.
 */
package com.dallavan.musicplayer.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.dallavan.musicplayer.utils.PlayerState;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import model.Song;

public class PlayerStateTest {

    /**
     * Twenty songs with ids 0 to 19. Only the count matters to the index lists.
     */
    @Before
    public void setUp() {
        for (int i = 0; i < 20; i++) {
            PlayerState.queue.add(new Song(i, "song" + i, null, 0, "/m/" + i + ".wav", 1000, 0, 0, 0, 0));
        }
    }

    @After
    public void tearDown() {
        PlayerState.queue.clear();
        PlayerState.queueOrder.clear();
        PlayerState.shuffle = false;
        PlayerState.currentIndex = -1;
    }

    @Test
    public void resetQueueIndexes_inOrderWithoutShuffle() {
        // A stale entry, which shows that the reset replaces earlier contents instead of appending
        // to them.
        PlayerState.queueOrder.add(7);
        PlayerState.resetQueueIndexes();
        assertEquals(range(0, 20), PlayerState.queueOrder);
    }

    @Test
    public void resetQueueIndexes_shuffledPermutationWithShuffle() {
        PlayerState.shuffle = true;
        PlayerState.resetQueueIndexes();
        assertFalse(range(0, 20).equals(PlayerState.queueOrder)); // 1 in 20! to fail by chance
        List<Integer> sorted = new ArrayList<>(PlayerState.queueOrder);
        Collections.sort(sorted);
        assertEquals(range(0, 20), sorted);
    }

    @Test
    public void reshuffle_rebuildsWithoutTheCurrentSlot() {
        PlayerState.currentIndex = 5;
        // The stale 6 must be discarded. With currentIndex 5 the rebuilt order is 0..19 without 5,
        // which is 19 entries.
        PlayerState.queueOrder.add(6);
        PlayerState.reshuffle();
        List<Integer> expected = range(0, 20);
        expected.remove(Integer.valueOf(5));
        assertEquals(expected, PlayerState.queueOrder);

        // With shuffle on, reshuffle must give the same 19 positions in a different order.
        PlayerState.shuffle = true;
        PlayerState.reshuffle();
        assertFalse(expected.equals(PlayerState.queueOrder));
        List<Integer> sorted = new ArrayList<>(PlayerState.queueOrder);
        Collections.sort(sorted);
        assertEquals(expected, sorted);
    }

    /**
     * Start is inclusive and end exclusive. It returns a mutable ArrayList, so callers can remove
     * entries.
     */
    private static List<Integer> range(int from, int to) {
        List<Integer> list = new ArrayList<>();
        for (int i = from; i < to; i++) list.add(i);
        return list;
    }
}
