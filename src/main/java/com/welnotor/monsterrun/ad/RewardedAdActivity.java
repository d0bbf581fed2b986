package com.welnotor.monsterrun.ad;

import android.app.Activity;
import android.os.Handler;
import android.util.Log;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;
import com.applovin.mediation.ads.MaxRewardedAd;

import java.util.concurrent.TimeUnit;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.lib.Cocos2dxHelper;

/**
 * MaxAD的激励广告类，全局只能创建一个
 *
 * Extends Activity only to act as a singleton listener. It is never launched, and the ad is
 * hosted by AppActivity.
 */
public class RewardedAdActivity extends Activity  implements MaxRewardedAdListener {
    private static final String TAG = "MaxAD Rewarded";
    
    private MaxRewardedAd rewardedAd;
    private boolean isPlayingAdRewarded = false;
    private boolean isUserRewarded = false;
    private int retryAttempt;

    private static RewardedAdActivity sharedSingleton;
    
    public static RewardedAdActivity getInstance()
    {
        if(sharedSingleton ==null)
        {
            sharedSingleton = new RewardedAdActivity();
        }
        return sharedSingleton;
    }
    
    public void OnApplicationResume(){
        Log.d(TAG, "OnApplicationResume: 切回前台");
    }
    
    public void createRewardedAd()
    {
        // The SDK's getInstance keys one rewarded ad per unit ID, so repeated calls here share
        // that ad.
        rewardedAd = MaxRewardedAd.getInstance(AndroidAdHelper.AdUID_Rewarded, AppActivity.getActivityClass());
        rewardedAd.setListener(this);

        // Load the first ad
        rewardedAd.loadAd();
    }
    
    /**
     * Has a side effect: when the ad is not ready, it starts another load. The value returned may
     * still be false right after that call.
     */
    public boolean IsRewardedValid(){
        Log.d(TAG, "IsRewardedValid: 广告是否准备好了" + rewardedAd.isReady());
        if(!rewardedAd.isReady())
        {
            Log.d(TAG, "load ad again: 广告没准备好，重新加载广告");
            rewardedAd.loadAd();
        }
        return rewardedAd.isReady();
    }
    
    /**
     * When the ad is not ready, the request is dropped silently, and no success or failure reaches
     * the game.
     */
    public void RequestAdRewarded(final String AdID)
    {
        Log.d(TAG, "RequestAdRewarded: 请求广告，广告准备好了吗？" + rewardedAd.isReady());
        if(rewardedAd.isReady())
        {
            isPlayingAdRewarded = true;
            rewardedAd.showAd();
        }
    }
    
    /**
     * Reported when the ad is closed: success once onUserRewarded has come, else failure, as for a
     * player who closes the ad early.
     */
    private void hideAd(){
        isPlayingAdRewarded = false;
        final boolean rewarded = isUserRewarded;
        isUserRewarded = false;
        Cocos2dxHelper.runOnGLThread(new Runnable()
        {
            @Override
            public void run()
            {
                Log.d(TAG, "广告展示完成，回调上层接口");
                if(rewarded)
                {
                    AndroidAdHelper.getInstance().AdRewardedSuccess();
                }
                else
                {
                    AndroidAdHelper.getInstance().AdRewardedFailure();
                }
            }
        });
        Log.d(TAG, "广告展示完成，加载新广告");
        rewardedAd.loadAd();
    }

    /**
     * Sends a failure to the game on the GL thread, then loads a replacement ad.
     */
    private void showAdFailed(){
        isPlayingAdRewarded = false;
        Cocos2dxHelper.runOnGLThread(new Runnable()
        {
            @Override
            public void run()
            {
                Log.d(TAG, "广告展示失败，回调上层接口");
                AndroidAdHelper.getInstance().AdRewardedFailure();
            }
        });
        Log.d(TAG, "广告展示失败， 加载新广告");
        rewardedAd.loadAd();
    }

    @Override
    public void onAdLoaded(final MaxAd ad)
    {
        Log.d(TAG, "onAdLoaded: 广告加载成功");
        // Rewarded ad is ready to be shown. 'rewardedAd.isReady()' will now return 'true'

        // Reset retry attempt
        retryAttempt = 0;
    }

    @Override
    public void onAdLoadFailed(final String adUnitId, final MaxError error)
    {
        Log.d(TAG, "onAdLoadFailed: 广告加载失败" +" retry to load ad: "+retryAttempt);
        // Rewarded ad failed to load
        // Retry with exponentially higher delays up to a maximum delay (in this case 64 seconds)

        retryAttempt++;
        // Backoff is 2, 4, 8, 16, 32 seconds, then capped at 64 s. retryAttempt resets to zero on
        // any successful load.
        long delayMillis = TimeUnit.SECONDS.toMillis( (long) Math.pow( 2, Math.min(6, retryAttempt) ) );

        // Handler() uses the current thread's looper, so the callback must arrive on a looper
        // thread.
        new Handler().postDelayed(new Runnable()
        {
            @Override
            public void run()
            {
                Log.d(TAG, "run: 加载广告失败，延迟重新加载广告");
                rewardedAd.loadAd();
            }
        }, delayMillis );
    }

    @Override
    public void onAdDisplayed(final MaxAd ad)
    {
        Log.d(TAG, "onAdDisplayed: 广告显示成功");
        // Rewarded ad displayed.
    }

    @Override
    public void onAdHidden(final MaxAd ad)
    {
        Log.d(TAG, "onAdHidden: 广告隐藏完成");
        hideAd();
        // Rewarded ad is hidden. Pre-load the next ad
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
        // Rewarded ad failed to display. Load the next ad

    }

    @Override
    public void onRewardedVideoStarted(MaxAd ad) {
        Log.d(TAG, "onRewardedVideoStarted: 激励广告开始");
    }

    @Override
    public void onRewardedVideoCompleted(MaxAd ad) {
        Log.d(TAG, "onRewardedVideoCompleted: 激励广告完成");
    }

    @Override
    public void onUserRewarded(MaxAd ad, final MaxReward reward) {
        Log.d(TAG, "onUserRewarded: 激励广告！！！");
        isUserRewarded = true;
    }
}
