/*
 * Drives the home screens of the running app through the server's answers. It checks the talk list
 * and category grid counts, the screens and extras each tap launches, and the share chooser text.
 * It checks the failure toast and the more link when the picture load fails. It checks the other
 * layout that timectl 0 selects, where radio buttons and pager stay in step and the fetched tabs
 * load their pages. The config values and SplashActivity flags the tests change are saved before
 * each test and put back after it.
 */
package com.app.lizhiyanjiang.home;

import static com.app.lizhiyanjiang.TestSupport.started;
import static com.app.lizhiyanjiang.TestSupport.startApp;
import static com.app.lizhiyanjiang.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.app.lizhiyanjiang.MainActivity;
import com.app.lizhiyanjiang.R;
import com.app.lizhiyanjiang.TestSupport;
import com.app.lizhiyanjiang.activity.BasketWebActivity;
import com.app.lizhiyanjiang.activity.MyADWebActivity;
import com.app.lizhiyanjiang.activity.SplashActivity;
import com.app.lizhiyanjiang.activity.StarActivity;
import com.app.lizhiyanjiang.activity.VideoPlayActivity;
import com.app.lizhiyanjiang.fragment.MyADWebFragment;
import com.app.lizhiyanjiang.fragment.WebZilaioFragment;
import com.app.lizhiyanjiang.modle.SplashModle;
import com.utilslib.utils.SharedPreUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HomeTalksTest {
    /**
     * The tests write into this config object, so its old values are kept in the fields below.
     */
    private final SplashModle config = SplashModle.getSplashModle();
    private String openadbb;
    private String timectl;
    private boolean istime;
    private boolean isverson;

    /**
     * The server starts before any screen is built, so their first requests have something to
     * answer them.
     */
    @Before
    public void setUp() {
        TestSupport.server();
        openadbb = config.getOpenadbb();
        timectl = config.geTtimectl();
        istime = SplashActivity.istime;
        isverson = SplashActivity.isverson;
    }

    /**
     * Restoring the config and static flags keeps one test's changes from reaching the next.
     */
    @After
    public void tearDown() {
        config.setOpenadbb(openadbb);
        config.setTimectl(timectl);
        SplashActivity.istime = istime;
        SplashActivity.isverson = isverson;
    }

    static String shared(Activity activity) {
        // Sharing goes through a chooser, so the real share intent is the one wrapped in its
        // EXTRA_INTENT.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        return ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
    }

    @Test
    public void homeTalksRollGridMoreAndShare() {
        MainActivity main = startApp().get();
        // In this mode the fragment tagged a is the home page that holds the talk list and the
        // grids.
        View home = main.getSupportFragmentManager().findFragmentByTag("a").getView();
        RecyclerView talks = home.findViewById(R.id.recycle);
        GridView grid = home.findViewById(R.id.gride1);
        // The grid is filled by a network answer, so its count is waited for. The talk list has
        // its five items once the grid is ready.
        assertTrue(waitFor(() -> grid.getCount() == 22));
        assertEquals(5, talks.getAdapter().getItemCount());

        // The click reaches the talk row's own listener, which launches the player with that
        // talk's address and title.
        talks.getChildAt(0).performClick();
        Intent play = started(main, VideoPlayActivity.class);
        assertTrue(play.getStringExtra("vedio_url").contains("bdstatic.com/mda-"));
        assertTrue(play.getStringExtra("vedio_title").contains("ED"));

        // performItemClick calls the grid's listener directly, with position 1 as the second
        // category.
        grid.performItemClick(grid, 1, 0);
        Intent list = started(main, StarActivity.class);
        assertEquals("http://config.example/lists/jskjl.json", list.getStringExtra("url"));
        assertEquals("科技讲座", list.getStringExtra("title"));

        GridView pages = home.findViewById(R.id.gride2);
        assertEquals(2, pages.getCount());
        // The label at position 1 decides which of the two web address prefixes the launched page
        // must start with, so the test holds whichever order the two entries come in.
        String title = ((TextView) pages.getAdapter().getView(1, null, pages).findViewById(R.id.list)).getText().toString();
        pages.performItemClick(pages, 1, 0);
        String web = started(main, BasketWebActivity.class).getStringExtra("web");
        // The started call consumes the web page intent, so the next started call sees only what
        // the more link opens.
        assertTrue(web.startsWith("名人名言".equals(title) ? "https://hanyu.baidu.com/" : "https://wapbaike.baidu.com/"));

        home.findViewById(R.id.tv_more).performClick();
        assertEquals("http://config.example/lists/jsted.json", started(main, StarActivity.class).getStringExtra("url"));

        home.findViewById(R.id.tv_share).performClick();
        // The share text ends with the app's package parameter.
        assertTrue(shared(main).endsWith("pkgname=com.app.lizhiyanjiang"));
    }

    @Test
    public void failedRollPictureLoadToasts() {
        // Pointing openadbb at an address the server fails on makes the picture load fail.
        config.setOpenadbb("http://config.example/missing.json");
        MainActivity main = startApp().get();
        assertTrue(waitFor(() -> "加载失败".equals(ShadowToast.getTextOfLatestToast())));
        main.findViewById(R.id.tv_more).performClick();
        // After the failure the more link has nothing to open, so no screen starts.
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void whenOpenTheRollGridComesFromOpenaddmAndWebEntriesOpenThePage() {
        // With timectl 0 the grid gets its four entries from the other source, and web entries
        // open in MyADWebActivity.
        config.setTimectl("0");
        MainActivity main = startApp().get();
        GridView grid = main.findViewById(R.id.gride1);
        assertTrue(waitFor(() -> grid.getCount() == 4));

        // Position 3 is a web entry whose address goes into the web extra. Position 0 is a list
        // entry that opens StarActivity with the talk list address.
        grid.performItemClick(grid, 3, 0);
        assertEquals("http://config.example/media/pic4.png", started(main, MyADWebActivity.class).getStringExtra("web"));
        grid.performItemClick(grid, 0, 0);
        assertEquals("http://config.example/lists/jsted.json", started(main, StarActivity.class).getStringExtra("url"));
    }

    @Test
    public void secondPageKeepsRadioAndPagerInStepAndShowsFetchedTabs() {
        // timectl 0 makes the fragment tagged a the second page, with the radio buttons and the
        // pager.
        config.setTimectl("0");
        // The saved city is what the city label shows and what the search page it opens is given.
        SharedPreUtils.putString(SplashActivity.CITY, "杭州");
        MainActivity main = startApp().get();
        Fragment second = main.getSupportFragmentManager().findFragmentByTag("a");
        View root = second.getView();
        ViewPager pager = root.findViewById(R.id.id_content);
        RadioButton talks = root.findViewById(R.id.rb_1);
        RadioButton resources = root.findViewById(R.id.rb_2);

        // A radio click moves the pager, and paging moves the checked radio, so the two stay in
        // step both ways.
        resources.performClick();
        assertEquals(1, pager.getCurrentItem());
        pager.setCurrentItem(0);
        assertTrue(talks.isChecked());
        pager.setCurrentItem(1);
        assertTrue(resources.isChecked());

        WebZilaioFragment web = null;
        // web is reassigned in this loop, so it is not effectively final, and the lambdas below
        // use the copy in page.
        for (Fragment f : second.getChildFragmentManager().getFragments()) {
            if (f instanceof WebZilaioFragment) {
                web = (WebZilaioFragment) f;
            }
        }
        ViewPager tabsPager = web.getView().findViewById(R.id.vp_ziLiao);
        // The tab strip's first child is the row that holds one view per tab, so its child count
        // is the number of tabs.
        ViewGroup strip = (ViewGroup) ((ViewGroup) web.getView().findViewById(R.id.tabs_ziLiao)).getChildAt(0);
        WebZilaioFragment page = web;
        // Both the three fetched tabs and the child fragments they create are waited for, since
        // they arrive in separate steps.
        assertTrue(waitFor(() -> strip.getChildCount() == 3 && !page.getChildFragmentManager().getFragments().isEmpty()));
        assertEquals("诗词", ((TextView) strip.getChildAt(2)).getText().toString());
        // Tapping the third tab moves the inner pager to index 2, and that page's WebView has to
        // load the third tab's address.
        strip.getChildAt(2).performClick();
        assertEquals(2, tabsPager.getCurrentItem());
        assertTrue(waitFor(() -> {
            for (Fragment f : page.getChildFragmentManager().getFragments()) {
                if (f instanceof MyADWebFragment && f.getView() != null && "http://config.example/media/pic3.png"
                        .equals(shadowOf((WebView) f.getView()).getLastLoadedUrl())) {
                    return true;
                }
            }
            return false;
        }));

        TextView city = root.findViewById(R.id.tv_year);
        assertEquals("杭州", city.getText().toString());
        city.performClick();
        // The city is appended unencoded to the search address.
        assertEquals("https://www.baidu.com/s?wd=杭州", started(main, MyADWebActivity.class).getStringExtra("web"));
        root.findViewById(R.id.tv_share).performClick();
        assertTrue(shared(main).contains("pkgname=com.app.lizhiyanjiang"));
    }
}
