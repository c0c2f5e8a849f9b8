/*
 * Robolectric test for the personal tab, reached by switching MainActivity to tag d with
 * StartTest.open. click taps a view in that fragment, takes the intent MainActivity started for
 * the expected class and builds that activity from it. The screen under test therefore receives
 * exactly the extras the tab sent. text reads a TextView from the built screen.
 */
package com.app.lizhiyanjiang.start;

import static com.app.lizhiyanjiang.TestSupport.started;
import static com.app.lizhiyanjiang.TestSupport.startApp;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.widget.TextView;

import com.app.lizhiyanjiang.MainActivity;
import com.app.lizhiyanjiang.R;
import com.app.lizhiyanjiang.TestSupport;
import com.app.lizhiyanjiang.activity.XXActivity1;
import com.app.lizhiyanjiang.activity.XiaoYouXiActivity;
import com.app.lizhiyanjiang.activity.XieyiActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PersonalTest {
    private MainActivity main;
    private Fragment personal;

    @Before
    public void setUp() {
        TestSupport.server();
        main = startApp().get();
        personal = StartTest.open(main, "d");
    }

    private Activity click(int id, Class<? extends Activity> expected) {
        personal.getView().findViewById(id).performClick();
        // Building from the captured intent lets the same XieyiActivity or XXActivity1 show
        // different titles and texts, depending on which item was tapped.
        return Robolectric.buildActivity(expected, started(main, expected)).setup().get();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void personalTabOpensToolsAgreementAboutAndDetails() {
        // The tv_youxi item is only checked for starting XiaoYouXiActivity. None of that screen's
        // content is asserted.
        click(R.id.tv_youxi, XiaoYouXiActivity.class);

        Activity agreement = click(R.id.tv_xieyi, XieyiActivity.class);
        assertEquals("APP使用协议", text(agreement, R.id.tool_bar_title));
        assertEquals(main.getString(R.string.xieyicontent), text(agreement, R.id.xiexitv));

        // The same activity class as the agreement item, told apart only by the extras: title and
        // text must match the about strings.
        Activity about = click(R.id.tv_guanyu, XieyiActivity.class);
        assertEquals("关于我们/免责声明", text(about, R.id.tool_bar_title));
        assertEquals(main.getString(R.string.mianzesm), text(about, R.id.xiexitv));

        Activity privacy = click(R.id.tv_yinsi, XXActivity1.class);
        assertEquals("应用详情", text(privacy, R.id.tool_bar_title));
        assertEquals(main.getString(R.string.yinsi), text(privacy, R.id.zwxx));

        Activity disclaimer = click(R.id.tv_mianze, XXActivity1.class);
        // Only the prefix of the disclaimer text is checked.
        assertTrue(text(disclaimer, R.id.zwxx).startsWith("免责申明"));
    }
}
