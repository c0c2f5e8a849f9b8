/*
 * Robolectric tests for screens that show a picture or a web page named in an intent extra. web
 * builds any activity with the address in the web extra. loaded reads, through the WebView shadow,
 * the last URL that web_view was asked to load, so the tests check which page would load without
 * rendering anything. PIC is the picture address handed to PicActivity in url.
 */
package com.app.lizhiyanjiang.start;

import static com.app.lizhiyanjiang.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;

import com.app.lizhiyanjiang.R;
import com.app.lizhiyanjiang.TestSupport;
import com.app.lizhiyanjiang.activity.MyADWebActivity;
import com.app.lizhiyanjiang.activity.PicActivity;
import com.app.lizhiyanjiang.activity.SougoudoutuwebActivity;
import com.app.lizhiyanjiang.activity.YitusoutuwebActivity;
import com.app.lizhiyanjiang.fragment.MyADWebFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WebPicTest {
    private static final String PIC = "http://config.example/media/pic1.png";

    @Before
    public void setUp() {
        TestSupport.server();
    }

    private static String loaded(Activity activity) {
        return shadowOf((WebView) activity.findViewById(R.id.web_view)).getLastLoadedUrl();
    }

    private static <T extends Activity> T web(Class<T> screen, String url) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("web", url);
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    @Test
    public void picActivityShowsPictureAndTapCloses() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PicActivity.class).putExtra("url", PIC);
        PicActivity pic = Robolectric.buildActivity(PicActivity.class, intent).setup().get();
        // The ImageView is the first child of PicActivity's content view, so it is found by
        // position rather than by id.
        ImageView view = (ImageView) ((ViewGroup) pic.findViewById(android.R.id.content)).getChildAt(0);
        assertTrue(waitFor(() -> view.getDrawable() != null));
        view.performClick();
        assertTrue(pic.isFinishing());
    }

    @Test
    public void webScreenLoadsPageAndBackGoesBackInPageFirst() {
        MyADWebActivity screen = web(MyADWebActivity.class, "http://config.example/media/page.html");
        assertEquals("http://config.example/media/page.html", loaded(screen));
        WebView page = screen.findViewById(R.id.web_view);
        // The shadow's canGoBack drives onBackPressed. While the page has history, back calls
        // goBack once and keeps the screen. Without history, back finishes it.
        shadowOf(page).setCanGoBack(true);
        screen.onBackPressed();
        assertFalse(screen.isFinishing());
        assertEquals(1, shadowOf(page).getGoBackInvocations());
        shadowOf(page).setCanGoBack(false);
        screen.onBackPressed();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void fixedPagesAndWebFragmentLoadTheirPage() {
        // These two screens get a null web extra and still load a fixed https page of their own.
        assertTrue(loaded(web(YitusoutuwebActivity.class, null)).startsWith("https://"));
        assertTrue(loaded(web(SougoudoutuwebActivity.class, null)).startsWith("https://"));

        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        MyADWebFragment fragment = MyADWebFragment.newInstance("http://c.example/");
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        // The fragment's root view is itself the WebView, which loads the address passed to
        // newInstance.
        assertEquals("http://c.example/", shadowOf((WebView) fragment.getView()).getLastLoadedUrl());
    }
}
