/*
 * Holds the single MaxInterstitialAd, hosted by the game activity, and acts as its listener.
 * createInterstitialAd builds the ad and starts its first load. IsInterstitialValid starts a
 * reload when the ad is not ready, and RequestAdInterstitial shows the ad only if it is ready. A
 * failed load schedules a retry with a growing delay, and a successful load resets the retry
 * count. When the ad is hidden or fails to display, success or failure is reported to the native
 * layer on the GL thread and the next ad is loaded.
 */
package com.welnotor.monsterrun.ad;

import android.app.Activity;
import android.os.Handler;
import android.util.Log;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxInterstitialAd;

import java.util.concurrent.TimeUnit;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.lib.Cocos2dxHelper;

/**
 * MaxAD的插页广告类，全局只能创建一个
 *
 * Extends Activity only to act as a singleton listener. It is never launched, and it uses
 * AppActivity as the host for the ad.
 */
public class InterstitialAdActivity extends Activity implements MaxAdListener {
    private static final String TAG = "MaxAD Inter";

    /**
     * Null until createInterstitialAd runs from the SDK initialization callback; every other
     * method here dereferences it.
     */
    private MaxInterstitialAd interstitialAd;
    /**
     * True from a showAd call until the ad is hidden or fails to display.
     */
    private boolean isPlayingAdInterstitial = false;
    /**
     * Count of consecutive failed loads; it sets the retry delay and goes back to zero on a
     * successful load.
     */
    private int retryAttempt;

    private static InterstitialAdActivity sharedSingleton;

    public static InterstitialAdActivity getInstance()
    {
        if(sharedSingleton ==null)
        {
            sharedSingleton = new InterstitialAdActivity();
        }
        return sharedSingleton;
    }

    public void OnApplicationResume(){
        Log.d(TAG, "OnApplicationResume: 切回前台");
    }

    public void createInterstitialAd()
    {
        interstitialAd = new MaxInterstitialAd(AndroidAdHelper.AdUID_Interstitial, AppActivity.getActivityClass());
        interstitialAd.setListener(this);

        // Load the first ad
        interstitialAd.loadAd();
    }

    public boolean IsInterstitialValid(){
        Log.d(TAG, "JAVA  IsInterstitialValid: 广告是否准备好了" + interstitialAd.isReady());
        // loadAd finishes later through onAdLoaded, so an ad that is not ready usually still
        // returns false on this call and becomes ready for a later query.
        if(!interstitialAd.isReady())
        {
            Log.d(TAG, "load ad again: 广告没准备好，重新加载广告");
            interstitialAd.loadAd();
        }
        return interstitialAd.isReady();
    }

    public void RequestAdInterstitial(final String AdID)
    {
        Log.d(TAG, "RequestAdInterstitial: 请求广告，广告准备好了吗？" + interstitialAd.isReady());
        // When the ad is not ready, nothing is shown and neither success nor failure reaches the
        // native layer.
        if(interstitialAd.isReady())
        {
            isPlayingAdInterstitial = true;
            interstitialAd.showAd();
        }
    }

    /**
     * The native callback is queued to the GL thread, while the next load starts at once from the
     * listener's thread.
     */
    private void hideAd(){
        isPlayingAdInterstitial = false;
        Cocos2dxHelper.runOnGLThread(new Runnable()
        {
            @Override
            public void run()
            {
                Log.d(TAG, "广告展示完成，回调上层接口");
                AndroidAdHelper.getInstance().AdInterstitialSuccess();
            }
        });
        Log.d(TAG, "广告展示完成，加载新广告");
        interstitialAd.loadAd();
    }

    private void showAdFailed(){
        isPlayingAdInterstitial = false;
        Cocos2dxHelper.runOnGLThread(new Runnable()
        {
            @Override
            public void run()
            {
                Log.d(TAG, "广告展示失败，回调上层接口");
                AndroidAdHelper.getInstance().AdInterstitialFailure();
            }
        });
        Log.d(TAG, "广告展示失败， 加载新广告");
        interstitialAd.loadAd();
    }

    @Override
    public void onAdLoaded(final MaxAd ad)
    {
        Log.d(TAG, "onAdLoaded: 广告加载成功");
        // Interstitial ad is ready to be shown. 'interstitialAd.isReady()' will now return 'true'

        // Reset retry attempt
        retryAttempt = 0;
    }

    @Override
    public void onAdLoadFailed(final String adUnitId, final MaxError error)
    {
        Log.d(TAG, "onAdLoadFailed: 广告加载失败" +" retry to load ad: "+retryAttempt);
        // Interstitial ad failed to load
        // Retry with exponentially higher delays up to a maximum delay (in this case 64 seconds)

        retryAttempt++;
        // The delay is 2 to the power of the attempt count, capped at 6: attempts 1, 2 and 3 give
        // 2, 4 and 8 seconds, and attempt 6 or later gives 64 seconds (64000 ms).
        long delayMillis = TimeUnit.SECONDS.toMillis( (long) Math.pow( 2, Math.min(6, retryAttempt) ) );

        // The Handler is bound to the looper of the thread that delivers this callback, so the
        // retry load runs on that thread.
        new Handler().postDelayed(new Runnable()
        {
            @Override
            public void run()
            {
                Log.d(TAG, "run: 加载广告失败，延迟重新加载广告");
                interstitialAd.loadAd();
            }
        }, delayMillis );
    }

    @Override
    public void onAdDisplayed(final MaxAd ad)
    {
        Log.d(TAG, "onAdDisplayed: 广告显示成功");
        // Interstitial ad displayed.
    }

    @Override
    public void onAdHidden(final MaxAd ad)
    {
        Log.d(TAG, "onAdHidden: 广告隐藏完成");
        hideAd();
        // Interstitial ad is hidden. Pre-load the next ad
    }

    @Override
    public void onAdClicked(final MaxAd ad)
    {
        Log.d(TAG, "onAdClicked: 点击广告");
    }

    @Override
    public void onAdDisplayFailed(final MaxAd ad, final MaxError error)
    {
        Log.d(TAG, "onAdDisplayFailed:广告显示失败 ");
        showAdFailed();
        // Interstitial ad failed to display. Load the next ad

    }
}
