/*
 * Robolectric test for the APK extractor screen. Packages are registered with the shadow package
 * manager, the screen is opened from the tools grid, and picking a row copies that package's
 * sourceDir file into the APK folder of external storage. install and pick meet through the row
 * text, which is the label, a newline and the package name.
 */
package com.app.lizhiyanjiang.tools;

import static com.app.lizhiyanjiang.TestSupport.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Environment;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.app.lizhiyanjiang.R;
import com.app.lizhiyanjiang.apk.ApkActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Random;

@RunWith(RobolectricTestRunner.class)
public class ApkExtractTest {

    private static void install(String name, String sourceDir) {
        PackageInfo info = new PackageInfo();
        info.packageName = name;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = name;
        // The label set here becomes the first line of the row text that pick searches for.
        info.applicationInfo.nonLocalizedLabel = "App " + name;
        info.applicationInfo.sourceDir = sourceDir;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    private static void pick(ListView list, String name) {
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            // Rows are matched by the text getItem returns, so any change to the row format breaks
            // this lookup and ends in the not-listed error.
            if (adapter.getItem(i).equals("App " + name + "\n" + name)) {
                list.performItemClick(adapter.getView(i, null, list), i, i);
                return;
            }
        }
        throw new AssertionError("not listed: " + name);
    }

    @Test
    public void copiesTheChosenApk() throws Exception {
        // 20000 random bytes from a fixed seed give a file whose copy can be compared byte for
        // byte.
        File apk = File.createTempFile("base", ".apk");
        byte[] bytes = new byte[20000];
        new Random(1).nextBytes(bytes);
        Files.write(apk.toPath(), bytes);
        install("org.example.demo", apk.getPath());
        // The second package points at a file that is never created, so extracting it must fail
        // with the permission toast.
        install("org.example.gone", new File(apk.getParentFile(), "missing.apk").getPath());

        // ApkActivity is built from the intent produced by tapping the extractor entry in the
        // tools grid.
        ApkActivity screen = Robolectric.buildActivity(ApkActivity.class,
                ToolsGridTest.tap(ToolsGridTest.openGrid(), "APK提取器")).setup().get();
        ListView list = screen.findViewById(R.id.apk_list);
        pick(list, "org.example.demo");
        // The start toast appears at once. The saved toast comes later and names the full output
        // path, and the file there must equal the source bytes.
        assertEquals("正在提取...", ShadowToast.getTextOfLatestToast());
        File out = new File(Environment.getExternalStorageDirectory(), "APK/org.example.demo.apk");
        assertTrue(waitFor(() -> ShadowToast.getTextOfLatestToast().startsWith("已保存到")));
        assertEquals("已保存到 " + out.getAbsolutePath(), ShadowToast.getTextOfLatestToast());
        assertArrayEquals(bytes, Files.readAllBytes(out.toPath()));

        pick(list, "org.example.gone");
        assertTrue(waitFor(() -> "提取失败,请开启存储权限".equals(ShadowToast.getTextOfLatestToast())));
    }
}
