/*
 * Exercises the still-wallpaper screens: the category grid in the main wallpaper tab, the newest
 * and hottest pages of a category, landscape categories, keyword search, and the placing and
 * removal of native ad rows. Helpers find fragments by exact class, scroll a RecyclerView until a
 * row is bound, read a picture tap's url extra, and collect the positions whose view type is 1.
 * NativeExpressAD.testDeliver and SplashActivity.istime are static switches set by single tests
 * and reset in tearDown.
 */
package com.app.lizhiyanjiang.wallpaper;

import static com.app.lizhiyanjiang.TestSupport.started;
import static com.app.lizhiyanjiang.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTabHost;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.app.lizhiyanjiang.MainActivity;
import com.app.lizhiyanjiang.R;
import com.app.lizhiyanjiang.TestSupport;
import com.app.lizhiyanjiang.activity.Android360HPDetailActivity;
import com.app.lizhiyanjiang.activity.AndroidSecondActivity;
import com.app.lizhiyanjiang.activity.AndroidSecondHPActivity;
import com.app.lizhiyanjiang.activity.PicActivity;
import com.app.lizhiyanjiang.activity.SplashActivity;
import com.app.lizhiyanjiang.fragment.Android360HPFragment;
import com.app.lizhiyanjiang.fragment.androidnative.AndroidZRFragmentNative;
import com.app.lizhiyanjiang.fragment.androidnative.AndroidZXFragmentNative;
import com.app.lizhiyanjiang.fragment.androidnative.SearchAndroidSPBZActivityNative;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class WallpaperTest {
    private static final String MEDIA = "http://config.example/media/";

    @Before
    public void setUp() {
        TestSupport.server();
    }

    @After
    public void tearDown() {
        NativeExpressAD.testDeliver = false;
        SplashActivity.istime = false;
    }

    @Test
    public void categoryOpensNewestAndHottestPages() {
        NativeExpressAD.testDeliver = true;
        MainActivity main = TestSupport.startApp().get();
        View tab = wallpaperTab(main).getView();
        GridView grid = tab.findViewById(R.id.grideview);
        // The grid has five cells, one with a hidden label; order is not asserted, so positions
        // are found by content afterwards.
        assertTrue(waitFor(() -> grid.getCount() == 5));
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < 5; i++) {
            TextView name = grid.getAdapter().getView(i, null, grid).findViewById(R.id.list);
            // A cell whose label is GONE is recorded as null, so the set comparison checks four
            // names plus exactly one hidden cell.
            shown.add(name.getVisibility() == View.GONE ? null : name.getText().toString());
        }
        assertEquals(new HashSet<>(Arrays.asList("风景", "动漫", "城市", "文字", null)), new HashSet<>(shown));
        int hidden = shown.indexOf(null);
        int scenery = shown.indexOf("风景");
        // Recycling the hidden cell's view for the scenery cell checks that getView restores the
        // label and image to VISIBLE instead of keeping the old GONE.
        View reused = grid.getAdapter().getView(scenery, grid.getAdapter().getView(hidden, null, grid), grid);
        assertEquals("风景", ((TextView) reused.findViewById(R.id.list)).getText().toString());
        assertEquals(View.VISIBLE, reused.findViewById(R.id.list).getVisibility());
        assertEquals(View.VISIBLE, reused.findViewById(R.id.imageView8).getVisibility());
        // The hidden cell starts nothing; the scenery cell opens AndroidSecondActivity with
        // toyxiangid 101.
        grid.performItemClick(null, hidden, 0);
        assertNull(shadowOf(main).getNextStartedActivity());
        grid.performItemClick(null, scenery, 0);
        Intent open = started(main, AndroidSecondActivity.class);
        assertEquals("101", open.getStringExtra("toyxiangid"));

        AndroidSecondActivity second = Robolectric.buildActivity(AndroidSecondActivity.class, open).setup().get();
        RecyclerView newest = list(second, AndroidZXFragmentNative.class);
        RecyclerView hottest = list(second, AndroidZRFragmentNative.class);
        // Both pages of category 101 load 30 rows; the first row of newest opens pic1 and the
        // first row of hottest opens pic2.
        assertTrue(waitFor(() -> newest.getAdapter().getItemCount() == 30 && hottest.getAdapter().getItemCount() == 30));
        assertEquals(MEDIA + "pic1.png", tapAndGetPicture(second, newest, 0));
        assertEquals(MEDIA + "pic2.png", tapAndGetPicture(second, hottest, 0));

        ViewPager pager = second.findViewById(R.id.id_content);
        // The radio buttons and the pager stay in step both ways: rb_2 moves the pager to page 1,
        // and paging back checks rb_1.
        second.findViewById(R.id.rb_2).performClick();
        assertEquals(1, pager.getCurrentItem());
        pager.setCurrentItem(0);
        assertTrue(((RadioButton) second.findViewById(R.id.rb_1)).isChecked());

        // Scrolling to the last row loads the next page of 5 rows, bringing newest to 35.
        scrollToEnd(newest);
        assertTrue(waitFor(() -> newest.getAdapter().getItemCount() == 35));
    }

    @Test
    public void categoryListPlacesAndRemovesNativeAds() {
        SplashActivity.istime = true;
        NativeExpressAD.testDeliver = true;
        AndroidSecondActivity second = Robolectric.buildActivity(AndroidSecondActivity.class,
                explicit(AndroidSecondActivity.class).putExtra("toyxiangid", "101")).setup().get();
        // With ads delivered, the 30 rows become 32, with ads at 0 and 10. The ad at 10 is closed
        // first because removing row 0 would shift it to 9; afterwards 30 rows and no ad rows
        // remain.
        AndroidZXFragmentNative page = fragment(second.getSupportFragmentManager(), AndroidZXFragmentNative.class);
        RecyclerView newest = page.getView().findViewById(R.id.listview);
        assertTrue(waitFor(() -> newest.getAdapter().getItemCount() == 32));
        assertAds(newest, 0, 10);
        page.onADClosed(adAt(newest, 10));
        page.onADClosed(adAt(newest, 0));
        assertEquals(30, newest.getAdapter().getItemCount());
        assertAds(newest);
    }

    @Test
    public void landscapeCategoryOpensGridOf99AndMore() {
        MainActivity main = TestSupport.startApp().get();
        Fragment tab = wallpaperTab(main);
        // rb_2 switches the tab's pager to page 1, whose grid lists 10 kinds; the first kind opens
        // the detail screen with ID1 "9".
        tab.getView().findViewById(R.id.rb_2).performClick();
        assertEquals(1, ((ViewPager) tab.getView().findViewById(R.id.id_content)).getCurrentItem());
        GridView kinds = fragment(tab.getChildFragmentManager(), Android360HPFragment.class).getView().findViewById(R.id.gride);
        assertTrue(waitFor(() -> kinds.getCount() == 10));
        kinds.performItemClick(null, 0, 0);
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals("9", open.getStringExtra("ID1"));

        Android360HPDetailActivity detail = Robolectric.buildActivity(Android360HPDetailActivity.class, open).setup().get();
        assertEquals("风景", ((TextView) detail.findViewById(R.id.tool_bar_title)).getText().toString());
        GridView pictures = detail.findViewById(R.id.gride);
        // The detail grid starts with 99 pictures; a bottom refresh adds one, and the new item at
        // index 99 opens pic4 with n=99 in its query.
        assertTrue(waitFor(() -> pictures.getCount() == 99));
        detail.onRefresh(SwipyRefreshLayoutDirection.BOTTOM);
        assertTrue(waitFor(() -> pictures.getCount() == 100));
        pictures.performItemClick(null, 99, 0);
        assertEquals(MEDIA + "pic4.png?n=99", shadowOf(detail).getNextStartedActivity().getStringExtra("url"));

        // Kind 2 opens a detail screen whose load fails, which shows the failure toast.
        kinds.performItemClick(null, 2, 0);
        Robolectric.buildActivity(Android360HPDetailActivity.class, shadowOf(main).getNextStartedActivity()).setup();
        assertTrue(waitFor(() -> "抱歉加载失败".equals(ShadowToast.getTextOfLatestToast())));
    }

    @Test
    public void landscapeCategoriesAreRemoteWhenIstime() {
        // With istime true, the fragment hosted on its own shows 4 kinds instead of the 10 seen
        // when istime is false.
        SplashActivity.istime = true;
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new Android360HPFragment()).commitNow();
        GridView kinds = host.findViewById(R.id.gride);
        assertTrue(waitFor(() -> kinds.getCount() == 4));
    }

    @Test
    public void searchByKeywordOrTypedWord() {
        MainActivity main = TestSupport.startApp().get();
        wallpaperTab(main).getView().findViewById(R.id.tv_search).performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
        // istime is set after the search Intent was taken but before the search screen is built,
        // so that screen reads it as true.
        SplashActivity.istime = true;
        SearchAndroidSPBZActivityNative search = Robolectric.buildActivity(SearchAndroidSPBZActivityNative.class, open).setup().get();
        GridView words = search.findViewById(R.id.gride);
        // The keyword grid shows six words, and view_huanyipi replaces the batch with a different
        // first word. Tapping a word fills the field, hides the keyword grid and searches at once.
        assertTrue(waitFor(() -> words.getCount() == 6 && "风景".equals(word(words, 0))));
        search.findViewById(R.id.view_huanyipi).performClick();
        assertTrue(waitFor(() -> "日出".equals(word(words, 0))));
        words.performItemClick(null, 1, 0);
        EditText field = search.findViewById(R.id.editText);
        RecyclerView results = search.findViewById(R.id.list);
        assertEquals("森林", field.getText().toString());
        assertEquals(View.GONE, search.findViewById(R.id.view_gridview).getVisibility());
        assertTrue(waitFor(() -> results.getAdapter().getItemCount() == 1));

        // clear empties both the result list and the field.
        search.findViewById(R.id.clear).performClick();
        assertEquals(0, results.getAdapter().getItemCount());
        assertEquals("", field.getText().toString());
        field.setText("风景");
        // The field gets focus and receives both the key-down and key-up of Enter; 30 results
        // load, and a bottom refresh appends 5 more.
        shadowOf(search).setCurrentFocus(field);
        field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        assertTrue(waitFor(() -> results.getAdapter().getItemCount() == 30));
        search.onRefresh(SwipyRefreshLayoutDirection.BOTTOM);
        assertTrue(waitFor(() -> results.getAdapter().getItemCount() == 35));
        assertEquals(MEDIA + "pic1.png", tapAndGetPicture(search, results, 0));
        // An Enter key-up alone starts a new search, whose single match replaces the list.
        field.setText("山");
        field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        assertTrue(waitFor(() -> results.getAdapter().getItemCount() == 1));

        search.findViewById(R.id.clear).performClick();
        field.setText("山");
        // Clicking tv_share searches the field's current text.
        search.findViewById(R.id.tv_share).performClick();
        assertTrue(waitFor(() -> results.getAdapter().getItemCount() == 1));

        search.findViewById(R.id.clear).performClick();
        // The listed word and the empty string are both refused at once with the not-included
        // toast; ShadowToast.reset makes sure the toast checked is the new one.
        for (String refused : new String[]{"色情", ""}) {
            ShadowToast.reset();
            field.setText(refused);
            search.findViewById(R.id.tv_share).performClick();
            assertEquals("抱歉~没有收录该搜索词", ShadowToast.getTextOfLatestToast());
        }
        // An unknown word gives the no-data toast and leaves the list empty.
        field.setText("没有这个词");
        search.findViewById(R.id.tv_share).performClick();
        assertTrue(waitFor(() -> "抱歉！没有数据".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals(0, results.getAdapter().getItemCount());
    }

    @Test
    public void searchPlacesNativeAdsForListedBrands() {
        SplashActivity.istime = true;
        NativeExpressAD.testDeliver = true;
        // Ad rows in search results depend on Build.BRAND: the default brand gets none, while the
        // second brand gets ads at 2 and 21. These are closed later position first to get back to
        // 30 rows.
        ShadowBuild.setBrand("robolectric");
        assertEquals(30, searchResults().getAdapter().getItemCount());
        ShadowBuild.setBrand("xiaomi");
        RecyclerView results = searchResults();
        assertTrue(waitFor(() -> results.getAdapter().getItemCount() == 32));
        assertAds(results, 2, 21);
        SearchAndroidSPBZActivityNative search = (SearchAndroidSPBZActivityNative) results.getContext();
        search.onADClosed(adAt(results, 21));
        search.onADClosed(adAt(results, 2));
        assertEquals(30, results.getAdapter().getItemCount());
        assertAds(results);
    }

    @Test
    public void secondHpActivityShowsBothPages() {
        // AndroidSecondHPActivity hosts the same two fragments; for category 103, each shows two
        // rows, and their first rows open pic2 and pic3.
        AndroidSecondHPActivity hp = Robolectric.buildActivity(AndroidSecondHPActivity.class,
                explicit(AndroidSecondHPActivity.class).putExtra("toyxiangid", "103")).setup().get();
        RecyclerView newest = list(hp, AndroidZXFragmentNative.class);
        RecyclerView hottest = list(hp, AndroidZRFragmentNative.class);
        assertTrue(waitFor(() -> newest.getAdapter().getItemCount() == 2 && hottest.getAdapter().getItemCount() == 2));
        assertEquals(MEDIA + "pic2.png", tapAndGetPicture(hp, newest, 0));
        assertEquals(MEDIA + "pic3.png", tapAndGetPicture(hp, hottest, 0));
    }

    /**
     * Sets the component by package and class name, so a screen can be built from an Intent
     * carrying extras without opening the screen before it.
     */
    private static Intent explicit(Class<?> screen) {
        return new Intent().setClassName("com.app.lizhiyanjiang", screen.getName());
    }

    /**
     * Switching to tab b and idling the main looper lets the tab's fragment attach before it is
     * looked up by tag.
     */
    private static Fragment wallpaperTab(MainActivity main) {
        ((FragmentTabHost) main.findViewById(android.R.id.tabhost)).setCurrentTabByTag("b");
        shadowOf(Looper.getMainLooper()).idle();
        return main.getSupportFragmentManager().findFragmentByTag("b");
    }

    /**
     * Matches the exact class, not a subclass, and fails the test when no fragment of the manager
     * has it.
     */
    private static <T extends Fragment> T fragment(FragmentManager manager, Class<T> type) {
        for (Fragment f : manager.getFragments()) {
            if (f.getClass() == type) {
                return type.cast(f);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    private static RecyclerView list(FragmentActivity activity, Class<? extends Fragment> type) {
        return fragment(activity.getSupportFragmentManager(), type).getView().findViewById(R.id.listview);
    }

    /**
     * Builds a new search screen and searches for the same word through tv_share. It waits for at
     * least 30 rows because ad rows may already have been added.
     */
    private static RecyclerView searchResults() {
        SearchAndroidSPBZActivityNative search = Robolectric.buildActivity(SearchAndroidSPBZActivityNative.class).setup().get();
        RecyclerView results = search.findViewById(R.id.list);
        ((EditText) search.findViewById(R.id.editText)).setText("风景");
        search.findViewById(R.id.tv_share).performClick();
        assertTrue(waitFor(() -> results.getAdapter().getItemCount() >= 30));
        return results;
    }

    /**
     * Returns null while the grid has no cell at i, so waitFor can poll before the words have
     * loaded.
     */
    private static String word(GridView words, int i) {
        return words.getCount() > i
                ? ((TextView) words.getAdapter().getView(i, null, words).findViewById(R.id.title)).getText().toString() : null;
    }

    private static String tapAndGetPicture(Activity activity, RecyclerView list, int position) {
        row(list, position).performClick();
        return started(activity, PicActivity.class).getStringExtra("url");
    }

    /**
     * Binds the last row, nudges the list and idles the main looper for two seconds, so the next
     * page can be requested and shown.
     */
    private static void scrollToEnd(RecyclerView list) {
        row(list, list.getAdapter().getItemCount() - 1);
        list.smoothScrollBy(0, 50);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    /**
     * RecyclerView binds only rows near the viewport, so it scrolls first; the waitFor result is
     * not checked, so a row that never binds fails on the next line instead.
     */
    private static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * An ad row's view is a container whose first child is the ad view that onADClosed expects.
     */
    private static NativeExpressADView adAt(RecyclerView list, int position) {
        return (NativeExpressADView) ((ViewGroup) row(list, position)).getChildAt(0);
    }

    /**
     * Collects every position whose view type is 1 and compares the set with positions; called
     * without positions, it asserts the list holds no ad rows.
     */
    private static void assertAds(RecyclerView list, Integer... positions) {
        Set<Integer> ads = new HashSet<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            if (list.getAdapter().getItemViewType(i) == 1) {
                ads.add(i);
            }
        }
        assertEquals(new HashSet<>(Arrays.asList(positions)), ads);
    }
}
