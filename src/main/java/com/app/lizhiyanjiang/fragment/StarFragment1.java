/*
 * Builds a speech-video home screen with three lists, a marquee notice, a share button and an
 * optional native ad. The horizontal strip shows five random items from an embedded JSON string.
 * One grid shows shuffled items from a constant JSON string, and the other shows roll pictures
 * fetched over HTTP. onCreateView inflates the layout once and caches it, then wires views and
 * adapters in iniUI before filling the shared lists mjordan, grideList and mList1. The adapters
 * read those lists directly and keep no copy, so every list change must be followed by
 * notifyDataSetChanged. Static flags on SplashActivity choose the feed URL and decide whether the
 * toolbar and city label are shown.
 */
package com.app.lizhiyanjiang.fragment;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.ShareCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.app.lizhiyanjiang.R;
import com.app.lizhiyanjiang.activity.BasketWebActivity;
import com.app.lizhiyanjiang.activity.BasketWebActivity1;
import com.app.lizhiyanjiang.activity.MyADWebActivity;
import com.app.lizhiyanjiang.activity.SplashActivity;
import com.app.lizhiyanjiang.activity.StarActivity;
import com.app.lizhiyanjiang.adapter.ForumAdapter;
import com.app.lizhiyanjiang.modle.Modle;
import com.app.lizhiyanjiang.modle.ModleJordan;
import com.app.lizhiyanjiang.modle.SplashModle;
import com.app.lizhiyanjiang.utils.Constant;
import com.app.lizhiyanjiang.utils.TimeControlUtils;
import com.app.lizhiyanjiang.views.GridView_ScrollView;
import com.app.lizhiyanjiang.views.SpacesItemDecoration;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.comm.util.AdError;
import com.umeng.analytics.MobclickAgent;
import com.utilslib.utils.AsyncHttpClientUtils;
import com.utilslib.utils.Constants;
import com.utilslib.utils.GsonUtils;
import com.utilslib.utils.ImageLoader;
import com.utilslib.utils.MyProgressDialog;
import com.utilslib.utils.SharedPreUtils;
import com.utilslib.utils.Typefaces;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * Serves as its own click listener for the share and "more" views, and as the listener that
 * receives the native ad callbacks requested in iniUI.
 */
public class StarFragment1 extends Fragment implements View.OnClickListener, NativeExpressAD.NativeExpressADListener {

    private ImageView banner_image;
    /**
     * Cached root view; once set, later onCreateView calls return it unchanged and skip all setup
     * and loading.
     */
    private View view;
    /**
     * Grid backed by myadapter over mList1.
     */
    private GridView_ScrollView mgride1;
    private TextView tv_gg;
    private TextView tvshare;
    private myadapter myadapter;
    private myadapterNBA myadapterNBA;
    private TextView tool_bar_title;
    private TextView tool_tv_back;
    private GridView_ScrollView mgride;
    private View ad_layout;
    private ForumAdapter homeAdapter;
    /**
     * Feed URL chosen in iniData from SplashModle, depending on SplashActivity.istime.
     */
    private String openaddm;
    /**
     * Kept so both BaseAdapters can inflate rows; it is replaced on every onCreateView, even when
     * the cached view is reused.
     */
    LayoutInflater inflater;
    /**
     * Backing list for gride2 and myadapterNBA, filled once by JsonGride.
     */
    List<ModleJordan.ResultBean.AaBean> grideList = new ArrayList();
    /**
     * Backing list for the horizontal RecyclerView through ForumAdapter, filled by iniJson.
     */
    List<ModleJordan.ResultBean.AaBean> mjordan = new ArrayList<>();
    /**
     * Roll pictures from the HTTP feed; backs gride1 and the "more" button, and stays empty until
     * the request succeeds.
     */
    List<Modle.ResultBean.RollPicturesBean> mList1 = new ArrayList<>();
    List<Modle.ResultBean.CoursesBean> mList2 = new ArrayList<>();
    private String openaddbd="http://speech.example/homebaidu.json";
    /**
     * Held so the next onADLoaded can destroy the previous ad view before showing a new one.
     */
    private NativeExpressADView nativeExpressADView;//原声广告
    /**
     * Ad container; onADLoaded makes it visible and replaces its children.
     */
    private ViewGroup container;
    public static boolean aa=false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Refreshed before the null check so the adapters never inflate with a stale inflater.
        this.inflater = inflater;
        // Setup and loading run only on the first call for this instance, so returning from the
        // back stack does not append the same items to the lists a second time.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_star1, container, false);
            iniUI();
            iniTitleUI();
            // Order matters. random() and iniData() notify homeAdapter, myadapter and
            // myadapterNBA, which are only created in iniUI(), so calling either earlier would
            // hit null adapters. iniTitleUI() must also run before onResume, which writes to
            // tool_tv_back.
            random();
            // Fills grideList synchronously without a notify. This is enough because it runs
            // before the view is returned and laid out.
            JsonGride();
            iniData();
        }
        return view;
    }

    /**
     * Returns today's local midnight in whole seconds since the epoch, using the default time
     * zone. At 14:30 local time it zeroes the hour, minute, second and millisecond fields, then
     * divides the millisecond result by 1000.
     */
    public static long getTimesmorning() {
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.MILLISECOND, 0);
        return cal.getTimeInMillis()/1000;
    }

    String tedjson;

    /**
     * Fills the horizontal strip and keeps the "currentTimeKey" timestamp, in seconds. With
     * midnight M and now M+3600: a stored M-100 (yesterday) loads and stores M+3600; a stored
     * M+1800 only loads; a stored M+90000 (past tomorrow's midnight) loads and overwrites. Each
     * branch calls iniJson exactly once.
     */
    public void random() {
        Date currentTime = new Date(System.currentTimeMillis());
        long timesamp = getTimesmorning();
        long time = currentTime.getTime()/1000;
        // Compares in seconds on both sides. This holds for any moment before the next local
        // midnight, i.e. throughout the current day.
        if (time < timesamp+86400) {
            long timesinpre = SharedPreUtils.getLong("currentTimeKey");
            if (timesinpre < timesamp+86400) {
                if (timesinpre < timesamp) {
                    iniJson();
                    SharedPreUtils.putLong("currentTimeKey",time);
                } else {
                    iniJson();
                }
            } else {
                iniJson();
                SharedPreUtils.putLong("currentTimeKey",time);
            }
        }
    }

    /**
     * Parses the embedded list with Gson, shuffles it in place and appends the first five entries
     * to mjordan. The strip therefore shows a different random five on each fresh fragment.
     */
    private void iniJson() {
        //json字符串
        tedjson = "{\"status\":1,\"msg\":\"ok\",\"result\":{\"aa\":[{\"title\":\"TED演讲视频：如何成为一个有趣的人？让更多人的喜欢上你 \",\"description\":\"\",\"pictureUrl\":\"https://i1.hdslb.com/bfs/archive/67e3805f848196531a992752e855a21aa2648ad0.png\",\"videoUrl\":\"https://vd3.bdstatic.com/mda-keg84ruww26h4dq3/mda-keg84ruww26h4dq3.mp4?v_from_s=hkapp-haokan-nanjing&auth_key=1653616575-0-0-09e62c1421256252f54e2cc3510613ba&bcevod_channel=searchbox_feed&pd=1&cd=0&pt=3&logid=1575613428&vid=702730233027692991&abtest=101830_1-102148_1-17451_2-3000225_2-3000232_1&klogid=1575613428 \"},{\"title\":\" TED演讲：当你和世界不一样，那就让自己不一样，开心的做自己\",\"description\":\"\",\"pictureUrl\":\"https://i1.hdslb.com/bfs/archive/67e3805f848196531a992752e855a21aa2648ad0.png\",\"videoUrl\":\"https://vd3.bdstatic.com/mda-jakgzevfsxytrv74/sc/mda-jakgzevfsxytrv74.mp4?v_from_s=hkapp-haokan-nanjing&auth_key=1653616603-0-0-21540fb5c9edbae2c22d68ed1d208d7a&bcevod_channel=searchbox_feed&pd=1&cd=0&pt=3&logid=1603324584&vid=13400012852921334024&abtest=101830_1-102148_1-17451_2-3000225_2-3000232_1&klogid=1603324584 \"},{\"title\":\"TED精彩演讲：内向的人，都有惊人的潜力！不要小看自己了 \",\"description\":\"\",\"pictureUrl\":\"https://i1.hdslb.com/bfs/archive/67e3805f848196531a992752e855a21aa2648ad0.png\",\"videoUrl\":\"https://vd2.bdstatic.com/mda-jbtpnh2g9wyq512z/sc/mda-jbtpnh2g9wyq512z.mp4?v_from_s=hkapp-haokan-nanjing&auth_key=1653616669-0-0-cf4531d3252663739906add581c8816b&bcevod_channel=searchbox_feed&pd=1&cd=0&pt=3&logid=1668902490&vid=17004014405275591613&abtest=101830_1-102148_1-17451_2-3000225_2-3000232_1&klogid=1668902490 \"},{\"title\":\"TED短视频：幸福的秘诀是什么？跟踪研究75年的发现 \",\"description\":\"\",\"pictureUrl\":\"https://i1.hdslb.com/bfs/archive/67e3805f848196531a992752e855a21aa2648ad0.png\",\"videoUrl\":\"https://vd2.bdstatic.com/mda-jmq47pewxj474j1a/sc/mda-jmq47pewxj474j1a.mp4?playlist=%5B%22hd%22%2C%22sc%22%5D&v_from_s=hkapp-haokan-nanjing&auth_key=1653616690-0-0-bbd8184c3d4d2fc4e239e32067c72db6&bcevod_channel=searchbox_feed&pd=1&cd=0&pt=3&logid=1690676968&vid=11167612426380150110&abtest=101830_1-102148_1-17451_2-3000225_2-3000232_1&klogid=1690676968 \"},{\"title\":\" TED演讲视频：我喜欢，那个敏感的自己\",\"description\":\"\",\"pictureUrl\":\"https://i1.hdslb.com/bfs/archive/67e3805f848196531a992752e855a21aa2648ad0.png\",\"videoUrl\":\"https://vd4.bdstatic.com/mda-kisdi71wcgcx7v9i/hd/mda-kisdi71wcgcx7v9i.mp4?v_from_s=hkapp-haokan-nanjing&auth_key=1653616729-0-0-e82ff81307ddd41a31ce3e4d3d365b38&bcevod_channel=searchbox_feed&pd=1&cd=0&pt=3&logid=1729761863&vid=12567005027051634288&abtest=101830_1-102148_1-17451_2-3000225_2-3000232_1&klogid=1729761863 \"},{\"title\":\" ED双语励志视频：你想看见改变？就从今天开始！\",\"description\":\"\",\"pictureUrl\":\"https://i1.hdslb.com/bfs/archive/67e3805f848196531a992752e855a21aa2648ad0.png\",\"videoUrl\":\"https://vd4.bdstatic.com/mda-ifkapgajs6gitjfc/sc/mda-ifkapgajs6gitjfc.mp4?v_from_s=hkapp-haokan-nanjing&auth_key=1653616772-0-0-24f713a2f4d1001636957441c4ea9317&bcevod_channel=searchbox_feed&pd=1&cd=0&pt=3&logid=1772703857&vid=628311736595239158&abtest=101830_1-102148_1-17451_2-3000225_2-3000232_1&klogid=1772703857 \"},{\"title\":\" 外国女性TED演讲：做一个善良的人吧，你绝对不会因此而吃亏！\",\"description\":\"\",\"pictureUrl\":\"https://i1.hdslb.com/bfs/archive/67e3805f848196531a992752e855a21aa2648ad0.png\",\"videoUrl\":\" https://vd3.bdstatic.com/mda-jchm2xihpi6tf804/sc/mda-jchm2xihpi6tf804.mp4?v_from_s=hkapp-haokan-nanjing&auth_key=1653616801-0-0-46e7e1f6ca8462aa4b4c782614b463d2&bcevod_channel=searchbox_feed&pd=1&cd=0&pt=3&logid=1800950714&vid=12336278044901932361&abtest=101830_1-102148_1-17451_2-3000225_2-3000232_1&klogid=1800950714\"},{\"title\":\"TED演讲：我们该怎样学习？颠覆你对大脑的认知 \",\"description\":\"\",\"pictureUrl\":\"https://i1.hdslb.com/bfs/archive/67e3805f848196531a992752e855a21aa2648ad0.png\",\"videoUrl\":\"https://vd2.bdstatic.com/mda-jafgegmc2p7xsdpa/sc/mda-jafgegmc2p7xsdpa.mp4?v_from_s=hkapp-haokan-nanjing&auth_key=1653616831-0-0-e5f0ce93949ca8288b26db7dbd86fd8f&bcevod_channel=searchbox_feed&pd=1&cd=0&pt=3&logid=1831168116&vid=15044245746620147083&abtest=101830_1-102148_1-17451_2-3000225_2-3000232_1&klogid=1831168116 \"},{\"title\":\"TED演讲：缓解苦难的方式是停止对抗，不能阻止就好好享受吧 \",\"description\":\"\",\"pictureUrl\":\"https://i1.hdslb.com/bfs/archive/67e3805f848196531a992752e855a21aa2648ad0.png\",\"videoUrl\":\"https://vd3.bdstatic.com/mda-jamf3ayz5fimsrdz/sc/mda-jamf3ayz5fimsrdz.mp4?v_from_s=hkapp-haokan-nanjing&auth_key=1653616853-0-0-5517fe1ea22825fbe45ff3e5265d7e5c&bcevod_channel=searchbox_feed&pd=1&cd=0&pt=3&logid=1853117990&vid=9173496017828471654&abtest=101830_1-102148_1-17451_2-3000225_2-3000232_1&klogid=1853117990 \"},{\"title\":\" TED演讲：我们该如何直面未来，不再惊惧！\",\"description\":\"\",\"pictureUrl\":\"https://i1.hdslb.com/bfs/archive/67e3805f848196531a992752e855a21aa2648ad0.png\",\"videoUrl\":\"https://vd4.bdstatic.com/mda-imtn6p0ykubbx874/sc/mda-imtn6p0ykubbx874.mp4?v_from_s=hkapp-haokan-nanjing&auth_key=1653616896-0-0-1797bef9eb9aeef4d4e310c7335c287b&bcevod_channel=searchbox_feed&pd=1&cd=0&pt=3&logid=1896244654&vid=11404147253293388112&abtest=101830_1-102148_1-17451_2-3000225_2-3000232_1&klogid=1896244654 \"},{\"title\":\" TED演讲视频：普通人的超凡力量！\",\"description\":\"\",\"pictureUrl\":\"https://i1.hdslb.com/bfs/archive/67e3805f848196531a992752e855a21aa2648ad0.png\",\"videoUrl\":\"https://vd2.bdstatic.com/mda-kiscpn36qpwenpqv/mda-kiscpn36qpwenpqv.mp4?v_from_s=hkapp-haokan-nanjing&auth_key=1653616968-0-0-c7454a535bf5e720b16a325c528a7c1a&bcevod_channel=searchbox_feed&pd=1&cd=0&pt=3&logid=1968441114&vid=2907265389356458076&abtest=101830_1-102148_1-17451_2-3000225_2-3000232_1&klogid=1968441114 \"},{\"title\":\"TED演讲：你网购退货的商品去哪儿了？看完你还会网购吗？ \",\"description\":\"\",\"pictureUrl\":\"https://i1.hdslb.com/bfs/archive/67e3805f848196531a992752e855a21aa2648ad0.png\",\"videoUrl\":\" https://vd2.bdstatic.com/mda-jaadmkkpff66mqrc/sc/mda-jaadmkkpff66mqrc.mp4?v_from_s=hkapp-haokan-nanjing&auth_key=1653617003-0-0-64e08c4dd2547af29b33b59fad6f4b1c&bcevod_channel=searchbox_feed&pd=1&cd=0&pt=3&logid=2003070013&vid=17768954561998748449&abtest=101830_1-102148_1-17451_2-3000225_2-3000232_1&klogid=2003070013\"},{\"title\":\" 【TED演讲：没睡好的人，脑子里都是垃圾】\",\"description\":\"\",\"pictureUrl\":\"https://i1.hdslb.com/bfs/archive/67e3805f848196531a992752e855a21aa2648ad0.png\",\"videoUrl\":\"https://vd4.bdstatic.com/mda-nbt2yv067wxs0dgh/720p_frame30/h264_cae_delogo/1646013940116273659/mda-nbt2yv067wxs0dgh.mp4?v_from_s=hkapp-haokan-nanjing&auth_key=1653617151-0-0-c667ca1c47f422bd02a6022a156c4ffb&bcevod_channel=searchbox_feed&pd=1&cd=0&pt=3&logid=2150930089&vid=3898982693746195285&abtest=101830_1-102148_1-17451_2-3000225_2-3000232_1&klogid=2150930089 \"},{\"title\":\"浮躁消失术【TED演讲 | 如何缓解焦虑？这三招很有效！ \",\"description\":\"\",\"pictureUrl\":\"https://i1.hdslb.com/bfs/archive/67e3805f848196531a992752e855a21aa2648ad0.png\",\"videoUrl\":\" https://vd3.bdstatic.com/mda-mku13smn05zhb3zd/540p/h264_cae/1638146846302061332/mda-mku13smn05zhb3zd.mp4?v_from_s=hkapp-haokan-nanjing&auth_key=1653617178-0-0-70832396ec6338170585bc785c975524&bcevod_channel=searchbox_feed&pd=1&cd=0&pt=3&logid=2178604197&vid=5132917284862193547&abtest=101830_1-102148_1-17451_2-3000225_2-3000232_1&klogid=2178604197\"},{\"title\":\" TED动画解读：迷信的来源和原因\",\"description\":\"\",\"pictureUrl\":\"https://i1.hdslb.com/bfs/archive/67e3805f848196531a992752e855a21aa2648ad0.png\",\"videoUrl\":\"https://vd2.bdstatic.com/mda-igq1rt4q7mcdd3uq/sc/mda-igq1rt4q7mcdd3uq.mp4?v_from_s=hkapp-haokan-nanjing&auth_key=1653617202-0-0-d6603986bb866403a93b8325fc04287d&bcevod_channel=searchbox_feed&pd=1&cd=0&pt=3&logid=2202592842&vid=17737626700291237616&abtest=101830_1-102148_1-17451_2-3000225_2-3000232_1&klogid=2202592842 \"},{\"title\":\"TED演讲：为什么富人越富？ \",\"description\":\"\",\"pictureUrl\":\"https://i1.hdslb.com/bfs/archive/67e3805f848196531a992752e855a21aa2648ad0.png\",\"videoUrl\":\" https://vd3.bdstatic.com/mda-kh6i54gg3c4wgmqt/hd/mda-kh6i54gg3c4wgmqt.mp4?v_from_s=hkapp-haokan-nanjing&auth_key=1653617224-0-0-afbd56077d367806687fb4cdcd819f17&bcevod_channel=searchbox_feed&pd=1&cd=0&pt=3&logid=2224573667&vid=3613356781421852717&abtest=101830_1-102148_1-17451_2-3000225_2-3000232_1&klogid=2224573667\"},{\"title\":\"分享一则TED视频：关于婚姻你不知道的事 \",\"description\":\"\",\"pictureUrl\":\"https://i1.hdslb.com/bfs/archive/67e3805f848196531a992752e855a21aa2648ad0.png\",\"videoUrl\":\"https://vd3.bdstatic.com/mda-jfawm2qrh6qy8x2i/hd/mda-jfawm2qrh6qy8x2i.mp4?playlist=%5B%22hd%22%5D&v_from_s=hkapp-haokan-nanjing&auth_key=1653617261-0-0-f773b59a7081394fbbb259030a639760&bcevod_channel=searchbox_feed&pd=1&cd=0&pt=3&logid=2261440080&vid=4390528261896520221&abtest=101830_1-102148_1-17451_2-3000225_2-3000232_1&klogid=2261440080 \"}],\"flag\":1}}";
        List<ModleJordan.ResultBean.AaBean> aa = GsonUtils.parseJSON(tedjson, ModleJordan.class).getResult().getAa();
        Collections.shuffle(aa);
        // The range 0..4 inclusive copies five items. The parsed list must hold at least five
        // entries, or get throws IndexOutOfBoundsException; the embedded list is longer than that.
        for (int i = 0; i <= 4; i++) {
            ModleJordan.ResultBean.AaBean aaBean = aa.get(i);
            mjordan.add(aaBean);
        }
        // homeAdapter must already exist, which is why iniUI runs before random.
        homeAdapter.notifyDataSetChanged();
    }

    /**
     * Parses the constant grid JSON, shuffles it and appends every entry to grideList, so the grid
     * order differs on each fresh fragment.
     */
    private void JsonGride() {
        List<ModleJordan.ResultBean.AaBean> aa = GsonUtils.parseJSON(Constant.homegriJson, ModleJordan.class).getResult().getAa();
        Collections.shuffle(aa);
        grideList.addAll(aa);
    }

    /**
     * Sets up the toolbar. It hides the bar when SplashActivity.istime is set, but still binds its
     * views so onResume can write to tool_tv_back.
     */
    private void iniTitleUI() {
        if (SplashActivity.istime){
             view.findViewById(R.id.tool_bar).setVisibility(View.GONE);
        }
        tool_bar_title = view.findViewById(R.id.tool_bar_title);
        tvshare = view.findViewById(R.id.tv_share);
        tool_tv_back = view.findViewById(R.id.tool_tv_back);
        // Initial city label from preferences; onResume may blank it or set it again.
        tool_tv_back.setText(SharedPreUtils.getString(SplashActivity.CITY));
        Drawable drawable = getResources().getDrawable(R.mipmap.you);
        // setCompoundDrawables draws nothing for a drawable with empty bounds, so the bounds are
        // set to its minimum size first.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        tool_tv_back.setCompoundDrawables(drawable, null, null, null);
        tool_bar_title.setVisibility(View.VISIBLE);
        tvshare.setVisibility(View.VISIBLE);
        tvshare.setOnClickListener(this);
        tool_bar_title.setText("励志演讲");
        tvshare.setText("分享");
    }

    /**
     * Shows a progress dialog and requests the feed asynchronously. On success it appends only the
     * roll pictures to mList1; on failure it shows a toast.
     */
    private void iniData() {
        MyProgressDialog.dialogShow(getActivity());
        // The istime flag picks between the two feed URLs held by SplashModle.
        if (SplashActivity.istime) {
            openaddm = SplashModle.getSplashModle().getOpenaddm();
        } else {
            openaddm = SplashModle.getSplashModle().getOpenadbb();
        }
        AsyncHttpClientUtils.getInstance().get(openaddm, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                // Decodes the body with the platform default charset before Gson parses it.
                String result = new String(responseBody);
                MyProgressDialog.dialogHide();
                Modle modle = GsonUtils.parseJSON(result, Modle.class);
                Modle.ResultBean result1 = modle.getResult();
                //轮播数据
                List<Modle.ResultBean.RollPicturesBean> rollPictures = result1.getRollPictures();
                // Appends rather than replaces; this is safe only because the request is made once
                // per cached view.
                mList1.addAll(rollPictures);
                myadapter.notifyDataSetChanged();
                // Both grids are refreshed, although only mList1, which myadapter reads, changes
                // here.
                myadapterNBA.notifyDataSetChanged();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // The dialog is hidden on both paths so a failed request does not leave it on
                // screen.
                MyProgressDialog.dialogHide();
                Toast.makeText(getActivity(), "加载失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Binds every view and creates the three adapters over the shared lists. It also starts the ad
     * request when that is allowed.
     */
    private void iniUI() {
        container=view.findViewById(R.id.container);
        // An ad is requested only when TimeControlUtils.getOpen() is true and the "cancelad"
        // preference is false. loadAD(1) asks for a single ad, which arrives in onADLoaded or
        // onNoAD.
        if (TimeControlUtils.getOpen() && !SharedPreUtils.getBoolean("cancelad")) {
            new NativeExpressAD(getActivity(), new ADSize(ADSize.FULL_WIDTH, ADSize.AUTO_HEIGHT), Constant.CONTENT_AD_POS_ID1, this).loadAD(1);
        }
        view.findViewById(R.id.tv_more).setOnClickListener(this);
        RecyclerView recycle = view.findViewById(R.id.recycle);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        mLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recycle.setLayoutManager(mLayoutManager);
        // ForumAdapter is given the mjordan list itself, so items added later by iniJson appear
        // after notifyDataSetChanged.
        recycle.setAdapter(homeAdapter = new ForumAdapter(getActivity(), mjordan));
        recycle.addItemDecoration(new SpacesItemDecoration(10));
        homeAdapter.setOnItemClickLitener(new ForumAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position) {
                // The position indexes mjordan, the same list the adapter displays.
                BasketWebActivity1.starActivity(getActivity(),mjordan.get(position).getVideoUrl(), mjordan.get(position).getTitle());
            }
        });

        banner_image = view.findViewById(R.id.banner_image);
        banner_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The banner always opens one fixed video with a fixed title, whatever the feed
                // returns.
                BasketWebActivity1.starActivity(getActivity(), "https://vd2.bdstatic.com/mda-kgfgb6k50npm8hqk/v1-cae/sc/mda-kgfgb6k50npm8hqk.mp4?v_from_s=hkapp-haokan-nanjing&auth_key=1653709638-0-0-22242b2717d7ac14740f04b9c87a7044&bcevod_channel=searchbox_feed&cd=0&pd=1&pt=3&logid=1038613237&vid=9594949838158667309&abtest=101830_1-102148_1-17451_2-3000225_2-3000232_1&klogid=1038613237", "《泰国励志广告》");
            }
        });
        tv_gg = view.findViewById(R.id.tv_gg);
        //设置跑马灯
        tv_gg.setText("尊敬的用户,感谢使用本应用,应用和应用数据会不断更新,敬请期待！！！");
        //视频......................
        mgride1 = view.findViewById(R.id.gride1);
        GridView_ScrollView gride2 = view.findViewById(R.id.gride2);
        // myadapter reads mList1, which is empty until the HTTP request succeeds, so this grid
        // starts empty.
        mgride1.setAdapter(myadapter = new myadapter());
        mgride1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // An item whose description is exactly "web" opens MyADWebActivity with its URL
                // under the "web" extra. Every other item opens StarActivity with "url" and
                // "title" extras.
                if (mList1.get(position).getDescription().equals("web")) {
                    Intent intent = new Intent(getActivity(), MyADWebActivity.class);
                    intent.putExtra("web", mList1.get(position).getVideoUrl());
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(getActivity(), StarActivity.class);
                    intent.putExtra("url", mList1.get(position).getVideoUrl());
                    intent.putExtra("title", mList1.get(position).getTitle());
                    startActivity(intent);
                }
                //视频加载失败，重新加载开屏广告
                TimeControlUtils.aDLoadFailStartSplashADActivity(getActivity());
            }
        });
        gride2.setAdapter(myadapterNBA = new myadapterNBA());
        gride2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(), BasketWebActivity.class);
                // The position indexes grideList; BasketWebActivity receives the URL under the
                // "web" extra.
                intent.putExtra("web", grideList.get(position).getVideoUrl());
                startActivity(intent);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id; only tv_share and tv_more register this listener.
        switch (v.getId()) {
            case R.id.tv_share:
                //分享
                share();
                break;
            case R.id.tv_more:
                // Uses the first roll picture, which exists only after the request in iniData has
                // succeeded; until then the tap does nothing.
                if (mList1.isEmpty()) {
                    break;
                }
                Intent intent = new Intent(getActivity(), StarActivity.class);
                intent.putExtra("url", mList1.get(0).getVideoUrl());
                intent.putExtra("title", mList1.get(0).getTitle());
                startActivity(intent);
                break;
        }
    }

    /**
     * Builds a plain-text share intent and shows the system chooser. The fixed message carries the
     * app's download link.
     */
    private void share() {
        ShareCompat.IntentBuilder.from(getActivity())
                .setType("text/plain")
                .setText("我在小米应用商店发现一款励志演讲APP:" + "https://a.app.qq.com/o/simple.jsp?pkgname=com.app.lizhiyanjiang")
                .startChooser();
    }

    @Override
    public void onNoAD(AdError adError) {
        // Only logs the SDK error code and message; the container is left as it was.
        Log.i("原生广告", String.format("onNoAD, error code: %d, error msg: %s",
                adError.getErrorCode(), adError.getErrorMsg()));
    }

    @Override
    public void onADLoaded(List<NativeExpressADView> list) {
        Log.i("原生广告", "原生广告");
        if (nativeExpressADView != null) {
            nativeExpressADView.destroy();
        }
        if (container.getVisibility() != View.VISIBLE) {
            container.setVisibility(View.VISIBLE);
        }
        if (container.getChildCount() > 0) {
            container.removeAllViews();
        }
        // Assumes the list is non-empty; loadAD(1) requested one ad.
        nativeExpressADView=list.get(0);//获取这个view用于渲染
        container.addView(nativeExpressADView);
        // Rendering starts only after the view is attached to the container.
        nativeExpressADView.render();
    }


    @Override
    public void onRenderSuccess(NativeExpressADView nativeExpressADView) {
    }

    @Override
    public void onRenderFail(NativeExpressADView nativeExpressADView) {

    }

    @Override
    public void onADExposure(NativeExpressADView nativeExpressADView) {

    }

    @Override
    public void onADClicked(NativeExpressADView nativeExpressADView) {
    }

    @Override
    public void onADClosed(NativeExpressADView nativeExpressADView) {//监听广告关闭的状态
    }

    @Override
    public void onADLeftApplication(NativeExpressADView nativeExpressADView) {

    }

    @Override
    public void onStart() {
        // The notice text is a marquee, which scrolls only while the TextView has focus, so focus
        // is requested each time the fragment starts.
        tv_gg.requestFocus();
        super.onStart();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        // Opens the Umeng analytics session; onPause closes it.
        MobclickAgent.onResume(getActivity());
        // The city label is blanked when either splash flag is set, otherwise it is reloaded from
        // preferences on every resume.
        if (SplashActivity.istime || SplashActivity.isverson) {
            tool_tv_back.setText("");
        } else {
            tool_tv_back.setText(SharedPreUtils.getString(SplashActivity.CITY));
        }
        super.onResume();
    }

    @Override
    public void onPause() {
        MobclickAgent.onPause(getActivity());
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Adapter for gride2 over grideList. It reuses rows through a ViewHolder stored in the view
     * tag, so the findViewById lookups run only for newly inflated rows.
     */
    private class myadapterNBA extends BaseAdapter {

        @Override
        public int getCount() {
            return grideList.size();
        }

        @Override
        public Object getItem(int position) {
            // The click listeners index grideList directly, so neither getItem nor getItemId is
            // consulted.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.star_item2, null);
                holder = new ViewHolder();
                holder.viewById = convertView.findViewById(R.id.list);
                holder.textView7 = convertView.findViewById(R.id.textView7);
                holder.imageview = convertView.findViewById(R.id.imageView8);
                holder.im_vip = convertView.findViewById(R.id.im_vip);
                convertView.setTag(holder);
            } else {
                // A recycled row brings its cached holder, so its fields must be overwritten on
                // every bind.
                holder = (ViewHolder) convertView.getTag();
            }
            if (holder.viewById.getTypeface() != null) {
                if (holder.viewById.getTypeface().equals(Typefaces.get(getActivity(), Constants.TextStyle))) {

                }
            }
            // The typeface and text are set on every bind because a recycled row may still show
            // the previous item.
            holder.viewById.setTypeface(Typefaces.get(getActivity(), Constants.TextStyle));
            holder.viewById.setText(grideList.get(position).getTitle());
            // Loads the picture from the network into the holder's image view by URL.
            ImageLoader.LoaderNet(getActivity(), grideList.get(position).getPictureUrl(), holder.imageview);

            return convertView;
        }

        class ViewHolder {
            private TextView viewById;
            private TextView textView7;
            private ImageView im_vip;
            private ImageView imageview;

        }
    }

    /**
     * Adapter for gride1 over mList1, showing title, description and picture for each roll
     * picture.
     */
    private class myadapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mList1.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new row is inflated on every call and convertView is not reused, so each bind
            // costs a full inflate and lookup.
            View inflate = inflater.inflate(R.layout.layout_basket_item_star, null);
            TextView viewById = inflate.findViewById(R.id.tv_title);
            TextView classnum = inflate.findViewById(R.id.tv_subtitle);
            ImageView imageview = inflate.findViewById(R.id.image);
            Modle.ResultBean.RollPicturesBean rollPicturesBean = mList1.get(position);
            if (viewById.getTypeface() != null) {
                if (viewById.getTypeface().equals(Typefaces.get(getActivity(), Constants.TextStyle))) {

                }
            }
            viewById.setTypeface(Typefaces.get(getActivity(), Constants.TextStyle));
            viewById.setText(rollPicturesBean.getTitle());
            // The subtitle shows the description, the same field that routes clicks in iniUI; a
            // "web" item therefore shows that word.
            classnum.setText(rollPicturesBean.getDescription());
            ImageLoader.LoaderNet(getActivity(), rollPicturesBean.getPictureUrl(), imageview);
            return inflate;
        }
    }
}
