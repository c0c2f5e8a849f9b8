/*
 * Works out two launch flags and hands over to MainActivity, with no layout of its own. The moment
 * of the first launch is stored once under "time" and never rewritten, so the time gate counts
 * from the first launch, not from each launch.
 */
package com.app.lizhiyanjiang.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.app.lizhiyanjiang.MainActivity;
import com.app.lizhiyanjiang.modle.SplashModle;
import com.app.lizhiyanjiang.utils.TimeControlUtils;
import com.utilslib.utils.SharedPreUtils;

/**
 * Launcher: keeps the first launch second under "time", works out the version and time gates,
 * then opens MainActivity.
 */
public class SplashActivity extends AppCompatActivity {
    /**
     * Both flags are static and are set before MainActivity starts, so they can still be read
     * after the splash has finished.
     */
    public static boolean istime;
    public static boolean isverson;
    /** Preferences key of the city name shown by the home screens. */
    public static final String CITY = "city";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        long time = SharedPreUtils.getLong("time");
        // A stored 0 is taken to mean that no first launch time exists yet.
        if (time == 0) {
            time = TimeControlUtils.getCurrentTime();
            SharedPreUtils.putLong("time", time);
        }
        isverson = TimeControlUtils.VersionControll(this);
        // Same rule as MainActivity's vivo delay: open once now reaches the first launch plus timectl.
        istime = TimeControlUtils.getCurrentTime() >= time + Long.parseLong(SplashModle.getSplashModle().geTtimectl());
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    public static String getDeviceBrand() {
        return TimeControlUtils.getDeviceBrand();
    }
}
