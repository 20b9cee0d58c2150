/*
 * Checks ad requests through SDKCenter's bridge calls: a reward video is counted, stored and
 * answered ok; a native ad reports its height only while shown; and an unknown kind is answered
 * with error.
 */
package com.dorvavex.api.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;

public class AdTest extends StartedApp {
    @Test
    public void rewardVideoIsCountedSavedAndReportedOk() throws Exception {
        // The counter is static and persists across tests, so the check compares against its value
        // before this request.
        int before = SDKCenter.mRewardVideoAdNum;
        SDKCenter.playAdvertContent(1, "gold");
        assertEquals("SDKCenter_onPlayAdvertResult(\"gold\",\"ok\")", awaitScript("SDKCenter_onPlayAdvertResult"));
        assertEquals(before + 1, SDKCenter.mRewardVideoAdNum);
        assertEquals(before + 1, activity.getSharedPreferences("cinema_start_data", Context.MODE_PRIVATE)
                .getInt("rewardVideoAdNum", 0));
    }

    @Test
    public void nativeAdShowsWithItsHeightUntilClosed() {
        SDKCenter.playAdvertContent(5, "native", "{}");
        assertEquals(1, SDKCenter.nativeAdIsShowing());
        // The height is positive because it is the container's dp height converted to pixels.
        assertTrue(SDKCenter.nativeAdHeight() > 0);
        SDKCenter.closeAdvertContent(5);
        assertEquals(0, SDKCenter.nativeAdIsShowing());
        assertEquals(0, SDKCenter.nativeAdHeight());
    }

    @Test
    public void unknownKindReportsError() throws Exception {
        SDKCenter.playAdvertContent(9, "gold");
        assertEquals("SDKCenter_onPlayAdvertResult(\"gold\",\"error\")", awaitScript("SDKCenter_onPlayAdvertResult"));
    }
}
