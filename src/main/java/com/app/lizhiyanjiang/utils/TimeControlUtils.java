/*
 * Holds static helpers that decide whether ads may be shown, using the splash flag
 * `SplashActivity.istime`, settings from `SplashModle` and a launch counter kept in preferences.
 * It also checks whether an HTTP proxy is set, reads asset text, shows an ad dialog that opens
 * `MyADWebActivity`, and compares a remote time reply with the local clock. The shared static
 * fields `launchCount` and `isNetTime` are updated by `CancerAd1` and `getNetTime`.
 */
package com.app.lizhiyanjiang.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Proxy;
import android.os.Build;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import com.app.lizhiyanjiang.R;
import com.app.lizhiyanjiang.activity.MyADWebActivity;
import com.app.lizhiyanjiang.activity.SplashActivity;
import com.app.lizhiyanjiang.modle.NetTimeModel;
import com.app.lizhiyanjiang.modle.SplashModle;
import com.google.gson.JsonParser;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.utilslib.utils.AsyncHttpClientUtils;
import com.utilslib.utils.Constants;
import com.utilslib.utils.GsonUtils;
import com.utilslib.utils.SharedPreUtils;
import com.utilslib.utils.VersionUtils;

import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.util.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Random;

/**
 * 控制时间工具类
 */
public class TimeControlUtils {
    /**
     * Copies the preference counter under `Constants.LUNACH` and drops back to 0 when `CancerAd1`
     * reaches the threshold.
     */
    public static int launchCount = 0;

    /**
     * 设备id
     */
    public static String getDevicesID(Context context) {
        // The result is not stored, so each call returns a different 15-character value.
        String result = getRandomString(15);
        return result;

    }

    public static boolean isNetTime = false;


    /**
     * Each character is drawn from 62 letters and digits; a zero or negative length gives an empty
     * string.
     */
    public static String getRandomString(int length) { //length表示生成字符串的长度
        String base = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
        Random random = new Random();
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < length; i++) {
            int number = random.nextInt(base.length());
            sb.append(base.charAt(number));
        }
        return sb.toString();
    }

    /**
     * 判断是否设置了代理
     */
    public static boolean isSetWifiProxy(Context context) {
        boolean isIcsOrLater = Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH;
        String proxyHost = isIcsOrLater ? System.getProperty("http.proxyHost") : Proxy.getHost(context);
        // A missing port property becomes -1, but a non-numeric one makes `parseInt` throw
        // `NumberFormatException`.
        int proxyPort = isIcsOrLater ? Integer.parseInt((System.getProperty("http.proxyPort") == null ? "-1" : System.getProperty("http.proxyPort"))) : Proxy.getPort(context);
        // A proxy counts as set only when there is a non-empty host and a port other than -1.
        return !TextUtils.isEmpty(proxyHost) && proxyPort != -1;
    }

    public static void aDLoadFailStartSplashADActivity(Context context) {
        // When the "cancelad" preference is true, nothing below runs.
        boolean isClose = SharedPreUtils.getBoolean("cancelad");
        if (!isClose) {
            Constant.randNum();
            if (getOpen()) {
            }
        }
    }

    public static boolean getOpen2() {
        return SplashActivity.istime;
    }

    public static boolean getOpen1() {
        return SplashActivity.istime;
    }

    /**
     * `getOpen`, `getOpen1` and `getOpen2` each return the same splash flag.
     */
    public static boolean getOpen() {
        return SplashActivity.istime;
    }

    public static long getCurrentTime() {
        Date date = new Date(System.currentTimeMillis());
        // Integer division truncates to whole seconds, so 1234567 ms gives 1234.
        return date.getTime() / 1000;
    }

    public static long getCurrentTime1() {
        Date date = new Date(System.currentTimeMillis());
        return date.getTime();
    }


    /**
     * 从Assets中读取文本
     */

    public static String readAssets(Context context, String name) {

        // If opening fails, `is` stays null and the helper below returns null.
        InputStream is = null;
        try {
            is = context.getAssets().open(name);

        } catch (IOException e) {
            e.printStackTrace();
        }
        return getStringByInputStream(is);

    }

    public static String getStringByInputStream(InputStream is) {

        String temp = null;
        if (is != null) {

            try {

                // Copies the stream in 4096-byte chunks until `read` returns -1.
                byte[] buffer = new byte[4096];

                ByteArrayOutputStream outputStream = new ByteArrayOutputStream();

                int length = 0;

                while ((length = is.read(buffer)) != -1) {

                    outputStream.write(buffer, 0, length);

                }

                is.close();

                outputStream.close();

                // Decodes the bytes with the platform default charset.
                temp = new String(outputStream.toByteArray());

            } catch (FileNotFoundException e) {

                e.printStackTrace();

            } catch (IOException e) {

                e.printStackTrace();

            } finally {
                // Also closes the stream when a read throws before the close above.
                if (is != null) {
                    try {
                        is.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

        }
        // Null when the stream was null or reading failed.
        return temp;

    }

    public static boolean getTimes(int time, int ran) {
        // `time` is in seconds and `ran` in days, so time=1000, ran=2 needs the clock to reach
        // 1000+172800=173800. The sum is computed in int, so `ran` above 24855 wraps.
        if (getCurrentTime() >= time + ran * 24 * 60 * 60) {
            return true;
        } else {
            return false;
        }
    }

    public static boolean VersionControll(Context context) {
        String ver = String.valueOf(VersionUtils.getCurrVersion(context));
        String cert = SplashModle.getSplashModle().getVersion();
        // "all" anywhere enables every version and brand. Otherwise the version and the brand
        // must each be one of the comma-separated entries, so version "1" doesn't match "12".
        List<String> entries = Arrays.asList(cert.split(","));
        // This is a substring check, so any entry containing "all" also matches.
        if (cert.contains("all")) {
            return true;
        } else {
            if (entries.contains(ver) && entries.contains(getDeviceBrand())) {
                return true;
            } else {
                return false;
            }
        }
    }

    public static String getDeviceBrand() {
        // Lowercased with the default locale.
        return Build.BRAND.toLowerCase();
    }

    /*广告弹窗
    type 决定背景图和点击后打开的地址
     */
    public   static   void  HBDialog(final Context context, final int type){
        // A type other than 1 or 2 leaves the image without a background.
        final Dialog dialog = new Dialog(context, R.style.edit_AlertDialog_style);
        dialog.setContentView(R.layout.layout_qiandao);
        final ImageView start_img = dialog
                .findViewById(R.id.start_img);
        if (type==1){
            start_img.setBackgroundResource(R.drawable.qdlg);
        }else  if(type==2)
        {
            start_img.setBackgroundResource(R.drawable.qdbg);
        }
        dialog.show();
        dialog.setCanceledOnTouchOutside(true);
        // The offsets are applied after `show()`, when the window exists.
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        params.x = 0;// 设置x坐标
        params.y = 40;// 设置y坐标
        dialog.onWindowAttributesChanged(params);
        start_img.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                Intent intent = new Intent(context,
                         MyADWebActivity.class);
                  // Any type other than 1 opens the URL from `getAdurlbb`.
                  if (type==1){
                      intent.putExtra("web", SplashModle.getSplashModle().getAdurl());
                  }else
                  {
                      intent.putExtra("web",SplashModle.getSplashModle().getAdurlbb());
                  }
                // No new-task flag is added, so `context` should be an Activity.
                context.startActivity(intent);

            }
        });
    }


    public static boolean CancerAd1(Activity activity) {
        // The count is kept in preferences, so it carries on across process starts.
        SharedPreUtils.putInt(Constants.LUNACH, launchCount = SharedPreUtils.getInt(Constants.LUNACH) + 1);

        // The threshold comes from `getInteridnum`, and a non-numeric value throws. With threshold
        // 3, the counts 1 and 2 give false; the third call reaches 3, gives true and resets the
        // count to 0.
        boolean isLaunchWhetherFirst = SharedPreUtils.getInt(Constants.LUNACH) >= Integer.parseInt(SplashModle.getSplashModle().getInteridnum());
        if (isLaunchWhetherFirst) {
            launchCount = SharedPreUtils.getInt(Constants.LUNACH);
            launchCount = 0;
            SharedPreUtils.putInt(Constants.LUNACH, launchCount);
        }
        boolean isHave = false;
        // The counter advances or resets whatever the splash flag is, but true is returned only
        // when the flag is set as well.
        if (getOpen()) {
            isHave = isLaunchWhetherFirst;

        }
        return isHave;
    }

    /**
     * Any parse exception counts as not JSON.
     */
    public static boolean isJson(String content) {
        try {
            JsonParser parser = new JsonParser();
            parser.parse(content);
            return true;
        } catch (Exception e) {
            return false;
        }

    }


    public static void getNetTime(final Context context) {
        String getNetTime = "https://quan.suning.com/getSysTime.do";
        AsyncHttpClientUtils.getInstance().get(getNetTime, new AsyncHttpResponseHandler() {


            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                // Decoded with the default charset; non-JSON replies are dropped.
                String raw = new String(responseBody);
                boolean isJson = isJson(raw);
                if (!isJson) {
                    return;
                }
                NetTimeModel timemodes = GsonUtils.parseJSON(raw, NetTimeModel.class);
                // The local time in seconds becomes a 12-digit yyyyMMddHHmm string, so the check
                // passes only when the remote text contains the same minute.
                boolean isNetTimeNotNull = timemodes.getSysTime1().contains(stampToDate(getCurrentTime() + ""));
                if (isNetTimeNotNull) {
                    // Only ever set to true here, never cleared.
                    isNetTime = true;
                    Toast.makeText(context, "网络时间一致", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(context, "时间不一致", Toast.LENGTH_SHORT).show();
                }
            }

            // Failures are ignored, so `isNetTime` keeps its old value.
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

            }
        });
    }

    public static String stampToDate(String s) {
        String res;
        // A 10-digit seconds value is turned into milliseconds, so "1234567890" becomes
        // "1234567890000". Other lengths are taken as milliseconds already, and the default time
        // zone is used.
        if (s.length() == 10) {
            s += "000";
        }
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMddHHmm");
        // Non-numeric input throws `NumberFormatException`.
        Long lt = new Long(s);
        Date date = new Date(lt);
        res = simpleDateFormat.format(date);
        return res;
    }
}
