/*
 * Reaches the tools grid the way a user does, from PersonalFragment's tv_youxi button, and checks
 * where its cells lead. RandomSentenceTest also uses openGrid and tap to get the Intent that opens
 * a tool screen. The proxy system properties set in wifiProxyOpensNothing block the grid, and
 * tearDown clears them.
 */
package com.app.lizhiyanjiang.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.widget.GridView;
import android.widget.TextView;

import com.app.lizhiyanjiang.R;
import com.app.lizhiyanjiang.activity.MyUtilWebActivity;
import com.app.lizhiyanjiang.activity.SougoudoutuwebActivity;
import com.app.lizhiyanjiang.activity.SuijiEnglishActivity;
import com.app.lizhiyanjiang.activity.SuijiTextActivity;
import com.app.lizhiyanjiang.activity.XiaoYouXiActivity;
import com.app.lizhiyanjiang.activity.YitusoutuwebActivity;
import com.app.lizhiyanjiang.apk.ApkActivity;
import com.app.lizhiyanjiang.fragment.PersonalFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ToolsGridTest {

    /** Taps the cell titled title and returns what it started. */
    static Intent tap(XiaoYouXiActivity grid, String title) {
        // Each cell is rebuilt through the adapter's getView and its text is read, so matching
        // does not depend on which cells are laid out; the first matching title wins, and no match
        // fails the test.
        GridView view = grid.findViewById(R.id.gride);
        for (int i = 0; i < view.getAdapter().getCount(); i++) {
            TextView cell = view.getAdapter().getView(i, null, view).findViewById(R.id.text);
            if (title.contentEquals(cell.getText())) {
                // The click uses the freshly built cell as its view and the position as its id;
                // the returned Intent is null when nothing was started.
                view.performItemClick(cell, i, i);
                return shadowOf(grid).getNextStartedActivity();
            }
        }
        throw new AssertionError("no cell " + title);
    }

    static XiaoYouXiActivity openGrid() {
        // PersonalFragment is hosted in a bare FragmentActivity and committed with commitNow, so
        // its views exist before tv_youxi is clicked.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new PersonalFragment()).commitNow();
        host.findViewById(R.id.tv_youxi).performClick();
        return Robolectric.buildActivity(XiaoYouXiActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
    }

    @After
    public void tearDown() {
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
    }

    @Test
    public void cellsOpenLinksScreensAndLocalPages() {
        XiaoYouXiActivity grid = openGrid();
        assertEquals(79, ((GridView) grid.findViewById(R.id.gride)).getAdapter().getCount());

        // Cells open three ways: a link cell starts MyUtilWebActivity with its URL in the web
        // extra, five cells start their own screens, and a local game passes an android_asset file
        // path in the same extra.
        Intent link = tap(grid, "中国象棋");
        assertEquals(MyUtilWebActivity.class.getName(), link.getComponent().getClassName());
        assertEquals("http://zgxq.sygjx.com/", link.getStringExtra("web"));
        Class<?>[] screens = {YitusoutuwebActivity.class, SougoudoutuwebActivity.class, SuijiTextActivity.class,
                SuijiEnglishActivity.class, ApkActivity.class};
        String[] titles = {"以图搜图", "斗图表情", "随机一句", "每日励志英语", "APK提取器"};
        for (int i = 0; i < titles.length; i++) {
            assertEquals(screens[i].getName(), tap(grid, titles[i]).getComponent().getClassName());
        }
        Intent local = tap(grid, "贪吃蛇");
        assertEquals(MyUtilWebActivity.class.getName(), local.getComponent().getClassName());
        assertEquals("file:///android_asset/fonts/a/tanchishe/index.html", local.getStringExtra("web"));
    }

    @Test
    public void wifiProxyOpensNothing() {
        XiaoYouXiActivity grid = openGrid();
        // The proxy is set after the grid was built, so this tap tests the check made at click
        // time: nothing starts and the network-error toast appears.
        System.setProperty("http.proxyHost", "10.0.0.2");
        System.setProperty("http.proxyPort", "8888");
        assertNull(tap(grid, "中国象棋"));
        assertEquals("当前网络异常！！", ShadowToast.getTextOfLatestToast());

        // A grid created while the proxy is set shows the same toast on creation and never gets an
        // adapter.
        XiaoYouXiActivity blocked = Robolectric.buildActivity(XiaoYouXiActivity.class).setup().get();
        assertEquals("当前网络异常！！", ShadowToast.getTextOfLatestToast());
        assertNull(((GridView) blocked.findViewById(R.id.gride)).getAdapter());

        // An empty proxy host counts as no proxy: the same cell opens again even though the port
        // is still set.
        System.setProperty("http.proxyHost", "");
        assertEquals(MyUtilWebActivity.class.getName(), tap(grid, "中国象棋").getComponent().getClassName());
    }
}
