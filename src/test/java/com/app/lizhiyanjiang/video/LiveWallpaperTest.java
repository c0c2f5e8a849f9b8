/*
 * Covers the live video wallpaper screens: the category grid, the paged category and tag lists
 * with and without native ads, search, both players, and downloading then setting a wallpaper.
 * Expected values come from live.json; live parses it, and movUrls turns the entries of one type
 * into absolute URLs. Assertions therefore follow the data file rather than fixed lists. setUp
 * sets SplashActivity.istime, which the players and lists consult. tearDown resets it and
 * NativeExpressAD.testDeliver, because both are static and would otherwise carry into the next
 * test.
 */
package com.app.lizhiyanjiang.video;

import static com.app.lizhiyanjiang.TestSupport.started;
import static com.app.lizhiyanjiang.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.VideoView;

import com.app.lizhiyanjiang.R;
import com.app.lizhiyanjiang.TestSupport;
import com.app.lizhiyanjiang.activity.SplashActivity;
import com.app.lizhiyanjiang.utils.TimeControlUtils;
import com.app.lizhiyanjiang.videowallper.activity.VideoPlayActivity;
import com.app.lizhiyanjiang.videowallper.activity.VideoPlayActivity1;
import com.app.lizhiyanjiang.videowallper.activity.VideoWallPerActivity;
import com.app.lizhiyanjiang.videowallper.activity.nativead.SearchVideoDetaiActivityNative;
import com.app.lizhiyanjiang.videowallper.activity.nativead.TagDetailActivityNative;
import com.app.lizhiyanjiang.videowallper.activity.nativead.VideoWpFenleiDetailActivityNative;
import com.dingmouren.videowallpaper.VideoWallpaper;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.utilslib.utils.SharedPreUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileReader;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class LiveWallpaperTest {

    @Before
    public void setUp() {
        TestSupport.server();
        SplashActivity.istime = true;
    }

    @After
    public void tearDown() {
        SplashActivity.istime = false;
        NativeExpressAD.testDeliver = false;
    }

    private static JsonObject live() throws Exception {
        // Parses the file afresh on every call, relative to the working directory, so callers
        // never share one JsonObject.
        return JsonParser.parseReader(new FileReader("stubs/server/data/live.json")).getAsJsonObject();
    }

    /**
     * Keeps the file's order and prefixes each movUrl with the host the screens use, so the
     * results compare directly with the url extras the players receive.
     */
    private static List<String> movUrls(String typeId) throws Exception {
        List<String> urls = new ArrayList<>();
        for (JsonElement e : live().getAsJsonArray("live")) {
            if (typeId.equals(e.getAsJsonObject().get("typeId").getAsString())) {
                urls.add("http://config.example" + e.getAsJsonObject().get("movUrl").getAsString());
            }
        }
        return urls;
    }

    private static RecyclerView categoryList(String typeId, int position) {
        // Builds a category list for typeId at the given position; the activity stays reachable
        // afterwards through the list's context.
        Intent intent = new Intent().putExtra("id", typeId).putExtra("posiion", "" + position);
        Activity d = Robolectric.buildActivity(VideoWpFenleiDetailActivityNative.class, intent).setup().get();
        return d.findViewById(R.id.list);
    }

    /**
     * Rows are bound only after the asynchronous load and layout, so the click waits until the row
     * exists.
     */
    private static void click(RecyclerView list, int position) {
        assertTrue(waitFor(() -> list.findViewHolderForAdapterPosition(position) != null));
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    @Test
    public void categoriesOpenPagesFromFourThenAssetFallbackAndPlay() throws Exception {
        JsonArray types = live().getAsJsonArray("types");
        VideoWallPerActivity wp = Robolectric.buildActivity(VideoWallPerActivity.class).setup().get();
        GridView grid = wp.findViewById(R.id.gride);
        assertTrue(waitFor(() -> grid.getAdapter().getCount() == types.size()));
        int pos = 0;
        // Finds the grid position of the type with id 1; if no type has that id, get throws once
        // pos runs past the end.
        while (!types.get(pos).getAsJsonObject().get("id").getAsString().equals("1")) {
            pos++;
        }
        grid.performItemClick(null, pos, pos);
        Intent detail = started(wp, VideoWpFenleiDetailActivityNative.class);
        assertEquals("1", detail.getStringExtra("id"));
        wp.findViewById(R.id.search_view1).performClick();
        started(wp, SearchVideoDetaiActivityNative.class);

        Activity d = Robolectric.buildActivity(VideoWpFenleiDetailActivityNative.class, detail).setup().get();
        RecyclerView list = d.findViewById(R.id.list);
        // The first list holds every type-1 entry after the first 36: with 40 entries, 4 rows
        // appear, and row 0 plays entry 36.
        List<String> all = movUrls("1");
        int onPage4 = all.size() - 36;
        assertTrue(waitFor(() -> list.getAdapter().getItemCount() == onPage4));
        click(list, 0);
        Intent play = started(d, VideoPlayActivity.class);
        assertEquals(all.get(36), play.getStringExtra("url"));
        // Tags arrive as one bracketed, comma-separated string.
        assertEquals("[风景, 山]", play.getStringExtra("Tags"));

        // A small scroll triggers the next load. The loop idles the main looper in 100 ms steps
        // and sleeps briefly so background work can post its result. It stops as soon as the count
        // changes, or after 50 rounds.
        list.smoothScrollBy(0, 50);
        for (int i = 0; i < 50 && list.getAdapter().getItemCount() == onPage4; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        // The next load appends two rows, and the first appended row plays video3.mp4.
        assertEquals(onPage4 + 2, list.getAdapter().getItemCount());
        click(list, onPage4);
        assertEquals("http://config.example/media/video3.mp4", started(d, VideoPlayActivity.class).getStringExtra("url"));
    }

    @Test
    public void playerLoopsMutesAndOpensTags() {
        Intent intent = new Intent().putExtra("url", "http://config.example/media/video2.m3u8").putExtra("Tags", "[风景, 海]");
        VideoPlayActivity player = Robolectric.buildActivity(VideoPlayActivity.class, intent).setup().get();
        VideoView video = player.findViewById(R.id.video_view);
        ShadowVideoView shadow = shadowOf(video);
        assertEquals("http://config.example/media/video2.m3u8", shadow.getVideoURIString());
        // Pausing and then firing the completion listener must put the video back in START, so
        // playback loops.
        video.pause();
        shadow.getOnCompletionListener().onCompletion(null);
        assertEquals(ShadowVideoView.START, shadow.getCurrentVideoState());
        // With this m3u8 source, the download button must stay invisible.
        assertEquals(View.INVISIBLE, player.findViewById(R.id.btn_down).getVisibility());

        // The mute and sound buttons save their state under silent in the video_wallpaper
        // preferences: true after btn_silence, false after btn_voice.
        SharedPreferences prefs = player.getSharedPreferences("video_wallpaper", 0);
        player.findViewById(R.id.btn_silence).performClick();
        assertTrue(prefs.getBoolean("silent", false));
        player.findViewById(R.id.btn_voice).performClick();
        assertFalse(prefs.getBoolean("silent", true));

        GridView tags = player.findViewById(R.id.grideview);
        assertEquals(View.VISIBLE, tags.getVisibility());
        assertEquals(2, tags.getAdapter().getCount());
        // The tag grid holds both tags of the extra, and the second one is passed on with the
        // space that followed its comma.
        tags.performItemClick(null, 1, 0);
        Intent tag = started(player, TagDetailActivityNative.class);
        assertEquals(" 海", tag.getStringExtra("tag"));
        RecyclerView list = Robolectric.buildActivity(TagDetailActivityNative.class, tag).setup().get().findViewById(R.id.list);
        assertEquals(2, list.getAdapter().getItemCount());
        ArrayList<View> back = new ArrayList<>();
        // The back control is found by its visible text rather than by id, and clicking it must
        // finish the player.
        player.getWindow().getDecorView().findViewsWithText(back, "返回", View.FIND_VIEWS_WITH_TEXT);
        back.get(0).performClick();
        assertTrue(player.isFinishing());

        // With istime false, a new player hides the tag grid completely.
        SplashActivity.istime = false;
        VideoPlayActivity closed = Robolectric.buildActivity(VideoPlayActivity.class, intent).setup().get();
        assertEquals(View.GONE, closed.findViewById(R.id.grideview).getVisibility());
    }

    @Test
    public void downloadSavesThenButtonSetsWallpaper() {
        Intent bad = new Intent().putExtra("url", "http://config.example/media/none.mp4").putExtra("Tags", "[]");
        // A download of a missing file must end with the error toast; the result arrives
        // asynchronously, so the toast is polled.
        VideoPlayActivity failing = Robolectric.buildActivity(VideoPlayActivity.class, bad).setup().get();
        failing.onDownload();
        assertTrue(waitFor(() -> "抱歉 出错了".equals(ShadowToast.getTextOfLatestToast())));

        Intent intent = new Intent().putExtra("url", "http://config.example/media/video1.m3u8").putExtra("Tags", "[]");
        VideoPlayActivity player = Robolectric.buildActivity(VideoPlayActivity.class, intent).setup().get();
        Button down = player.findViewById(R.id.btn_down);
        player.onDownload();
        assertTrue(waitFor(() -> "设置为桌面壁纸".equals(down.getText().toString())));
        assertEquals("下载保存目录文件夹/励志演讲", ShadowToast.getTextOfLatestToast());
        // The saved file is named after the time preference, and its exact size, 3 * 188 * 2 =
        // 1128 bytes, ties the check to the bytes that were fetched.
        File saved = new File(Environment.getExternalStorageDirectory(), "励志演讲/" + SharedPreUtils.getLong("time") + ".mp4");
        assertEquals(3 * 188 * 2, saved.length());

        // After a download, the same button starts ACTION_CHANGE_LIVE_WALLPAPER with
        // VideoWallpaper as the component.
        down.performClick();
        Intent set = shadowOf(player).getNextStartedActivity();
        assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, set.getAction());
        ComponentName c = set.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT);
        assertEquals(VideoWallpaper.class.getName(), c.getClassName());
    }

    @Test
    public void searchSendsTypedWordAndPlaysResult() throws Exception {
        SearchVideoDetaiActivityNative s = Robolectric.buildActivity(SearchVideoDetaiActivityNative.class).setup().get();
        EditText edit = s.findViewById(R.id.search_edit);
        RecyclerView list = s.findViewById(R.id.list);
        // A word with no results makes the search button show the no-data toast; an Enter key-up
        // in the field also searches, and its single match plays the first type-2 entry.
        edit.setText("没有这个词");
        s.findViewById(R.id.search_btn).performClick();
        assertTrue(waitFor(() -> "抱歉！没有数据".equals(ShadowToast.getTextOfLatestToast())));

        edit.setText("星空");
        edit.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        assertTrue(waitFor(() -> list.getAdapter().getItemCount() == 1));
        click(list, 0);
        assertEquals(movUrls("2").get(0), started(s, VideoPlayActivity.class).getStringExtra("url"));
    }

    @Test
    public void nativeAdPlacedFirstAndRemovedWhenClosed() throws Exception {
        // With delivery on at position 2, one ad row is placed first. The list therefore has one
        // row more than the 36-entry skip leaves, and the first video moves to row 1.
        NativeExpressAD.testDeliver = true;
        List<String> all = movUrls("1");
        RecyclerView list = categoryList("1", 2);
        assertTrue(waitFor(() -> list.getAdapter().getItemCount() == all.size() - 35));
        assertEquals(1, list.getAdapter().getItemViewType(0));
        click(list, 1);
        Activity d = (Activity) list.getContext();
        assertEquals(all.get(36), started(d, VideoPlayActivity.class).getStringExtra("url"));
        // The ad view is the first child of row 0; passing it to onADClosed removes that row,
        // bringing the count back to all.size() - 36.
        NativeExpressADView ad = (NativeExpressADView) ((ViewGroup) list.findViewHolderForAdapterPosition(0).itemView).getChildAt(0);
        ((VideoWpFenleiDetailActivityNative) d).onADClosed(ad);
        assertEquals(all.size() - 36, list.getAdapter().getItemCount());

        // A tag list with delivery on also starts with an ad row, for 3 rows in all.
        Intent tag = new Intent().putExtra("tag", "风景").putExtra("posiion", "2");
        RecyclerView tagList = Robolectric.buildActivity(TagDetailActivityNative.class, tag).setup().get().findViewById(R.id.list);
        assertTrue(waitFor(() -> tagList.getAdapter().getItemCount() == 3));
        assertEquals(1, tagList.getAdapter().getItemViewType(0));

        // With cancelad set, no ad is placed even though delivery is on. The looper is idled first
        // so any posted ad callback would already have run before row 0 is checked.
        SharedPreUtils.putBoolean("cancelad", true);
        RecyclerView noAd = categoryList("1", 2);
        assertTrue(waitFor(() -> noAd.getAdapter().getItemCount() == all.size() - 36));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, noAd.getAdapter().getItemViewType(0));
    }

    @Test
    public void secondPlayerPlaysUrlOnLoop() {
        Intent intent = new Intent().putExtra("url", "http://config.example/media/video3.mp4");
        VideoView video = Robolectric.buildActivity(VideoPlayActivity1.class, intent).setup().get().findViewById(R.id.video_view);
        ShadowVideoView shadow = shadowOf(video);
        assertEquals("http://config.example/media/video3.mp4", shadow.getVideoURIString());
        video.pause();
        shadow.getOnCompletionListener().onCompletion(null);
        assertEquals(ShadowVideoView.START, shadow.getCurrentVideoState());
    }

    @Test
    public void emptyAssetReadsAsEmptyText() throws Exception {
        // An empty stream must read as an empty string; the read runs on another thread with a
        // 10-second limit, so a call that never returns fails the test instead of hanging it.
        File empty = File.createTempFile("empty", ".json");
        empty.deleteOnExit();
        FileInputStream in = new FileInputStream(empty);
        assertEquals("", CompletableFuture.supplyAsync(() -> TimeControlUtils.getStringByInputStream(in)).get(10, TimeUnit.SECONDS));
    }
}
