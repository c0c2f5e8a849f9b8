/*
 * Hosts the app's main tabbed screen. initViews builds a FragmentTabHost whose tabs depend on
 * SplashActivity flags, the device brand and a stored time threshold, and it may first request an
 * interstitial from one of two ad SDKs chosen by the SplashModle config. The two ad paths feed
 * each other: a failure in the com.qq.e interstitial (getIAD/showAD) calls loadInsertAD, and an
 * error in loadInsertAD calls showAD. The isTTnocpad and isTXnocpad flags stop this hand-off once
 * the other side has failed. The selected tab tag survives recreation through onSaveInstanceState,
 * and two Back presses within two seconds finish the activity.
 */
package com.app.lizhiyanjiang;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentTabHost;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.app.lizhiyanjiang.activity.SplashActivity;
import com.app.lizhiyanjiang.base.BaseActivity2;
import com.app.lizhiyanjiang.beans.SzBean;
import com.app.lizhiyanjiang.fragment.PersonalFragment;
import com.app.lizhiyanjiang.fragment.SecondAndroidBZFragment;
import com.app.lizhiyanjiang.fragment.SecondFragment;
import com.app.lizhiyanjiang.fragment.StarFragment1;
import com.app.lizhiyanjiang.fragment.ZilaioFragment;
import com.app.lizhiyanjiang.modle.SplashModle;
import com.app.lizhiyanjiang.toutiaoad.TTAdManagerHolder;
import com.app.lizhiyanjiang.toutiaoad.TToast;
import com.app.lizhiyanjiang.utils.DownloadGuolvData;
import com.app.lizhiyanjiang.utils.TimeControlUtils;
import com.app.lizhiyanjiang.utils.util.DownloadConfirmHelper;
import com.app.lizhiyanjiang.videowallper.fragment.SecondVideoFragment;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdLoadType;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.comm.util.AdError;
import com.umeng.analytics.MobclickAgent;
import com.utilslib.utils.SharedPreUtils;

import java.util.HashMap;
import java.util.Map;

public class MainActivity extends BaseActivity2 {
    /**
     * Created in initViews, with tabs keyed by the tags "a", "a1", "b", "android" and "d";
     * onSaveInstanceState stores the current tag and initViews restores it.
     */
    private FragmentTabHost mTabHost;

    private SplashModle splashModle;
    public static int orientation = 1;


    /**
     * Timestamp read from the SharedPreUtils key "time"; together with getTime it gates the video
     * and wallpaper tabs on vivo devices.
     */
    private long time ;
    /**
     * Threshold parsed from the splash config's time-control string; a non-numeric string makes
     * Long.parseLong throw NumberFormatException during initViews.
     */
    private long getTime ;
    private long exitTime = 0;// 再点一次退出程序时间设置（大于2000ms）

    /**
     * Static, so any other code reading it shares the value; this class only ever sets it to true,
     * in onUserLeaveHint.
     */
    public static boolean ishome;
    /**
     * isTTnocpad is set when the openadsdk full-screen request errors, and isTXnocpad when the
     * com.qq.e interstitial reports no ad; each flag stops the other network's failure path from
     * calling back into the one that already failed.
     */
    private boolean isTTnocpad,isTXnocpad;

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_main);
        TimeControlUtils.CancerAd1(this);
        time = SharedPreUtils.getLong("time");
        splashModle = SplashModle.getSplashModle();
        getTime = Long.parseLong(splashModle.geTtimectl());
        DownloadGuolvData.GuolvData(this);
        // An ad is requested only when SplashActivity.istime is set and the "cancelad" preference
        // is false; "openCSJAD" picks the full-screen video, "openGDTAD" the interstitial, and any
        // other value shows no ad.
        if (SplashActivity.istime) {
            if (!SharedPreUtils.getBoolean("cancelad")) {
                if (splashModle.getOpenadurl().equals("openCSJAD")) {
                    loadInsertAD(this);

                } else if (splashModle.getOpenadurl().equals("openGDTAD")) {
                    showAD();
                }
            }
        }
        // setup has to run before any addTab, because the host needs the fragment manager and the
        // container id to create the tab fragments.
        mTabHost = findViewById(android.R.id.tabhost);
        // 设置管理器，用于管理Tab
        mTabHost.setup(this, getSupportFragmentManager(), R.id.realtabcontent);

        if (SplashActivity.istime) {

            tabView1();
        } else {
            tabView2();

        }
        // The restore runs after the tabs exist, since setCurrentTabByTag can only select a tag
        // that has already been added; a saved tag with no matching tab, such as "b" when the vivo
        // gate hides it, leaves the current tab unchanged.
        if (savedInstanceState!=null) {
            mTabHost.setCurrentTabByTag(savedInstanceState.getString("tab"));
        }


    }

    /**
     * Builds the tab set used when SplashActivity.istime is set: "a", quotes "a1", video "b" and
     * wallpaper "android" when allowed, then personal "d". initViews calls it only under istime,
     * so tab "a" is SecondFragment.
     */
    private void tabView1() {
            if (SplashActivity.istime) {
                mTabHost.addTab(mTabHost.newTabSpec("a")
                        .setIndicator(getView(8)), SecondFragment.class, null);

            } else {
                mTabHost.addTab(mTabHost.newTabSpec("a")
                        .setIndicator(getView(2)), StarFragment1.class, null);
            }
        mTabHost.addTab(mTabHost.newTabSpec("a1")
                .setIndicator(getView(6)), ZilaioFragment.class, null);
        // On vivo devices the video and wallpaper tabs appear only once the current time reaches
        // time + getTime. For example, with time 1000 and getTime 500 they are hidden at 1499 and
        // shown from 1500. Other brands always get both.
        if ("vivo".equals(getDeviceBrand())) {
            if (TimeControlUtils.getCurrentTime()>=time+getTime) {
                mTabHost.addTab(mTabHost.newTabSpec("b")
                        .setIndicator(getView(5)), SecondVideoFragment.class, null);
                mTabHost.addTab(mTabHost.newTabSpec("android")
                        .setIndicator(getView(7)), SecondAndroidBZFragment.class, null);
            }
        }else {

                    mTabHost.addTab(mTabHost.newTabSpec("b")
                            .setIndicator(getView(5)), SecondVideoFragment.class, null);
                    mTabHost.addTab(mTabHost.newTabSpec("android")
                            .setIndicator(getView(7)), SecondAndroidBZFragment.class, null);


        }
        mTabHost.addTab(mTabHost.newTabSpec("d")
                .setIndicator(getView(4)), PersonalFragment.class, null);
    }


    /**
     * @return 获取设备的厂商
     */
    public static String getDeviceBrand() {
        // Lowercasing lets Build.BRAND values such as "VIVO" or "Vivo" match the "vivo" check in
        // tabView1.
        return Build.BRAND.toLowerCase();
    }



    @Override
    protected void initVariables() {
    }
    @Override
    protected void initLoadData() {
    }


    /**
     * Tab set used when istime is not set. Tab "a" is StarFragment1, and SplashActivity.isverson
     * decides between separate video ("b") and wallpaper ("android") tabs or a single wallpaper
     * tab under the tag "b".
     */
    private void tabView2() {

            mTabHost.addTab(mTabHost.newTabSpec("a").setIndicator(getView(2)),
                    StarFragment1.class, null);

        mTabHost.addTab(mTabHost.newTabSpec("a1").setIndicator(getView(6)),
                ZilaioFragment.class, null);
            if (SplashActivity.isverson) {
                mTabHost.addTab(mTabHost.newTabSpec("b").setIndicator(getView(5)),
                        SecondVideoFragment.class, null);
                mTabHost.addTab(mTabHost.newTabSpec("android").setIndicator(getView(7)),
                        SecondAndroidBZFragment.class, null);
            } else {
                mTabHost.addTab(mTabHost.newTabSpec("b").setIndicator(getView(7)),
                        SecondAndroidBZFragment.class, null);

            }
        mTabHost.addTab(mTabHost.newTabSpec("d").setIndicator(getView(4)),
                PersonalFragment.class, null);

    }



    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // The tag is saved rather than an index, so the restore finds the same tab by name even
        // when the vivo gate changes how many tabs come before it.
        outState.putString("tab", mTabHost.getCurrentTabTag());
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onUserLeaveHint() {
        // Set whenever the system reports the user leaving the screen, for example by pressing
        // Home; nothing in this class sets it back to false.
        MainActivity.ishome=true;
        super.onUserLeaveHint();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Pairs with MobclickAgent.onPause in onPause, so the analytics session for this screen
        // opens and closes with the activity's visibility.
        MobclickAgent.onResume(MainActivity.this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(MainActivity.this);
    }

    /**
     * Launches MainActivity and puts the given SzBean under the extra key "SzBean".
     */
    public static void start(Context context, SzBean szBean) {
        Intent starter = new Intent(context, MainActivity.class);
        starter.putExtra("SzBean", szBean);
        context.startActivity(starter);
    }
    /**
     * 获取自定义的tab View
     */
    private View getView(int position) {
        View view = getLayoutInflater().inflate(R.layout.home_tabs_layout, null);
        TextView tv = view.findViewById(R.id.tv_tabs_home);
        ImageView img = view.findViewById(R.id.img);
        // Maps each indicator number to a label and icon: 1 文章, 2 演讲, 3 and 5 both 动态 with
        // different icons, 4 个人, 6 语录, 7 美图, 8 首页. Any other number keeps the layout's default
        // text and image.
        switch (position) {
            case 1:
                tv.setText("文章");
                img.setImageResource(R.drawable.bg_home);
                break;
            case 2:
                tv.setText("演讲");
                img.setImageResource(R.drawable.bg_bof);
                break;
            case 3:
                tv.setText("动态");
                img.setImageResource(R.drawable.bg_bbs);
                break;
            case 4:
                tv.setText("个人");
                img.setImageResource(R.drawable.bg_person);
                break;
            case 5:
                tv.setText("动态");
                img.setImageResource(R.drawable.bg_bof);
                break;
            case 6:
                tv.setText("语录");
                img.setImageResource(R.drawable.bg_home);
                break;
            case 7:
                tv.setText("美图");
                img.setImageResource(R.drawable.bg_bz);
                break;
            case 8:
                tv.setText("首页");
                img.setImageResource(R.drawable.bg_yj);
                break;
            default:
                break;
        }

        return view;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {  
      // 判断用户是否点击了“返回键” 
        if ((keyCode ==  KeyEvent.KEYCODE_BACK) && event.getAction() ==  KeyEvent.ACTION_DOWN) { 
            // 与上次点击返回键时刻作差 
            if ((System.currentTimeMillis() - exitTime) > 2000) { 
                // 大于2000ms则认为是误操作，使用Toast进行提示 
                Toast.makeText(getApplicationContext(),"再按一次退出程序",Toast.LENGTH_SHORT).show();
                // 并记录下本次点击“返回键”的时刻，以便下次进行判断 
                exitTime = System.currentTimeMillis(); 
            } else { 
                finish(); 
            } 
            // The Back press is consumed in both branches, so the default Back handling never runs
            // for it.
            return true;  
        } 

        return super.onKeyDown(keyCode, event);  
    }

    private UnifiedInterstitialAD iad;
    /**
     * Placement id that the current iad was built for; getIAD compares it with the configured id
     * to choose between reusing and rebuilding.
     */
    private String posId;
    /**
     * Static field that each loadInsertAD call replaces.
     */
    public static TTAdNative mTTAdNative;
    /***
     * 获取插屏广告实例，广告位未变时复用已有实例
     */
    private UnifiedInterstitialAD getIAD() {
        String interidQ = SplashModle.getSplashModle().getInteridQ();
        // Reuse needs both an existing ad and an unchanged placement id; after onStop clears iad,
        // the next call always builds a new instance.
        if (this.iad != null && posId.equals(interidQ)) {
            return this.iad;
        }
        posId = interidQ;
        // An old instance for a different placement is closed and destroyed before its replacement
        // is built.
        if (this.iad != null) {
            this.iad.close();
            this.iad.destroy();
            this.iad = null;
        }
        if (this.iad == null) {
            Map<String, String> extraInfo = new HashMap<String,String>();
            extraInfo.put("tag_i1", "value_i1");
            extraInfo.put("tag_i2", "value_i2");
            // Load order: showAD calls loadAD, the SDK reports onADReceive, and then
            // onRenderSuccess shows the ad; onNoAD and onRenderFail hand off to loadInsertAD.
            this.iad = new UnifiedInterstitialAD(this, interidQ, new UnifiedInterstitialADListener() {

                @Override
                public void onADReceive() {
                    // Swaps in the app's own download confirmation dialog for download-type ads
                    // when DownloadConfirmHelper enables it.
                    if (DownloadConfirmHelper.USE_CUSTOM_DIALOG) {// 自定义_GDT下载类型弹窗
                        iad.setDownloadConfirmListener(DownloadConfirmHelper.DOWNLOAD_CONFIRM_LISTENER);
                    }
                }

                @Override
                public void onVideoCached() {

                }

                @Override
                public void onNoAD(AdError adError) {
                    // Marks this network as failed before falling back, so a later error in
                    // loadInsertAD will not call showAD again; if the full-screen video has
                    // already failed, nothing more is tried.
                    if (!isTTnocpad) {
                        isTXnocpad = true;
                        loadInsertAD(MainActivity.this);
                    }

                }

                @Override
                public void onADOpened() {

                }

                @Override
                public void onADLeftApplication() {

                }

                @Override
                public void onADExposure() {

                }

                @Override
                public void onADClosed() {

                }

                @Override
                public void onADClicked() {

                }

                @Override
                public void onRenderSuccess() {
                    // Checked against null because onStop clears iad, and rendering may report
                    // back after that.
                    if (iad != null) {
                        iad.show();
                    }
                }

                @Override
                public void onRenderFail() {
                    // Falls back to the full-screen video unless that network has already reported
                    // an error.
                    if (!isTTnocpad) {
                        loadInsertAD(MainActivity.this);
                    }

                }
            },extraInfo);

        }
        return this.iad;
    }

    private void showAD() {// 加载广告
        // Builds or reuses the interstitial through getIAD and starts loading it; the ad is
        // displayed later, in onRenderSuccess.
        this.getIAD().loadAD();
    }

    @Override
    protected void onStop() {
        if (this.iad != null) {
            // Ad resources are released whenever the screen stops; the next showAD builds a new one.
            this.iad.destroy();// 需要回收广告资源
            this.iad = null;
        }
        super.onStop();
    }


    public void  loadInsertAD(final Context context) {
        // Requests a full-screen video for the placement given by the splash config's csjinterid.
        // The context must be an Activity, because onFullScreenVideoCached casts it in order to
        // show the ad.
        mTTAdNative = TTAdManagerHolder.get().createAdNative(context);
        AdSlot adSlot = new AdSlot.Builder()
                .setAdLoadType(TTAdLoadType.LOAD)
                .setCodeId(SplashModle.getSplashModle().getCsjinterid())
                .build();
        // 请求广告
        mTTAdNative.loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {
            public boolean mIsLoaded;
            public TTFullScreenVideoAd mttFullVideoAd;

            // Error path: shows the SDK's message, marks this network as failed, and falls back to
            // the interstitial unless that one has already reported no ad.
            @Override
            public void onError(int code, String message) {
                TToast.show(context, message);
                isTTnocpad = true;
                if (!isTXnocpad) {
                    showAD();
                }
            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                mttFullVideoAd = ad;
                // Loading only wires up the listeners; the ad is shown once its video is cached,
                // in onFullScreenVideoCached.
                mIsLoaded = false;
                ad.setFullScreenVideoAdInteractionListener(
                        new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                            @Override
                            public void onAdShow() {
                                TToast.show(context, "FullVideoAd show");
                            }

                            @Override
                            public void onAdVideoBarClick() {
                                TToast.show(context, "FullVideoAd bar click");
                            }

                            @Override
                            public void onAdClose() {
                                TToast.show(context, "FullVideoAd close");
                            }

                            @Override
                            public void onVideoComplete() {
                                TToast.show(context, "FullVideoAd complete");
                            }

                            @Override
                            public void onSkippedVideo() {
                                TToast.show(context, "FullVideoAd skipped");
                            }
                        });
                ad.setDownloadListener(new TTAppDownloadListener() {
                    // Limits the "downloading" toast to one per active download; onIdle resets the
                    // flag so that the next download shows it again.
                    boolean mHasShowDownloadActive = false;

                    @Override
                    public void onIdle() {
                        mHasShowDownloadActive = false;
                    }

                    @Override
                    public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                        Log.d("DML", "onDownloadActive==totalBytes=" + totalBytes + ",currBytes=" + currBytes + ",fileName=" + fileName + ",appName=" + appName);
                        if (!mHasShowDownloadActive) {
                            mHasShowDownloadActive = true;
                            TToast.show(context, "下载中，点击下载区域暂停", Toast.LENGTH_LONG);
                        }
                    }

                    @Override
                    public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                        Log.d("DML", "onDownloadPaused===totalBytes=" + totalBytes + ",currBytes=" + currBytes + ",fileName=" + fileName + ",appName=" + appName);
                        TToast.show(context, "下载暂停，点击下载区域继续", Toast.LENGTH_LONG);
                    }

                    @Override
                    public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                        Log.d("DML", "onDownloadFailed==totalBytes=" + totalBytes + ",currBytes=" + currBytes + ",fileName=" + fileName + ",appName=" + appName);
                        TToast.show(context, "下载失败，点击下载区域重新下载", Toast.LENGTH_LONG);
                    }

                    @Override
                    public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                        Log.d("DML", "onDownloadFinished==totalBytes=" + totalBytes + ",fileName=" + fileName + ",appName=" + appName);
                        TToast.show(context, "下载完成，点击下载区域重新下载", Toast.LENGTH_LONG);
                    }

                    @Override
                    public void onInstalled(String fileName, String appName) {
                        Log.d("DML", "onInstalled==" + ",fileName=" + fileName + ",appName=" + appName);
                        TToast.show(context, "安装完成，点击下载区域打开", Toast.LENGTH_LONG);
                    }
                });
            }

            @Override
            public void onFullScreenVideoCached(TTFullScreenVideoAd ad) {
                mIsLoaded = true;
                // Shows the ad as soon as its video is cached, using the GAME_GIFT_BONUS scene and
                // no custom scene name.
                ad.showFullScreenVideoAd((Activity) context, TTAdConstant.RitScenes.GAME_GIFT_BONUS, null);
            }

            @Override
            public void onFullScreenVideoCached() {

            }

        });



    }
}
