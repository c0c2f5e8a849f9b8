/*
 * Checks the talk list screen, the player and the ad banner. A list opened from the home grid
 * shows its title, plays an item on tap and shares one on long press. The player loops the given
 * video and closes when tapped. The banner appears only when the ad flag is on, a listed brand is
 * set, the ad has not been cancelled and an ad is delivered. Each of these conditions is turned
 * off one at a time.
 */
package com.app.lizhiyanjiang.home;

import static com.app.lizhiyanjiang.TestSupport.startApp;
import static com.app.lizhiyanjiang.TestSupport.waitFor;
import static com.app.lizhiyanjiang.TestSupport.started;
import static com.app.lizhiyanjiang.home.HomeTalksTest.shared;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.VideoView;

import com.app.lizhiyanjiang.MainActivity;
import com.app.lizhiyanjiang.R;
import com.app.lizhiyanjiang.TestSupport;
import com.app.lizhiyanjiang.activity.SplashActivity;
import com.app.lizhiyanjiang.activity.StarActivity;
import com.app.lizhiyanjiang.activity.VideoPlayActivity;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.utilslib.utils.SharedPreUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowVideoView;

@RunWith(RobolectricTestRunner.class)
public class TalkListTest {
    private boolean istime;

    @Before
    public void setUp() {
        TestSupport.server();
        istime = SplashActivity.istime;
    }

    /**
     * testDeliver is reset so that ad delivery does not reach tests that do not expect it.
     */
    @After
    public void tearDown() {
        SplashActivity.istime = istime;
        TTAdNative.testDeliver = false;
    }

    /**
     * setup runs the list activity to resume, and the wait covers the fetch of its two entries.
     */
    private static StarActivity open(Intent intent) {
        StarActivity star = Robolectric.buildActivity(StarActivity.class, intent).setup().get();
        ListView list = star.findViewById(R.id.list);
        // Every list the server returns for these addresses has two entries.
        assertTrue(waitFor(() -> list.getCount() == 2));
        return star;
    }

    @Test
    public void listFromItsUrlPlaysOnTapAndSharesOnLongPress() {
        MainActivity main = startApp().get();
        GridView grid = main.findViewById(R.id.gride1);
        assertTrue(waitFor(() -> grid.getCount() > 0));
        grid.performItemClick(grid, 0, 0);
        StarActivity star = open(started(main, StarActivity.class));
        ListView list = star.findViewById(R.id.list);
        assertEquals("TED演讲", ((TextView) star.findViewById(R.id.tool_bar_title)).getText().toString());

        // The item click is called directly with no view, and position 1 is the second talk.
        list.performItemClick(null, 1, 0);
        Intent play = started(star, VideoPlayActivity.class);
        assertEquals("http://config.example/media/video2.mp4", play.getStringExtra("vedio_url"));
        assertEquals("TED演讲 第2讲", play.getStringExtra("vedio_title"));

        // The long-click listener returns true, so the press is consumed. The share text is the
        // title and then the address, followed by extra text.
        assertTrue(list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0));
        assertTrue(shared(star).startsWith("TED演讲 第1讲http://config.example/media/video1.mp4分享内容"));
    }

    @Test
    public void playerLoopsTheGivenVideoAndClosesOnTap() {
        MainActivity main = startApp().get();
        main.findViewById(R.id.banner_image).performClick();
        Intent play = started(main, VideoPlayActivity.class);
        // The player is built with the intent the banner tap launched, so it plays exactly that
        // address and title.
        VideoPlayActivity player = Robolectric.buildActivity(VideoPlayActivity.class, play).setup().get();
        VideoView video = player.findViewById(R.id.video_view);
        ShadowVideoView state = shadowOf(video);
        assertEquals(play.getStringExtra("vedio_url"), state.getVideoURIString());
        assertEquals("《泰国励志广告》", ((TextView) player.findViewById(R.id.tv_title)).getText().toString());
        // The video starts on its own once setup has run.
        assertEquals(ShadowVideoView.START, state.getCurrentVideoState());

        video.pause();
        // After a completion the video is back in the start state, so it loops.
        state.getOnCompletionListener().onCompletion(null);
        assertEquals(ShadowVideoView.START, state.getCurrentVideoState());
        // Tapping the video closes the player.
        video.performClick();
        assertTrue(player.isFinishing());
    }

    private static int bannerViews() {
        // The list is opened with its address alone, without a title extra, since only the banner
        // matters here.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StarActivity.class)
                .putExtra("url", "http://config.example/lists/jsted.json");
        // The container's child count is the number of banner views it shows, one or none here.
        return ((ViewGroup) open(intent).findViewById(R.id.bannerContainer)).getChildCount();
    }

    @Test
    public void bannerOnlyWhenOpenNotCancelledAndBrandListed() {
        // With delivery on, a listed brand, the flag set and no cancel, one banner shows.
        TTAdNative.testDeliver = true;
        SplashActivity.istime = true;
        ShadowBuild.setBrand("Xiaomi");
        assertEquals(1, bannerViews());

        // Each condition is switched off alone and then restored, so each zero comes from that one
        // condition.
        ShadowBuild.setBrand("Acme");
        assertEquals(0, bannerViews());
        ShadowBuild.setBrand("Xiaomi");
        SplashActivity.istime = false;
        assertEquals(0, bannerViews());
        SplashActivity.istime = true;
        // The cancel flag is saved in shared preferences, so it is set back to false before the
        // last case.
        SharedPreUtils.putBoolean("cancelad", true);
        assertEquals(0, bannerViews());

        SharedPreUtils.putBoolean("cancelad", false);
        // Even with every other condition met, no banner shows when no ad is delivered.
        TTAdNative.testDeliver = false;
        assertEquals(0, bannerViews());
    }
}
