/*
 * Lists every installed app by label and package name, and copies the chosen app's APK file into
 * an APK folder on external storage. The labels list is built in the same order as apps, so a
 * tapped row's position indexes straight into apps. The copy runs on a new thread because an APK
 * can be large, and the result toast is posted back to the UI thread.
 */
package com.app.lizhiyanjiang.apk;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.app.lizhiyanjiang.R;
import com.app.lizhiyanjiang.utils.util.PermisstionUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Lists the installed apps; a tap copies the chosen app's APK to external storage.
 */
public class ApkActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apk);
        ((TextView) findViewById(R.id.tool_bar_title)).setText("APK提取器");
        findViewById(R.id.tool_tv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        PermisstionUtil.requestPermission(this);
        PackageManager pm = getPackageManager();
        // Flags 0 asks for no extra package data; only the label, package name and sourceDir are
        // used.
        final List<ApplicationInfo> apps = pm.getInstalledApplications(0);
        List<String> labels = new ArrayList<>();
        for (ApplicationInfo app : apps) {
            labels.add(app.loadLabel(pm) + "\n" + app.packageName);
        }
        ListView listView = findViewById(R.id.apk_list);
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, labels));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                final ApplicationInfo app = apps.get(position);
                // Each app gets a fixed file name, so extracting the same app again overwrites the
                // earlier copy.
                final File out = new File(Environment.getExternalStorageDirectory(), "APK/" + app.packageName + ".apk");
                Toast.makeText(ApkActivity.this, "正在提取...", Toast.LENGTH_SHORT).show();
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        final boolean ok = copy(new File(app.sourceDir), out);
                        // Toasts must be shown from the UI thread, so the result is handed back
                        // through runOnUiThread.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(ApkActivity.this, ok ? "已保存到 " + out.getAbsolutePath()
                                        : "提取失败,请开启存储权限", Toast.LENGTH_LONG).show();
                            }
                        });
                    }
                }).start();
            }
        });
    }

    /**
     * Streams one file into another in 8 KiB chunks and creates the target folder first. Any
     * IOException, including the one from opening the output when storage permission is missing,
     * returns false instead of propagating. The caller then shows the failure toast.
     */
    static boolean copy(File from, File to) {
        to.getParentFile().mkdirs();
        try (InputStream in = new FileInputStream(from); OutputStream out = new FileOutputStream(to)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}
