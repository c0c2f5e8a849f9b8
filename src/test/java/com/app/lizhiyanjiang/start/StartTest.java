/*
 * Robolectric tests for the tab setup MainActivity builds at start-up. Which tabs exist, and which
 * fragment each tag holds, depends on SplashActivity's static istime and isverson flags, the
 * device brand, and SplashModle's version and timectl values. spec reads a TabSpec through the
 * Robolectric shadow, so a missing tab shows as null. open switches tabs and returns the fragment
 * by tag, and PersonalTest also uses it. tearDown resets the static flags and the singleton
 * because they outlive each activity.
 */
package com.app.lizhiyanjiang.start;

import static com.app.lizhiyanjiang.TestSupport.startApp;
import static com.app.lizhiyanjiang.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.widget.TabHost;

import com.app.lizhiyanjiang.MainActivity;
import com.app.lizhiyanjiang.TestSupport;
import com.app.lizhiyanjiang.activity.SplashActivity;
import com.app.lizhiyanjiang.fragment.SecondAndroidBZFragment;
import com.app.lizhiyanjiang.fragment.SecondFragment;
import com.app.lizhiyanjiang.fragment.StarFragment1;
import com.app.lizhiyanjiang.modle.SplashModle;
import com.app.lizhiyanjiang.utils.TimeControlUtils;
import com.app.lizhiyanjiang.videowallper.fragment.SecondVideoFragment;
import com.utilslib.utils.SharedPreUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    private static final String VERSION = SplashModle.getSplashModle().getVersion();
    private static final String TIMECTL = SplashModle.getSplashModle().geTtimectl();

    @Before
    public void setUp() {
        TestSupport.server();
    }

    @After
    public void tearDown() {
        SplashActivity.istime = false;
        SplashActivity.isverson = false;
        SplashModle.getSplashModle().setTimectl(TIMECTL);
        SplashModle.getSplashModle().setVersion(VERSION);
    }

    static TabHost tabs(MainActivity main) {
        return main.findViewById(android.R.id.tabhost);
    }

    private static TabHost.TabSpec spec(MainActivity main, String tag) {
        return shadowOf(tabs(main)).getSpecByTag(tag);
    }

    /**
     * Creates MainActivity directly instead of going through startApp, so the static flags the
     * test set are used as they stand.
     */
    private static MainActivity build() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    static Fragment open(MainActivity main, String tag) {
        tabs(main).setCurrentTabByTag(tag);
        // The wait result is not asserted. Callers check the returned fragment, which is null if
        // it never appeared.
        waitFor(() -> main.getSupportFragmentManager().findFragmentByTag(tag) != null);
        return main.getSupportFragmentManager().findFragmentByTag(tag);
    }

    @Test
    public void launcherOpensMainWithTabView2AndBackExits() {
        MainActivity main = startApp().get();
        // A default start leaves both flags false. Tag a then holds StarFragment1, tab d exists,
        // there is no android tab, and b holds SecondAndroidBZFragment.
        assertFalse(SplashActivity.istime);
        assertFalse(SplashActivity.isverson);
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("a") instanceof StarFragment1);
        assertNotNull(spec(main, "d"));
        assertNull(spec(main, "android"));
        assertTrue(open(main, "b") instanceof SecondAndroidBZFragment);

        // Back has to be pressed twice. The first press is consumed with a toast and keeps the
        // activity. The second finishes it.
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        assertTrue(main.onKeyDown(KeyEvent.KEYCODE_BACK, back));
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(main.isFinishing());
    }

    @Test
    public void versionListPutsVideoUnderB() {
        ShadowBuild.setBrand("Google");
        // With this version value and brand, isverson becomes true. Tab b then holds
        // SecondVideoFragment, and the android tab appears holding SecondAndroidBZFragment.
        SplashModle.getSplashModle().setVersion("424,google");
        MainActivity main = startApp().get();
        assertTrue(SplashActivity.isverson);
        assertTrue(open(main, "b") instanceof SecondVideoFragment);
        assertTrue(open(main, "android") instanceof SecondAndroidBZFragment);
    }

    @Test
    public void vivoGetsVideoAndWallpaperTabsOnlyAfterDelay() {
        // The stored time is set to getCurrentTime() minus 50. With the first brand and timectl
        // 100, a holds SecondFragment and b and android are absent. With timectl 10 both appear.
        // With the other brand, b appears even at timectl 100.
        SharedPreUtils.putLong("time", TimeControlUtils.getCurrentTime() - 50);
        SplashActivity.istime = true;
        ShadowBuild.setBrand("VIVO");
        SplashModle.getSplashModle().setTimectl("100");
        MainActivity early = build();
        assertTrue(early.getSupportFragmentManager().findFragmentByTag("a") instanceof SecondFragment);
        assertNull(spec(early, "b"));
        assertNull(spec(early, "android"));

        SplashModle.getSplashModle().setTimectl("10");
        MainActivity late = build();
        assertNotNull(spec(late, "b"));
        assertNotNull(spec(late, "android"));

        ShadowBuild.setBrand("oppo");
        SplashModle.getSplashModle().setTimectl("100");
        assertNotNull(spec(build(), "b"));
    }

    @Test
    public void savedTabIsRestored() {
        ActivityController<MainActivity> first = startApp();
        open(first.get(), "d");
        // Only the tab entry is copied into a fresh bundle, showing that this one key is enough to
        // restore tab d as the current tab.
        Bundle out = new Bundle();
        first.saveInstanceState(out);
        Bundle saved = new Bundle();
        saved.putString("tab", out.getString("tab"));
        assertEquals("d", tabs(Robolectric.buildActivity(MainActivity.class).setup(saved).get()).getCurrentTabTag());
    }
}
