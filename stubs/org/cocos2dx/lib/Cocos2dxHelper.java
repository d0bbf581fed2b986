/*
 * Stand-in for the Cocos2d-x engine's helper. This host has no GL surface, so the main looper
 * stands in for the GL thread.
 */
package org.cocos2dx.lib;

import android.os.Handler;
import android.os.Looper;

public class Cocos2dxHelper {
    public static void runOnGLThread(final Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}
