/*
 * Stand-in for the AppLovin MAX SDK's rewarded ad (see MaxFullscreenAd): one per ad unit id, and
 * a played ad rewards the player.
 */
package com.applovin.mediation.ads;

import android.app.Activity;

import com.applovin.mediation.MaxRewardedAdListener;

import java.util.HashMap;
import java.util.Map;

public class MaxRewardedAd extends MaxFullscreenAd<MaxRewardedAdListener> {
    private static final Map<String, MaxRewardedAd> instances = new HashMap<>();

    public static MaxRewardedAd getInstance(String adUnitId, Activity activity) {
        if (!instances.containsKey(adUnitId)) {
            instances.put(adUnitId, new MaxRewardedAd());
        }
        return instances.get(adUnitId);
    }

    @Override
    protected void onPlayed() {
        listener.onRewardedVideoStarted(null);
        listener.onRewardedVideoCompleted(null);
        listener.onUserRewarded(null, null);
    }
}
