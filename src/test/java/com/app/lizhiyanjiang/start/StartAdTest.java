/*
 * Robolectric tests for the interstitial ad that MainActivity picks at start-up, driven by
 * SplashModle settings. openadurl picks the provider tried first, timectl gates ads, and
 * interidnum feeds TimeControlUtils.CancerAd1. Static testDeliver flags on the provider classes
 * decide whether a load delivers an ad. field reads private state, the iad field and the ad's
 * shown flag, by reflection. The singleton and the static flags outlive each test, so tearDown
 * restores the values captured at class load, and setUp clears MainActivity.mTTAdNative and sets
 * timectl to 0.
 */
package com.app.lizhiyanjiang.start;

import static com.app.lizhiyanjiang.TestSupport.startApp;
import static com.app.lizhiyanjiang.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.app.lizhiyanjiang.MainActivity;
import com.app.lizhiyanjiang.TestSupport;
import com.app.lizhiyanjiang.activity.SplashActivity;
import com.app.lizhiyanjiang.modle.SplashModle;
import com.app.lizhiyanjiang.utils.TimeControlUtils;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.utilslib.utils.SharedPreUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class StartAdTest {
    /**
     * Captured once at class load, before any test changes the singleton, so that tearDown can put
     * them back.
     */
    private static final String TIMECTL = SplashModle.getSplashModle().geTtimectl();
    private static final String OPENADURL = SplashModle.getSplashModle().getOpenadurl();
    private static final String INTERIDNUM = SplashModle.getSplashModle().getInteridnum();

    @Before
    public void setUp() {
        TestSupport.server();
        MainActivity.mTTAdNative = null;
        SplashModle.getSplashModle().setTimectl("0");
    }

    @After
    public void tearDown() {
        TTAdNative.testDeliver = false;
        UnifiedInterstitialAD.testDeliver = false;
        SplashActivity.istime = false;
        SplashModle.getSplashModle().setTimectl(TIMECTL);
        SplashModle.getSplashModle().setOpenadurl(OPENADURL);
        SplashModle.getSplashModle().setInteridnum(INTERIDNUM);
    }

    /**
     * getDeclaredField on owner.getClass() finds only fields declared on that exact class, not
     * inherited ones. Reflection failures become AssertionError, so a renamed field fails the test
     * outright.
     */
    private static Object field(Object owner, String name) {
        try {
            Field f = owner.getClass().getDeclaredField(name);
            f.setAccessible(true);
            return f.get(owner);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private static UnifiedInterstitialAD gdt(MainActivity main) {
        return (UnifiedInterstitialAD) field(main, "iad");
    }

    /**
     * Every start through here is expected to pass the time gate. istime is asserted, so a test
     * cannot run with ads silently gated.
     */
    private static MainActivity startWith(String openadurl) {
        SplashModle.getSplashModle().setOpenadurl(openadurl);
        MainActivity main = startApp().get();
        assertTrue(SplashActivity.istime);
        return main;
    }

    private static boolean gdtShown(MainActivity main) {
        // A missing iad counts as not shown. The unboxing cast requires shown to be a Boolean
        // field.
        return gdt(main) != null && (Boolean) field(gdt(main), "shown");
    }

    @Test
    public void csjVideoIsShownWhenDelivered() {
        TTAdNative.testDeliver = true;
        MainActivity main = startWith("openCSJAD");
        // When csj delivers, its full-screen video shows, signalled by a toast, and the gdt ad
        // object is never created.
        assertTrue(waitFor(() -> ShadowToast.showedToast("FullVideoAd show")));
        assertNull(gdt(main));
    }

    @Test
    public void csjNoAdFallsBackToGdtOnce() {
        // When csj delivers nothing, its no-ad toast is the only toast and the fallback gdt ad is
        // shown.
        UnifiedInterstitialAD.testDeliver = true;
        MainActivity shown = startWith("openCSJAD");
        assertTrue(waitFor(() -> gdtShown(shown)));
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals("no ad", ShadowToast.getTextOfLatestToast());

        // When neither delivers, gdt is created but not shown. The total toast count of 2, one per
        // start, shows that the fallback happens once and does not bounce back to csj.
        UnifiedInterstitialAD.testDeliver = false;
        MainActivity none = startWith("openCSJAD");
        assertTrue(waitFor(() -> gdt(none) != null));
        // An always-true wait serves as a settle step before asserting that nothing further
        // happened.
        waitFor(() -> true);
        assertFalse(gdtShown(none));
        assertEquals(2, ShadowToast.shownToastCount());
    }

    @Test
    public void gdtFirstAndNoAdFallsBackToCsjOnce() {
        UnifiedInterstitialAD.testDeliver = true;
        MainActivity shown = startWith("openGDTAD");
        assertTrue(waitFor(() -> gdtShown(shown)));
        // With openGDTAD and gdt delivering, csj is never initialised.
        assertNull(MainActivity.mTTAdNative);

        UnifiedInterstitialAD.testDeliver = false;
        TTAdNative.testDeliver = true;
        startWith("openGDTAD");
        assertTrue(waitFor(() -> ShadowToast.showedToast("FullVideoAd show")));

        // When neither delivers, exactly one new toast appears, the no-ad one, so the gdt-first
        // path also falls back only once.
        TTAdNative.testDeliver = false;
        int before = ShadowToast.shownToastCount();
        startWith("openGDTAD");
        assertTrue(waitFor(() -> ShadowToast.shownToastCount() > before));
        waitFor(() -> true);
        assertEquals(before + 1, ShadowToast.shownToastCount());
        assertEquals("no ad", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void noInterstitialWhenCancelledOrGated() {
        TTAdNative.testDeliver = true;
        UnifiedInterstitialAD.testDeliver = true;
        // cancelad true suppresses ads. mTTAdNative stays null even though both providers would
        // deliver.
        SharedPreUtils.putBoolean("cancelad", true);
        startWith("openCSJAD");
        waitFor(() -> true);
        assertNull(MainActivity.mTTAdNative);

        SharedPreUtils.putBoolean("cancelad", false);
        // timectl 100 gates this start: istime stays false and no gdt ad is created, even with
        // cancelad false.
        SplashModle.getSplashModle().setTimectl("100");
        SplashModle.getSplashModle().setOpenadurl("openGDTAD");
        MainActivity gated = startApp().get();
        assertFalse(SplashActivity.istime);
        waitFor(() -> true);
        assertNull(gdt(gated));
    }

    @Test
    public void interstitialLaunchCountCarriesAcrossProcessStarts() {
        // With interidnum 2, the first CancerAd1 call returns false while launchCount still holds
        // earlier starts. After launchCount is reset to 0, the next call returns true and the one
        // after it returns false.
        SplashActivity.istime = true;
        SplashModle.getSplashModle().setInteridnum("2");
        assertFalse(TimeControlUtils.CancerAd1(null));
        TimeControlUtils.launchCount = 0;
        assertTrue(TimeControlUtils.CancerAd1(null));
        assertFalse(TimeControlUtils.CancerAd1(null));
    }
}
