package com.welnotor.monsterrun.ad;

import android.app.Activity;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxAdView;
import com.applovin.sdk.AppLovinSdkUtils;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * Extends Activity but is never started as one. It is a plain singleton used as the banner
 * listener, and it adds its view to AppActivity's content root.
 */
public class BannersAdActivity extends Activity implements MaxAdViewAdListener {
    private static final String TAG ="MaxAD Banner" ;
    private static BannersAdActivity sharedSingleton;
    private MaxAdView adView;

    public static BannersAdActivity getInstance()
    {
        if(sharedSingleton ==null)
        {
            sharedSingleton = new BannersAdActivity();
        }
        return sharedSingleton;
    }

    public void createBannerAd()
    {
        // Must run before ShowBanner or HideBanner, because adView stays null until this call.
        adView = new MaxAdView(AndroidAdHelper.AdUID_Banners, AppActivity.getActivityClass());
        adView.setListener(this);

        // Stretch to the width of the screen for banners to be fully functional
        int width = ViewGroup.LayoutParams.MATCH_PARENT;
        DisplayMetrics displayMetrics = new DisplayMetrics();
        AppActivity.getActivityClass().getWindowManager().getDefaultDisplay().getRealMetrics( displayMetrics );
        int screenHeight = displayMetrics.heightPixels;

        // Banner height on phones and tablets is 50 - For 320x50 - MaxAdFormat.BANNER
        // Banner height on phones and tablets is 90 - For 728x90 - MaxAdFormat.LEADER
        // Banner height on phones and tablets is 250 - For 300x250 - MaxAdFormat.MREC
        // For Adaptive banners - MaxAdFormat.BANNER.getAdaptiveSize(this).getHeight()
        final int heightDp = MaxAdFormat.BANNER.getAdaptiveSize(AppActivity.getActivityClass()).getHeight();
        final int heightPx = AppLovinSdkUtils.dpToPx(Cocos2dxActivity.getContext(), heightDp );

        // Full-width banner pinned to the bottom by its top margin. For example, with a real
        // screen height of 2340 px and a banner of 150 px, the margin is 2190 px. Real metrics
        // include system bars, so the bottom edge may sit under a navigation bar.
        FrameLayout.LayoutParams layoutparams = new FrameLayout.LayoutParams(width, heightPx);
        // 放在屏幕底部
        layoutparams.topMargin = screenHeight-heightPx;
        adView.setLayoutParams(layoutparams);

        // Set background or background color for banners to be fully functional
        adView.setExtraParameter( "adaptive_banner", "true" );
        adView.setBackgroundColor(Color.BLACK);
        // Attaches to the activity's content frame. Calling this twice would add a second banner
        // view.
        ViewGroup rootView = AppActivity.getActivityClass().findViewById( android.R.id.content );
        rootView.addView(adView);
        // Load the ad
        adView.loadAd();
    }

    public boolean IsBannersValid()
    {
        //写死开启状态
        Log.d(TAG, "IsBannersValid: TRUE");
        return true;
    }

    public void ShowBanner()
    {
        Log.d(TAG, "ShowBanner: 展示banner");
        adView.setVisibility(View.VISIBLE);
        adView.startAutoRefresh();
    }

    public void HideBanner()
    {
        Log.d(TAG, "HideBanner: 隐藏banner");
        adView.setVisibility(View.GONE);
        adView.stopAutoRefresh();
    }

    @Override
    public void onAdLoaded(final MaxAd ad)
    {
        Log.d(TAG, "onAdLoaded: banner加载成功");
        // A successful load shows the banner again, unless the game has hidden it.
        if(adView.getVisibility() == View.VISIBLE)
        {
            ShowBanner();
        }
    }

    @Override
    public void onAdLoadFailed(String adUnitId, MaxError error)
    {
        Log.d(TAG, "onAdLoadFailed: banner加载失败");
        // Retries immediately with no delay, unlike the backoff used for interstitial and rewarded
        // ads.
        adView.loadAd();
    }

    @Override
    public void onAdDisplayed(MaxAd ad) {

    }

    @Override
    public void onAdHidden(MaxAd ad) {

    }

    @Override
    public void onAdClicked(MaxAd ad)
    {
        Log.d(TAG, "onAdClicked: 点击banner广告");
    }

    @Override
    public void onAdDisplayFailed(MaxAd ad, MaxError error) {
        Log.d(TAG, "onAdDisplayFailed: banner展示失败");
    }

    @Override
    public void onAdExpanded(MaxAd ad) {

    }

    @Override
    public void onAdCollapsed(MaxAd ad) {

    }
}
