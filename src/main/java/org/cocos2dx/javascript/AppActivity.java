/*
 * The game's activity records itself in a static field once the engine's onCreate has run, then
 * starts ad setup. Each later resume is forwarded to the ad helper.
 */
package org.cocos2dx.javascript;

import android.os.Bundle;

import com.welnotor.monsterrun.ad.AndroidAdHelper;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * The game's activity: it hosts the ads and starts them.
 */
public class AppActivity extends Cocos2dxActivity {
    private static AppActivity activity;

    public static AppActivity getActivityClass() {
        return activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs first so the parent records the running context and loads the native library before
        // any ad code runs.
        super.onCreate(savedInstanceState);
        activity = this;
        AndroidAdHelper.getInstance().InitAD();
    }

    @Override
    protected void onResume() {
        super.onResume();
        AndroidAdHelper.getInstance().OnApplicationResume();
    }
}
