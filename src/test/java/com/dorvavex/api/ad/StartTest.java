/*
 * Checks the start: the SDK reports success, the first start time is stored, auth answers 0, and a
 * native ad shown before the activity is destroyed ends up detached.
 */
package com.dorvavex.api.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;

import org.junit.Test;

public class StartTest extends StartedApp {
    @Test
    public void startInitialisesSdkAndAnswersAuth() throws Exception {
        assertEquals(1, SDKCenter.isSdkInitSuccess());
        assertFalse(activity.getSharedPreferences("cinema_start_data", Context.MODE_PRIVATE)
                .getString("firstStartTime", "").isEmpty());
        SDKCenter.auth();
        assertEquals("SDKCenter_onInitEnd(\"0\")", awaitScript("SDKCenter_onInitEnd"));
    }

    @Test
    public void lifecycleReachesTheAdsAndDestroyRemovesShownAds() {
        SDKCenter.playAdvertContent(5, "native");
        assertEquals(1, SDKCenter.nativeAdIsShowing());
        // The full lifecycle runs through to destroy, after which the native container must be
        // detached.
        controller.pause().resume().pause().stop().destroy();
        assertEquals(0, SDKCenter.nativeAdIsShowing());
    }
}
