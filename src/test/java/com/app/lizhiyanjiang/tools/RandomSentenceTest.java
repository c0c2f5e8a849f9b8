/*
 * Drives the random-sentence and daily English screens, opened through the tools grid, and checks
 * what they show against the arrays in random.json. setUp loads that JSON into data before every
 * test. The holds helper and the English test search data for the text currently on screen. The
 * screens fill their text asynchronously, so every content check polls through waitFor. The last
 * test sets the http proxy system properties to make the screen report a network error, and
 * tearDown clears both so later tests in the same JVM start without a proxy.
 */
package com.app.lizhiyanjiang.tools;

import static com.app.lizhiyanjiang.TestSupport.started;
import static com.app.lizhiyanjiang.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.lizhiyanjiang.R;
import com.app.lizhiyanjiang.TestSupport;
import com.app.lizhiyanjiang.activity.PicActivity;
import com.app.lizhiyanjiang.activity.SuijiEnglishActivity;
import com.app.lizhiyanjiang.activity.SuijiTextActivity;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.io.Reader;
import java.nio.file.Files;
import java.nio.file.Paths;

@RunWith(RobolectricTestRunner.class)
public class RandomSentenceTest {
    private JsonObject data;

    @Before
    public void setUp() throws IOException {
        TestSupport.server();
        // basedir defaults to the working directory, so the JSON path resolves relative to
        // wherever the build runs the tests.
        try (Reader in = Files.newBufferedReader(Paths.get(System.getProperty("basedir", "."), "stubs/server/data/random.json"))) {
            data = JsonParser.parseReader(in).getAsJsonObject();
        }
    }

    @After
    public void tearDown() {
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
    }

    /**
     * Returns true when text equals any string in the array named key; contentEquals takes a
     * CharSequence, so a TextView's text can be passed without toString. A key absent from the
     * file makes getAsJsonArray return null, and the loop then throws instead of returning false.
     */
    private boolean holds(String key, CharSequence text) {
        for (JsonElement e : data.getAsJsonArray(key)) {
            if (e.getAsString().contentEquals(text)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Reads the first item of the primary clip; this throws if nothing was copied, so it is only
     * called after a copy button has been clicked.
     */
    private static String clip() {
        ClipboardManager cm = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        return cm.getPrimaryClip().getItemAt(0).getText().toString();
    }

    @Test
    public void eachButtonShowsItsKindThenCopyAndShare() {
        Intent open = ToolsGridTest.tap(ToolsGridTest.openGrid(), "随机一句");
        SuijiTextActivity screen = Robolectric.buildActivity(SuijiTextActivity.class, open).setup().get();
        TextView content = screen.findViewById(R.id.tv_content);
        // Before any button is pressed, the screen shows an entry from the love array.
        assertTrue(waitFor(() -> holds("love", content.getText())));
        // buttons and kinds are parallel arrays: clicking buttons[i] must replace the text with an
        // entry of kinds[i]; for example, btn_sh must produce an entry of ian.
        int[] buttons = {R.id.btn_xh, R.id.btn_sh, R.id.btn_saohua, R.id.btn_djt};
        String[] kinds = {"joke", "ian", "sao", "djt"};
        for (int i = 0; i < buttons.length; i++) {
            // Copied into a local so the lambda can capture it; it also serves as the failure
            // message naming the button.
            String kind = kinds[i];
            screen.findViewById(buttons[i]).performClick();
            assertTrue(kind, waitFor(() -> holds(kind, content.getText())));
        }

        // The clipboard and the toast must both carry the text left by the last button, a djt
        // entry.
        screen.findViewById(R.id.btn_copy).performClick();
        assertEquals(content.getText().toString(), clip());
        assertEquals("复制成功~~" + content.getText(), ShadowToast.getTextOfLatestToast());

        screen.findViewById(R.id.tv_share).performClick();
        // Sharing goes through a chooser, so the share Intent itself is the one wrapped in
        // EXTRA_INTENT.
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith("《励志演讲app》分享下载："));
    }

    @Test
    public void englishSentenceWithChinesePictureAndCopies() {
        Intent open = ToolsGridTest.tap(ToolsGridTest.openGrid(), "每日励志英语");
        SuijiEnglishActivity screen = Robolectric.buildActivity(SuijiEnglishActivity.class, open).setup().get();
        TextView en = screen.findViewById(R.id.tv_en);
        TextView zh = screen.findViewById(R.id.tv_zh);
        assertTrue(waitFor(() -> en.length() > 0));
        // Finds the entry whose en field matches the displayed sentence; the last match wins, and
        // with no match shown stays null and the zh check throws.
        JsonObject shown = null;
        for (JsonElement e : data.getAsJsonArray("en")) {
            if (e.getAsJsonObject().get("en").getAsString().contentEquals(en.getText())) {
                shown = e.getAsJsonObject();
            }
        }
        assertEquals(shown.get("zh").getAsString(), zh.getText().toString());

        // Both copy buttons write the same clipboard in turn, so the second read must return the
        // Chinese text.
        screen.findViewById(R.id.btn_copyen).performClick();
        assertEquals(en.getText().toString(), clip());
        screen.findViewById(R.id.btn_copyzh).performClick();
        assertEquals(zh.getText().toString(), clip());
        assertEquals("复制成功~~" + zh.getText(), ShadowToast.getTextOfLatestToast());

        ImageView img = screen.findViewById(R.id.img_en);
        // The click waits for the picture to load, and PicActivity must receive the entry's pic
        // path behind the same host.
        assertTrue(waitFor(() -> img.getDrawable() != null));
        img.performClick();
        assertEquals("http://config.example" + shown.get("pic").getAsString(), started(screen, PicActivity.class).getStringExtra("url"));
    }

    @Test
    public void englishCopiesNothingBeforeData() {
        // With a proxy set, the screen shows the network-error toast on creation and loads
        // nothing; both copy buttons then toast that nothing can be copied, and the image starts
        // no activity.
        System.setProperty("http.proxyHost", "10.0.0.2");
        System.setProperty("http.proxyPort", "8888");
        SuijiEnglishActivity english = Robolectric.buildActivity(SuijiEnglishActivity.class).setup().get();
        assertEquals("当前网络异常！！", ShadowToast.getTextOfLatestToast());
        english.findViewById(R.id.btn_copyen).performClick();
        assertEquals("暂无信息可复制", ShadowToast.getTextOfLatestToast());
        english.findViewById(R.id.btn_copyzh).performClick();
        assertEquals("暂无信息可复制", ShadowToast.getTextOfLatestToast());
        english.findViewById(R.id.img_en).performClick();
        assertNull(shadowOf(english).getNextStartedActivity());
    }
}
