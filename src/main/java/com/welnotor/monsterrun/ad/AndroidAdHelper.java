/*
 * Connects the game to AppLovin MAX ads. InitAD picks MAX mediation and initializes the SDK on the
 * game activity; when initialization finishes, it creates the interstitial, rewarded and banner
 * ads through their singletons and starts loading them. The static Is...Valid methods answer
 * readiness queries, and the Request... methods post the show onto the activity's UI thread.
 * Results come back through the native methods, which the ad classes call on the GL thread through
 * getInstance. The ad objects exist only after the initialization callback has run, so queries and
 * requests depend on it.
 */
package com.welnotor.monsterrun.ad;

import android.util.Log;

import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;

import org.cocos2dx.javascript.AppActivity;

public class AndroidAdHelper {
    static final String TAG = "MaxAD AndroidAdHelper";
    public static final String AdUID_Banners = "YOUR_BANNER_AD_UNIT_ID";
    public static final String AdUID_Interstitial = "YOUR_INTERSTITIAL_AD_UNIT_ID";
    public static final String AdUID_Rewarded = "YOUR_REWARDED_AD_UNIT_ID";
    /**
     * Created on the first getInstance call and reused after that, so every native callback goes
     * through this one instance.
     */
    private static AndroidAdHelper sharedSingleton;

    public static AndroidAdHelper getInstance() {
        if (sharedSingleton == null) {
            sharedSingleton = new AndroidAdHelper();
        }
        return sharedSingleton;
    }

    public void InitAD(){
        //初始化MaxAD
        AppLovinSdk.getInstance(AppActivity.getActivityClass()).setMediationProvider("max");
        AppLovinSdk.initializeSdk(AppActivity.getActivityClass(), new AppLovinSdk.SdkInitializationListener() {
            @Override
            public void onSdkInitialized(final AppLovinSdkConfiguration configuration)
            {
                // AppLovin SDK is initialized, start loading ads
                InterstitialAdActivity.getInstance().createInterstitialAd();
                RewardedAdActivity.getInstance().createRewardedAd();
                BannersAdActivity.getInstance().createBannerAd();
            }
        });
    }

    /**
     * 应用从后台切回前台时通知插页和激励广告
     */
    public void OnApplicationResume(){
        InterstitialAdActivity.getInstance().OnApplicationResume();
        RewardedAdActivity.getInstance().OnApplicationResume();
    }

    public static boolean IsInterstitialValid()
    {
        // The singleton's check starts a new load whenever the ad is not ready, so the logged call
        // and the returned call can each trigger one.
        Log.d(TAG, "IsInterstitialValid: 应用层请求插页广告是否准备好了：" + InterstitialAdActivity.getInstance().IsInterstitialValid());
        return InterstitialAdActivity.getInstance().IsInterstitialValid();
    }

    public static boolean IsRewardedValid()
    {
        Log.d(TAG, "IsRewardedValid: 应用层请求激励广告是否准备好了：" + RewardedAdActivity.getInstance().IsRewardedValid());
        return RewardedAdActivity.getInstance().IsRewardedValid();
    }

    public static boolean IsBannersValid()
    {
        // Returns false whatever the banner state is; BannersAdActivity's own readiness check is
        // not consulted here.
        return false;
    }

    /**
     * 在UI线程上请求展示插页广告
     * @param AdID
     */
    public static void RequestAdInterstitial(final String AdID)
    {
        Log.d(TAG, "RequestAdInterstitial: 应用层请求展示插页广告");
        // The show call is queued to the activity's UI thread, so this method returns before the
        // ad is checked for readiness or shown.
        AppActivity.getActivityClass().runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                InterstitialAdActivity.getInstance().RequestAdInterstitial(AdID);
            }
        });
    }

    public static void RequestAdRewarded(final String AdID)
    {
        Log.d(TAG, "RequestAdRewarded: 应用层请求展示激励广告");
        AppActivity.getActivityClass().runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                RewardedAdActivity.getInstance().RequestAdRewarded(AdID);
            }
        });
    }

    /**
     * 这个只是显示banner，只有一个banner实例
     * @param AdID
     */
    public static void RequestAdBanners(String AdID)
    {
        // AdID is only logged: ShowBanner takes no ID and makes the single banner created during
        // initialization visible and auto-refreshing.
        Log.d(TAG, "RequestAdBanners: " + AdID);
        AppActivity.getActivityClass().runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                BannersAdActivity.getInstance().ShowBanner();
            }
        });
    }

    /**
     * Implemented in native code, and called on the GL thread by the ad classes through the
     * getInstance object.
     */
    native void AdInterstitialSuccess();

    native void AdInterstitialFailure();

    native void AdRewardedSuccess();

    native void AdRewardedFailure();

    native void AdBannersSuccess();

    native void AdBannersFailure();
}
