/*
 * Stand-in for the AppLovin MAX SDK's banner view: no network, every load is filled later on the
 * main looper, and auto-refresh loads again every 30 s.
 */
package com.applovin.mediation.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

import com.applovin.mediation.MaxAdViewAdListener;

public class MaxAdView extends FrameLayout {
    private static final long REFRESH_MILLIS = 30000;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private MaxAdViewAdListener listener;
    private final Runnable refresh = new Runnable() {
        @Override
        public void run() {
            loadAd();
            handler.postDelayed(this, REFRESH_MILLIS);
        }
    };

    public MaxAdView(String adUnitId, Context context) {
        super(context);
    }

    public void setListener(MaxAdViewAdListener listener) {
        this.listener = listener;
    }

    /** Extra parameters tune the real SDK's requests; this stand-in makes none. */
    public void setExtraParameter(String key, String value) {
    }

    public void loadAd() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Always succeeds, with a null ad; the SDK can fail a load and passes a real
                // MaxAd.
                listener.onAdLoaded(null);
            }
        });
    }

    public void startAutoRefresh() {
        handler.removeCallbacks(refresh);
        handler.postDelayed(refresh, REFRESH_MILLIS);
    }

    public void stopAutoRefresh() {
        handler.removeCallbacks(refresh);
    }
}
