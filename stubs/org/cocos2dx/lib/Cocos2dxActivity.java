/*
 * Stand-in for the Cocos2d-x engine's activity (the engine is not rebuilt here).
 * It renders nothing; runOnGLThread posts the runnable to the main thread, which stands for the engine's thread.
 */
package org.cocos2dx.lib;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class Cocos2dxActivity extends Activity {
    private final Handler mGLHandler = new Handler(Looper.getMainLooper());

    public void runOnGLThread(final Runnable runnable) {
        mGLHandler.post(runnable);
    }
}
