/*
 * Robolectric tests for the quotes tab and the article detail screen. They check what the list
 * pages render against the rows of stubs/server/data/feeds.json. The feed helper reads that file
 * directly, so adapters and assertions see the same data. listOf and title pull the rv_zl_list
 * ListView out of a page fragment and render one row to read its tv_title. Checks on list counts,
 * drawables and toasts that may settle later are wrapped in TestSupport.waitFor, and its boolean
 * result is asserted. The detail tests build ArticleDetailActivity from an intent made by detail,
 * which carries a fixed text and a picture address.
 */
package com.app.lizhiyanjiang.quotes;

import static com.app.lizhiyanjiang.TestSupport.started;
import static com.app.lizhiyanjiang.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTabHost;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.app.lizhiyanjiang.MainActivity;
import com.app.lizhiyanjiang.R;
import com.app.lizhiyanjiang.TestSupport;
import com.app.lizhiyanjiang.activity.ArticleDetailActivity;
import com.app.lizhiyanjiang.activity.PicActivity;
import com.app.lizhiyanjiang.fragment.ArticalFragment1;
import com.app.lizhiyanjiang.fragment.ZiliaoFragmentItem;
import com.app.lizhiyanjiang.utils.ShareDialog;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class QuotesTest {
    /**
     * Expected tab labels in strip order. The first test asserts both the count and each label at
     * its index, so reordering the tabs means reordering this array.
     */
    private static final String[] TITLES = {"心情语录", "随机推荐", "每日更新", "心情签名", "人生箴言", "情感语录", "英语语录", "名人哲语", "动漫语录", "佛家禅语"};

    @Before
    public void setUp() {
        TestSupport.server();
    }

    /** The feed rows of a category as feeds.json holds them (all rows when cat is null). */
    private static List<JsonObject> feed(String cat) throws Exception {
        // basedir falls back to the working directory, so the relative stub path still resolves
        // when the system property is not set.
        File file = new File(System.getProperty("basedir", "."), "stubs/server/data/feeds.json");
        List<JsonObject> out = new ArrayList<>();
        try (Reader in = new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8)) {
            // Rows are kept in file order, and the tests rely on that: rows 0 and 1 of a category
            // are compared with list rows 0 and 1, and the paging test compares the whole file
            // order with the paged list.
            for (JsonElement e : JsonParser.parseReader(in).getAsJsonObject().getAsJsonArray("feeds")) {
                // A null cat keeps every row, which the paging test uses as the full unfiltered
                // feed.
                if (cat == null || cat.equals(e.getAsJsonObject().get("cat").getAsString())) {
                    out.add(e.getAsJsonObject());
                }
            }
        }
        return out;
    }

    private static String title(ListView list, int row) {
        // Asks the adapter for a new row view with no convertView, so the title is read from a row
        // built on demand, even for rows that are not laid out on screen.
        View v = list.getAdapter().getView(row, null, list);
        return ((TextView) v.findViewById(R.id.tv_title)).getText().toString();
    }

    private static ListView listOf(Fragment page) {
        // Both ArticalFragment1 and ZiliaoFragmentItem pages are read through this id. getView
        // must be non-null, so call it only once the fragment has a view.
        return page.getView().findViewById(R.id.rv_zl_list);
    }

    @Test
    public void quotesTabShowsTenTabsAndFeedsAndOpensDetail() throws Exception {
        MainActivity main = TestSupport.startApp().get();
        ((FragmentTabHost) main.findViewById(android.R.id.tabhost)).setCurrentTabByTag("a1");
        // Switching to tag a1 creates the quotes fragment, but its view can arrive later, so the
        // wait covers both the fragment and its view.
        assertTrue(waitFor(() -> main.getSupportFragmentManager().findFragmentByTag("a1") != null
                && main.getSupportFragmentManager().findFragmentByTag("a1").getView() != null));
        Fragment quotes = main.getSupportFragmentManager().findFragmentByTag("a1");
        // The tab strip's first child holds the tab views, so its children are the ten labels
        // compared below.
        ViewGroup strip = (ViewGroup) ((ViewGroup) quotes.getView().findViewById(R.id.tabs_ziLiao)).getChildAt(0);
        assertEquals(TITLES.length, strip.getChildCount());
        for (int i = 0; i < TITLES.length; i++) {
            assertEquals(TITLES[i], ((TextView) strip.getChildAt(i)).getText().toString());
        }
        ViewPager pager = quotes.getView().findViewById(R.id.vp_ziLiao);

        // FragmentPagerAdapter tags its pages as android:switcher:<pager id>:<position>, which is
        // how pages 0 and 3 are found without touching the adapter.
        Fragment first = quotes.getChildFragmentManager().findFragmentByTag("android:switcher:" + R.id.vp_ziLiao + ":0");
        assertTrue(first instanceof ArticalFragment1);
        List<JsonObject> daily = feed("1007");
        // A page first shows at most five rows. Math.min covers a category with fewer than five.
        // Page 0 is expected to list category 1007.
        assertTrue(waitFor(() -> listOf(first).getCount() == Math.min(5, daily.size())));
        assertEquals(daily.get(0).get("title").getAsString(), title(listOf(first), 0));

        // Clicking tab 3 must move the pager to item 3. The pager creates that page afterwards, so
        // the fragment is waited for before use.
        strip.getChildAt(3).performClick();
        assertEquals(3, pager.getCurrentItem());
        assertTrue(waitFor(() -> quotes.getChildFragmentManager().findFragmentByTag("android:switcher:" + R.id.vp_ziLiao + ":3") != null));
        Fragment signature = quotes.getChildFragmentManager().findFragmentByTag("android:switcher:" + R.id.vp_ziLiao + ":3");
        // Page 3 is checked against category 1001. Row 1 is compared, not only row 0, so a list
        // that repeats its first row would fail.
        List<JsonObject> rows = feed("1001");
        assertTrue(waitFor(() -> listOf(signature).getCount() == Math.min(5, rows.size())));
        ListView list = listOf(signature);
        assertEquals(rows.get(1).get("title").getAsString(), title(list, 1));

        // A click on position 1 opens ArticleDetailActivity. started returns the intent that main
        // launched, and its extras are compared with feed row 1.
        list.performItemClick(null, 1, 0);
        Intent open = started(main, ArticleDetailActivity.class);
        JsonObject row = rows.get(1);
        assertEquals(row.get("uname").getAsString(), open.getStringExtra("Nickname"));
        assertEquals(row.get("title").getAsString(), open.getStringExtra("Content"));
        assertEquals(row.get("time").getAsString(), open.getStringExtra("CreateTime"));
        // The feed holds avatar and icon as paths. The intent is expected to carry them with the
        // host prefix added in front.
        assertEquals("http://config.example" + row.get("avatar").getAsString(), open.getStringExtra("HeadImg"));
        assertEquals("http://config.example" + row.get("icon").getAsString(), open.getStringExtra("PicSrc"));
    }

    @Test
    public void pullUpAppendsNextPageAndNullDataKeepsListWithNotice() throws Exception {
        // The page is hosted in a bare FragmentActivity, so ZiliaoFragmentItem is tested apart
        // from the main tabs. commitNow attaches it synchronously, so getView is available at
        // once.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // With argument 1, the page is expected to list the whole feed in file order, as the
        // comparison with feed(null) shows.
        ZiliaoFragmentItem page = ZiliaoFragmentItem.newInstance(1);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        List<JsonObject> all = feed(null);
        assertTrue(waitFor(() -> listOf(page).getCount() == 5));

        // A TOP refresh reloads the first page. The BOTTOM refresh that follows must append the
        // next five rows, so the count goes from 5 to 10, not back to 5, and rows 0 to 9 keep file
        // order.
        page.onRefresh(SwipyRefreshLayoutDirection.TOP);
        page.onRefresh(SwipyRefreshLayoutDirection.BOTTOM);
        assertTrue(waitFor(() -> listOf(page).getCount() == 10));
        for (int i = 0; i < 10; i++) {
            assertEquals(all.get(i).get("title").getAsString(), title(listOf(page), i));
        }

        // Pulls up until every feed row is shown. Each pull must grow the list, or that waitFor
        // fails, so a page that adds nothing before the end breaks the test.
        while (listOf(page).getCount() < all.size()) {
            int before = listOf(page).getCount();
            page.onRefresh(SwipyRefreshLayoutDirection.BOTTOM);
            assertTrue(waitFor(() -> listOf(page).getCount() > before));
        }
        // One more pull past the end gets no data. The notice toast must appear and the count must
        // stay at all.size(), so an empty page must not clear the rows already shown.
        page.onRefresh(SwipyRefreshLayoutDirection.BOTTOM);
        assertTrue(waitFor(() -> "暂无数据".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals(all.size(), listOf(page).getCount());
    }

    /**
     * Builds the intent ArticleDetailActivity reads, with Content for the text and PicSrc for the
     * picture. The other extras the list sends are left unset here.
     */
    private static Intent detail(String pic) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ArticleDetailActivity.class);
        intent.putExtra("Content", "日拱一卒，功不唐捐。");
        intent.putExtra("PicSrc", pic);
        return intent;
    }

    @Test
    public void detailShowsExtrasCopiesTextOpensAndSavesPicture() {
        ArticleDetailActivity detail = Robolectric.buildActivity(ArticleDetailActivity.class,
                detail("http://config.example/media/pic2.png")).setup().get();
        TextView text = detail.findViewById(R.id.text);
        assertEquals("日拱一卒，功不唐捐。", text.getText().toString());
        ClipboardManager clip = (ClipboardManager) detail.getSystemService(Context.CLIPBOARD_SERVICE);
        // A click on the text copies it to the clipboard and shows the copy toast.
        text.performClick();
        assertEquals("日拱一卒，功不唐捐。", clip.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("文字复制成功！", ShadowToast.getTextOfLatestToast());
        // The clipboard is emptied first, so the next check proves the long click copies on its
        // own.
        clip.setText("");
        text.performLongClick();
        assertEquals("日拱一卒，功不唐捐。", clip.getPrimaryClip().getItemAt(0).getText().toString());

        View img = detail.findViewById(R.id.img);
        // The picture loads asynchronously, so clicks on it are tested only once the drawable is
        // set.
        assertTrue(waitFor(() -> ((ImageView) img).getDrawable() != null));
        // A click opens PicActivity with the same picture address in the url extra.
        img.performClick();
        assertEquals("http://config.example/media/pic2.png", started(detail, PicActivity.class).getStringExtra("url"));

        // A long click saves the picture. The toast is a fixed prefix followed by the saved file's
        // path, which is cut off and checked to be a non-empty file.
        img.performLongClick();
        assertTrue(waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("图片已保存到相册：")));
        File saved = new File(ShadowToast.getTextOfLatestToast().substring("图片已保存到相册：".length()));
        assertTrue(saved.length() > 0);

        // A second screen with another picture address is expected to fail the save and show the
        // failure toast instead of a path.
        ArticleDetailActivity missing = Robolectric.buildActivity(ArticleDetailActivity.class,
                detail("http://config.example/media/none.png")).setup().get();
        missing.findViewById(R.id.img).performLongClick();
        assertTrue(waitFor(() -> "保存失败,请开启存储权限或检查网络".equals(ShadowToast.getTextOfLatestToast())));
    }

    @Test
    public void saveShowsCardAndSharesItAsPngThroughFileProvider() throws Exception {
        ArticleDetailActivity detail = Robolectric.buildActivity(ArticleDetailActivity.class,
                detail("http://config.example/media/pic3.png")).setup().get();
        // tv_share is the save button, visible and labelled as asserted. Clicking it shows a
        // ShareDialog holding the same text and, once loaded, the picture.
        TextView save = detail.findViewById(R.id.tv_share);
        assertEquals(View.VISIBLE, save.getVisibility());
        assertEquals("保存", save.getText().toString());
        save.performClick();
        // ShadowDialog records the latest dialog shown, so the cast fails if the save button shows
        // any other dialog type.
        ShareDialog dialog = (ShareDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("日拱一卒，功不唐捐。", ((TextView) dialog.findViewById(R.id.tv_share_text)).getText().toString());
        assertTrue(waitFor(() -> ((ImageView) dialog.findViewById(R.id.img_share_pic)).getDrawable() != null));

        // The share-card button must dismiss the dialog and start a chooser that wraps an
        // ACTION_SEND of an image stream.
        dialog.findViewById(R.id.btn_share_card).performClick();
        assertFalse(dialog.isShowing());
        Intent chooser = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/*", send.getType());
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The content URI uses the app's FileProvider authority and maps to share/img.png under
        // the external cache directory, which is read back below.
        assertEquals("content://com.app.lizhiyanjiang.provider/share/img.png", uri.toString());
        File png = new File(detail.getExternalCacheDir(), "share/img.png");
        byte[] head = new byte[8];
        try (FileInputStream in = new FileInputStream(png)) {
            assertEquals(8, in.read(head));
        }
        assertEquals("\u0089PNG", new String(head, 0, 4, StandardCharsets.ISO_8859_1));
        assertNotNull(BitmapFactory.decodeFile(png.getPath()));
    }
}
