/*
 * Checks that each reward call passes its element id on to the page, so "2" gives
 * a2j_playUnLockElemInterAdEnd(2).
 */
package com.renrelin.ds;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class UnlockTest extends GameTest {

    @Test
    public void rewardUnlocksEachElementInGamePage() {
        start();
        bridge.playUnLockElemInterAd("1");
        idle(0);
        assertEquals("javascript:a2j_playUnLockElemInterAdEnd(1)", lastScript());
        bridge.playUnLockElemInterAd("2");
        idle(0);
        assertEquals("javascript:a2j_playUnLockElemInterAdEnd(2)", lastScript());
    }
}
