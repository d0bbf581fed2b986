/*
 * Robolectric tests that drive the game's activity and ad helper end to end and judge them only
 * through logs. Each ad type logs under its own tag, and results sent to the game appear under the
 * native library's tag. Setup creates and resumes the activity, then drains the main looper so
 * posted SDK initialisation and first loads finish. Loads complete on that looper, so every read
 * idles it first, and counts are taken as differences from entries already logged.
 */
package com.welnotor.monsterrun.ad;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.ads.MaxAdView;

import org.cocos2dx.javascript.AppActivity;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdJobsTest {
    /**
     * Log tags of the three ad types; the counting helpers search these tags for message prefixes.
     */
    private static final String INTER = "MaxAD Inter";
    private static final String REWARDED = "MaxAD Rewarded";
    private static final String BANNER = "MaxAD Banner";

    private ActivityController<AppActivity> controller;
    private AppActivity activity;

    @Before
    public void start() {
        // setup() runs create, start and resume, so both onCreate's ad init and onResume's
        // forwarding have already happened.
        controller = Robolectric.buildActivity(AppActivity.class).setup();
        activity = controller.get();
        // Initialisation and loads are posted to the main looper; idling runs them before any test
        // body starts.
        shadowOf(getMainLooper()).idle();
    }

    /** What the tag logged, once the main looper (the GL thread's stand-in too) is idle. */
    private static List<String> logs(String tag) {
        shadowOf(getMainLooper()).idle();
        List<String> messages = new ArrayList<>();
        // ShadowLog keeps every entry logged during the test, so counts only grow and callers
        // compare them with earlier readings.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        return messages;
    }

    /** The results that reached the game's native library. */
    private static List<String> gameResults() {
        return logs("cocos2djs");
    }

    private static int count(String tag, String prefix) {
        int count = 0;
        for (String message : logs(tag)) {
            if (message.startsWith(prefix)) {
                count++;
            }
        }
        return count;
    }

    /**
     * Counts messages under the tag that begin with onAdLoaded, which these tests treat as
     * completed loads.
     */
    private static int loads(String tag) {
        return count(tag, "onAdLoaded");
    }

    /**
     * The assertion fails if anything other than the banner was added to the content frame.
     */
    private MaxAdView banner() {
        ViewGroup content = activity.findViewById(android.R.id.content);
        assertEquals(1, content.getChildCount());
        return (MaxAdView) content.getChildAt(0);
    }

    @Test
    public void startInitializesTheSdkAndLoadsEveryAd() {
        assertEquals("com.welnotor.monsterrun", activity.getPackageName());
        assertTrue(AndroidAdHelper.IsInterstitialValid());
        assertTrue(AndroidAdHelper.IsRewardedValid());

        MaxAdView banner = banner();
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) banner.getLayoutParams();
        // 50 dp, the banner format's height, in pixels: at density 2.0 that is 100 px.
        int heightPx = Math.round(50 * activity.getResources().getDisplayMetrics().density);
        DisplayMetrics real = new DisplayMetrics();
        // Real metrics include the system bars, so the margin pins the banner to the physical
        // bottom: a 1920 px screen with a 100 px banner gives 1820.
        activity.getWindowManager().getDefaultDisplay().getRealMetrics(real);
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, params.width);
        assertEquals(heightPx, params.height);
        assertEquals(real.heightPixels - heightPx, params.topMargin);
        assertEquals(Color.BLACK, ((ColorDrawable) banner.getBackground()).getColor());
        // A single load, because MaxAdView refreshes only after 30 s of looper time and idle()
        // does not advance the clock.
        assertEquals(1, loads(BANNER));
    }

    @Test
    public void interstitialShowsAndReportsSuccessWhenClosed() {
        assertTrue(AndroidAdHelper.IsInterstitialValid());
        // showAd reports displayed and then hidden synchronously, so the success is logged by the
        // time the looper idles.
        AndroidAdHelper.RequestAdInterstitial(AndroidAdHelper.AdUID_Interstitial);
        assertEquals(Collections.singletonList("AdInterstitialSuccess"), gameResults());
        // Ready again: the ad was loaded anew after closing, and idling ran that load.
        assertTrue(InterstitialAdActivity.getInstance().IsInterstitialValid());
    }

    @Test
    public void rewardedReportsSuccessOnlyWhenThePlayerEarnedTheReward() {
        assertTrue(AndroidAdHelper.IsRewardedValid());
        // A played rewarded ad reports started, completed and the user reward before it closes, so
        // success is expected.
        AndroidAdHelper.RequestAdRewarded(AndroidAdHelper.AdUID_Rewarded);
        assertEquals(Collections.singletonList("AdRewardedSuccess"), gameResults());
        assertTrue(RewardedAdActivity.getInstance().IsRewardedValid());

        // The player closes the next ad before it rewards them.
        RewardedAdActivity.getInstance().onAdDisplayed(null);
        // No onUserRewarded arrives between displayed and hidden, which is what turns this close
        // into a failure.
        RewardedAdActivity.getInstance().onAdHidden(null);
        assertEquals(Arrays.asList("AdRewardedSuccess", "AdRewardedFailure"), gameResults());
    }

    @Test
    public void anAdThatIsNotReadyLoadsAgainAndDropsItsRequest() {
        // Baselines, since setup has already logged loads under these tags.
        int interLoads = loads(INTER);
        int rewardedLoads = loads(REWARDED);
        // A shown ad is used up until the load that follows it completes.
        AndroidAdHelper.RequestAdInterstitial(AndroidAdHelper.AdUID_Interstitial);
        AndroidAdHelper.RequestAdRewarded(AndroidAdHelper.AdUID_Rewarded);
        // The second requests arrive while both ads are used up and their reloads are still queued
        // on the looper.
        AndroidAdHelper.RequestAdInterstitial(AndroidAdHelper.AdUID_Interstitial);
        AndroidAdHelper.RequestAdRewarded(AndroidAdHelper.AdUID_Rewarded);
        assertFalse(InterstitialAdActivity.getInstance().IsInterstitialValid());
        assertFalse(RewardedAdActivity.getInstance().IsRewardedValid());

        // Only the first request of each type reached the game; the second was dropped, not
        // queued.
        assertEquals(Arrays.asList("AdInterstitialSuccess", "AdRewardedSuccess"), gameResults());
        // The load after the shown ad, and the one that the validity check started.
        assertEquals(interLoads + 2, loads(INTER));
        assertEquals(rewardedLoads + 2, loads(REWARDED));
    }

    @Test
    public void displayFailureReportsFailureAndLoadsAgain() {
        int interLoads = loads(INTER);
        int rewardedLoads = loads(REWARDED);
        // Called directly with nulls to simulate a failed show: each must report failure and
        // reload once.
        InterstitialAdActivity.getInstance().onAdDisplayFailed(null, null);
        RewardedAdActivity.getInstance().onAdDisplayFailed(null, null);
        assertEquals(Arrays.asList("AdInterstitialFailure", "AdRewardedFailure"), gameResults());
        assertEquals(interLoads + 1, loads(INTER));
        assertEquals(rewardedLoads + 1, loads(REWARDED));
    }

    @Test
    public void loadFailuresRetryWithBackoffUpTo64Seconds() {
        assertBackoff(InterstitialAdActivity.getInstance(), INTER);
        assertBackoff(RewardedAdActivity.getInstance(), REWARDED);
    }

    private static void assertBackoff(MaxAdListener ad, String tag) {
        // Seven failures in a row, with no load completing between them because the looper is not
        // run.
        for (int i = 0; i < 7; i++) {
            ad.onAdLoadFailed("unit", null);
        }
        // Retries are due 2, 4, 8, 16, 32, 64 and 64 s after the failures.
        long[] seconds = {2, 4, 8, 16, 32, 63, 64};
        // At 63 s the count is still 5, one second short of the two retries capped at 64 s; at 64
        // s both run together, giving 7.
        int[] retries = {1, 2, 3, 4, 5, 5, 7};
        long elapsed = 0;
        for (int i = 0; i < seconds.length; i++) {
            // Advances by the gap to the next checkpoint, not to the absolute time: on the second
            // step that is 4 - 2 = 2 s.
            shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(seconds[i] - elapsed));
            elapsed = seconds[i];
            assertEquals(retries[i], count(tag, "run:"));
        }
        // Those retries loaded, which resets the count: the next failure retries after 2 s again.
        ad.onAdLoadFailed("unit", null);
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
        // The seven earlier retries plus this one.
        assertEquals(8, count(tag, "run:"));
    }

    @Test
    public void bannerShowsAndHides() {
        // Hiding first lets the later VISIBLE check prove that the request itself shows the
        // banner.
        BannersAdActivity.getInstance().HideBanner();
        assertEquals(View.GONE, banner().getVisibility());
        AndroidAdHelper.RequestAdBanners(AndroidAdHelper.AdUID_Banners);
        assertEquals(View.VISIBLE, banner().getVisibility());
        // Right after a request, the static helper check is expected to be false and the instance
        // check true; both are pinned as they stand.
        assertFalse(AndroidAdHelper.IsBannersValid());
        assertTrue(BannersAdActivity.getInstance().IsBannersValid());
    }

    @Test
    public void aHiddenBannerStaysHiddenOnLoadsAndLoadsAgainOnFailure() {
        BannersAdActivity banners = BannersAdActivity.getInstance();
        int loads = loads(BANNER);
        banners.HideBanner();
        banner().loadAd();
        banners.onAdLoadFailed(AndroidAdHelper.AdUID_Banners, null);
        // 31 s lets the retry after the failure run; with the direct load that makes two new
        // loads, and neither may make the banner visible again.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(31));
        assertEquals(loads + 2, loads(BANNER));
        assertEquals(View.GONE, banner().getVisibility());
    }

    @Test
    public void resumeReachesTheInterstitialAndRewardedAds() {
        int inter = count(INTER, "OnApplicationResume");
        int rewarded = count(REWARDED, "OnApplicationResume");
        // Pause then resume triggers onResume once more, which must add exactly one
        // OnApplicationResume entry under each full-screen tag.
        controller.pause().resume();
        assertEquals(inter + 1, count(INTER, "OnApplicationResume"));
        assertEquals(rewarded + 1, count(REWARDED, "OnApplicationResume"));
    }
}
