/*
 * Stand-in for the Cocos2d-x engine's activity, with only what the game calls: it remembers the
 * running activity and loads the game's native library (here the stand-in of stubs/native).
 */
package org.cocos2dx.lib;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

public class Cocos2dxActivity extends Activity {
    private static Cocos2dxActivity sContext;

    public static Context getContext() {
        return sContext;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sContext = this;
        System.loadLibrary("cocos2djs");
    }
}
