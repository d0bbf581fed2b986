/*
 * Stand-in for what the AppLovin MAX SDK's full-screen ads share: no network, every load is
 * filled later on the main looper, and a shown ad is used up once the player closes it.
 */
package com.applovin.mediation.ads;

import android.os.Handler;
import android.os.Looper;

import com.applovin.mediation.MaxAdListener;

abstract class MaxFullscreenAd<L extends MaxAdListener> {
    protected L listener;
    private boolean ready;

    public void setListener(L listener) {
        this.listener = listener;
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                ready = true;
                listener.onAdLoaded(null);
            }
        });
    }

    public boolean isReady() {
        return ready;
    }

    public void showAd() {
        ready = false;
        // Closes within this call; in the SDK, only when the player does.
        listener.onAdDisplayed(null);
        onPlayed();
        listener.onAdHidden(null);
    }

    /** What the ad reports between being displayed and being closed. */
    protected void onPlayed() {
    }
}
