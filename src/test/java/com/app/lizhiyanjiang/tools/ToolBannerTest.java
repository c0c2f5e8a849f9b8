/*
 * Checks that both tool screens add a banner to ttcontainer only when SplashActivity.istime is
 * true, the cancelad preference is false and TTAdNative.testDeliver is true. banners sets the
 * three switches, builds the screen, idles the main looper so posted ad callbacks run, and counts
 * the container's children. tearDown resets the two static switches, while cancelad keeps whatever
 * was last written.
 */
package com.app.lizhiyanjiang.tools;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.ViewGroup;

import com.app.lizhiyanjiang.R;
import com.app.lizhiyanjiang.TestSupport;
import com.app.lizhiyanjiang.activity.SplashActivity;
import com.app.lizhiyanjiang.activity.SuijiEnglishActivity;
import com.app.lizhiyanjiang.activity.SuijiTextActivity;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.utilslib.utils.SharedPreUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ToolBannerTest {

    @Before
    public void setUp() {
        TestSupport.server();
    }

    @After
    public void tearDown() {
        TTAdNative.testDeliver = false;
        SplashActivity.istime = false;
    }

    /**
     * Every call writes all three switches before building the screen, so one case's settings
     * cannot leak into the next.
     */
    private static int banners(Class<? extends Activity> screen, boolean istime, boolean cancelad, boolean deliver) {
        SplashActivity.istime = istime;
        SharedPreUtils.putBoolean("cancelad", cancelad);
        TTAdNative.testDeliver = deliver;
        ViewGroup box = Robolectric.buildActivity(screen).setup().get().findViewById(R.id.ttcontainer);
        shadowOf(Looper.getMainLooper()).idle();
        return box.getChildCount();
    }

    @Test
    public void bannerOnlyWhenAllowedAndDelivered() {
        for (Class<? extends Activity> screen : new Class[]{SuijiTextActivity.class, SuijiEnglishActivity.class}) {
            String name = screen.getSimpleName();
            // The first case meets all three conditions; each later case turns exactly one of them
            // off and expects an empty container.
            assertEquals(name, 1, banners(screen, true, false, true));
            assertEquals(name, 0, banners(screen, true, false, false));
            assertEquals(name, 0, banners(screen, true, true, true));
            assertEquals(name, 0, banners(screen, false, false, true));
        }
    }
}
