/*
 * Opens the app's video tab and checks three things: it lists the talks from the ted.json asset,
 * opens a talk's videoUrl in BasketWebActivity, and links to the live wallpaper screen. setUp
 * saves SplashModle's timectl and sets it to "0"; tearDown restores the saved value and resets
 * SplashActivity.istime, so neither change outlives the test.
 */
package com.app.lizhiyanjiang.video;

import static com.app.lizhiyanjiang.TestSupport.started;
import static com.app.lizhiyanjiang.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTabHost;
import android.widget.GridView;
import android.widget.TextView;

import com.app.lizhiyanjiang.MainActivity;
import com.app.lizhiyanjiang.R;
import com.app.lizhiyanjiang.TestSupport;
import com.app.lizhiyanjiang.activity.BasketWebActivity;
import com.app.lizhiyanjiang.activity.SplashActivity;
import com.app.lizhiyanjiang.fragment.VedioFragment;
import com.app.lizhiyanjiang.modle.SplashModle;
import com.app.lizhiyanjiang.videowallper.activity.VideoWallPerActivity;
import com.app.lizhiyanjiang.videowallper.fragment.SecondVideoFragment;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStreamReader;

@RunWith(RobolectricTestRunner.class)
public class VideoTabTest {
    private String timectl;

    @Before
    public void setUp() {
        TestSupport.server();
        timectl = SplashModle.getSplashModle().geTtimectl();
        SplashModle.getSplashModle().setTimectl("0");
    }

    @After
    public void tearDown() {
        SplashModle.getSplashModle().setTimectl(timectl);
        SplashActivity.istime = false;
    }

    @Test
    public void videoTabListsTalksAndOpensLiveWallpapers() throws Exception {
        MainActivity main = TestSupport.startApp().get();
        FragmentTabHost host = main.findViewById(android.R.id.tabhost);
        // Tab b holds SecondVideoFragment, which places VedioFragment into video_content; both
        // attach asynchronously, hence the two waits.
        host.setCurrentTabByTag("b");
        assertTrue(waitFor(() -> main.getSupportFragmentManager().findFragmentByTag("b") instanceof SecondVideoFragment));
        Fragment tab = main.getSupportFragmentManager().findFragmentByTag("b");
        assertTrue(waitFor(() -> tab.getChildFragmentManager().findFragmentById(R.id.video_content) instanceof VedioFragment));

        // The expected talks are the result.aa array of the bundled asset, decoded as UTF-8.
        JsonArray talks = JsonParser.parseReader(new InputStreamReader(main.getAssets().open("ted.json"), "UTF-8"))
                .getAsJsonObject().getAsJsonObject("result").getAsJsonArray("aa");
        GridView grid = tab.getView().findViewById(R.id.recycle);
        assertEquals(talks.size(), grid.getAdapter().getCount());
        // The adapter count is right at once, but child views exist only after layout, so the
        // check on item 1 waits until more than one child is attached.
        assertTrue(waitFor(() -> grid.getChildCount() > 1));
        JsonObject second = talks.get(1).getAsJsonObject();
        assertEquals(second.get("title").getAsString(), ((TextView) grid.getChildAt(1).findViewById(R.id.list)).getText().toString());
        // Clicking item 1 must pass that talk's videoUrl in the web extra.
        grid.performItemClick(grid.getChildAt(1), 1, 0);
        assertEquals(second.get("videoUrl").getAsString(), started(main, BasketWebActivity.class).getStringExtra("web"));

        tab.getView().findViewById(R.id.tv_wallpaper).performClick();
        started(main, VideoWallPerActivity.class);
    }
}
