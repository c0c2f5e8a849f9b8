/*
 * Shows a grid of game and tool entries and opens the one the user taps. Two parallel arrays drive
 * the screen. MyAdapter labels each cell with title[i]. The item click listener sends url[i] to
 * one of three places: MyUtilWebActivity as a web address, a dedicated native activity, or a page
 * in the assets folder built from url1. A proxy check from TimeControlUtils runs on create and
 * again on every tap, blocking screen setup or the launch. Visits are reported to the analytics
 * agent in onResume and onPause.
 */
package com.app.lizhiyanjiang.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.app.lizhiyanjiang.R;
import com.app.lizhiyanjiang.apk.ApkActivity;
import com.app.lizhiyanjiang.utils.TimeControlUtils;
import com.umeng.analytics.MobclickAgent;

public class XiaoYouXiActivity extends AppCompatActivity implements View.OnClickListener {


    @Override
    protected void onResume() {
        // Paired with the call in onPause, so the analytics session for this screen starts and
        // ends with its visibility.
        MobclickAgent.onResume(this);
        super.onResume();
    }

    @Override
    protected void onPause() {
        MobclickAgent.onPause(this);
        super.onPause();
    }

    // Web links, entries handled by native pages, and local asset page folders
    String[] url = new String[]{"http://zgxq.sygjx.com/",
                "http://web.sygjx.com/tool/jrrb/?bb=98",
                "http://elsfk.sygjx.com/?bb=98",
                "http://wzq.sygjx.com/?bb=98",
                "https://u.ali213.net/games/runrabbit/index.html?game_code=585",
                "https://u.ali213.net/games/happyxiaoxiaoxiao/index.html?game_code=190",
                "https://u.ali213.net/games/multisquare/index.html?game_code=833",
                "https://fanyi.sogou.com/text?keyword=%E8%AE%A9%E6%97%B6%E5%85%89%E6%9C%89%E5%8A%9B%E9%87%8F&transfrom=auto&transto=en&model=general",
                "以图搜图",
                "斗图表情",
                "http://bbwyzz.sygjx.com/?bb=105",
                "http://zjyy.sygjx.com/?bb=105",
                "http://jyykc.sygjx.com/?bb=105",
                "http://web.sygjx.com/tool/gbkjq/#/",
                "https://u.ali213.net/games/erzhan/index.html?game_code=877",
                "https://www.zybang.com/static/question/m-calculator/m-calculator.html",
                "https://toolwa.com/magic-keyboard/",
                "http://bzy.sygjx.com/",
                "http://nmq.sygjx.com/",
                "https://www.8zt.cc/",
                "https://tool.liumingye.cn/music/#/",
                "https://hanyu.sogou.com/fenji/detail?addressbar=hide&from1=detail&s_from=hanyu_danzi",
                "随机一句",
                "每日励志英语",
                "https://hanyu.baidu.com/sentence/search?wd=%E6%96%B0%E5%B9%B4%E7%A5%9D%E7%A6%8F%E8%AF%AD&ret_type=blessing-multi",
                "http://qikan.lifves.com/",
                "APK提取器",
                "https://www.windy.com",
                "https://liferestart.syaro.io/public/index.html",
                "0hh1",
                "2048",
                "baohuduixin",
                "daoshuri",
                "dianjita",
                "dianzimuyu",
                "doumao",
                "duobixiaoqiu",
                "ershisijieqi",
                "feijiduobizhangai",
                "fuhaodaquan",
                "gaitalou",
                "guichuzifushengcheng",
                "guoqiao",
                "hanshuhuitu",
                "heibaiqi",
                "heidongmoniqi",
                "jianfengchazhen",
                "jiaotongbiaozhi",
                "jiazigu",
                "jiehunjinianri",
                "jinniandeshijianjindu",
                "jintianchishenme",
                "jinzhizhuanhuan",
                "konglongkuaipao",
                "lishichaodai",
                "liutimoniqi",
                "logoshengcheng",
                "mofang",
                "qichebiaozhidaquan",
                "qiejimu",
                "qinqichenghujisuan",
                "secaiminganduceshi",
                "shijiegeguoshoudu",
                "shilijiance",
                "shitoujiandaobu",
                "shizhongdaquan",
                "shuzihuarongdao",
                "suijimimashengchengqi",
                "tanchishe",
                "wenbenchayibijiao",
                "xiangsuniao",
                "xuanzhuanliubianxing",
                "yanhuamoniqi",
                "yigedoubunengsi",
                "yuansuzhouqibiao",
                "zhipaijiyiyouxi",
                "zhitouzi",
                "zishutongji",
                "zuiqiangyanli"
    };

    /**
     * Index-aligned with url: the adapter draws title[i] and the click listener dispatches on
     * url[i] and title[i] for the same i. Add, remove or reorder entries in both arrays together.
     * Since getCount uses url.length, title needs at least that many entries.
     */
    String[] title = new String[]{
            "中国象棋",
            "今日热榜",
            "俄罗斯方块",
            "五子棋",
            "奔跑吧兔子",
            "开心消消乐",
            "多重方块来消",
            "搜狗翻译",
            "以图搜图",
            "斗图表情",
            "表白网页制作",
            "指尖音乐",
            "解压遥控车",
            "工兵扛军旗",
            "飞机大战",
            "智能计算器",
            "魔法键盘",
            "白噪音",
            "匿名墙",
            "毒鸡汤",
            "听歌",
            "搜狗汉语学习",
            "随机一句",
            "每日励志英语",
            "节日祝福语",
            "期刊杂志",
            "APK提取器",
            "Windy天气",
            "人生重开模拟器",
            "0HH1",
            "2048",
            "保护核心",
            "倒数日",
            "电吉他",
            "电子木鱼",
            "逗猫",
            "躲避小球",
            "二十四节气",
            "飞机躲避障碍",
            "符号大全",
            "盖塔楼",
            "鬼畜字符生成器",
            "过桥",
            "函数图像绘制工具",
            "黑白棋",
            "黑洞模拟器",
            "见缝插针",
            "交通标志",
            "架子鼓",
            "结婚纪念日",
            "今年的时间进度",
            "今天吃啥",
            "进制转换",
            "恐龙快跑",
            "历史朝代",
            "流体模拟器",
            "Logo生成",
            "魔方",
            "汽车标志大全",
            "切积木",
            "亲戚称呼计算",
            "色彩敏感度测试",
            "世界各国首都",
            "视力检测",
            "石头剪刀布",
            "时钟大全",
            "数字华容道",
            "随机密码生成器",
            "贪吃蛇",
            "文本差异对比",
            "像素鸟",
            "旋转六边形",
            "烟花模拟器",
            "一个都不能死",
            "元素周期表",
            "纸牌记忆游戏",
            "掷骰子",
            "字数统计",
            "最强眼力",
    };

    /**
     * Base for bundled asset pages; it must end with a slash because the folder name from url is
     * appended directly after it.
     */
    String url1 = "file:///android_asset/fonts/a/";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.youxi_activity);
        // When the proxy check returns true, a toast is shown and initTitleUI is skipped, leaving
        // the grid without an adapter and the back view without a listener.
        if (TimeControlUtils.isSetWifiProxy(this)) {
            Toast.makeText(this, "当前网络异常！！", Toast.LENGTH_SHORT).show();
            return;
        }
        initTitleUI();
    }

    private void initTitleUI() {
        TextView tv_title = findViewById(R.id.tool_bar_title);
        TextView tv_back = findViewById(R.id.tool_tv_back);
        tv_title.setText("小游戏/工具箱");
        tv_back.setOnClickListener(this);
        findViewById(R.id.tv_share).setOnClickListener(this);


        GridView gridView = findViewById(R.id.gride);
        gridView.setAdapter(new MyAdapter());
        // The position i indexes both arrays directly; the adapter's getItem and getItemId values
        // are not used by this listener.
        gridView.setOnItemClickListener((adapterView, view, i, l) -> {
            // Checked again on each tap, so a proxy that becomes set after the screen opened still
            // blocks launching any entry.
            if (TimeControlUtils.isSetWifiProxy(XiaoYouXiActivity.this)) {
                Toast.makeText(XiaoYouXiActivity.this, "当前网络异常！！", Toast.LENGTH_SHORT).show();
                return;
            }
            // Any entry containing http, which includes https addresses, is treated as a remote
            // page and passed under the "web" extra. This test runs first, so keys for native
            // screens or asset folders must never contain that text.
            if (url[i].contains("http")) {
                Intent intent = new Intent(XiaoYouXiActivity.this,
                        MyUtilWebActivity.class);
                intent.putExtra("web", url[i]);
                startActivity(intent);
            } else {
                // The first two native entries are matched on title and the next three on url.
                // Both work because these entries carry identical text in url and title.
                if (title[i].contains("以图搜图")) {
                    Intent intent = new Intent(XiaoYouXiActivity.this,
                            YitusoutuwebActivity.class);
                    startActivity(intent);
                } else if (title[i].contains("斗图表情")) {
                    Intent intent = new Intent(XiaoYouXiActivity.this,
                            SougoudoutuwebActivity.class);
                    startActivity(intent);
                } else if (url[i].contains("随机一句")) {
                    Intent intent = new Intent(XiaoYouXiActivity.this,
                            SuijiTextActivity.class);
                    startActivity(intent);
                } else if (url[i].contains("每日励志英语")) {
                    Intent intent = new Intent(XiaoYouXiActivity.this,
                            SuijiEnglishActivity.class);
                    startActivity(intent);
                } else if (url[i].contains("APK提取器")) {
                    Intent intent = new Intent(XiaoYouXiActivity.this,
                            ApkActivity.class);
                    startActivity(intent);
                } else {
                    // Local page bundled in the assets folder
                    Intent intent = new Intent(XiaoYouXiActivity.this,
                            MyUtilWebActivity.class);
                    intent.putExtra("web", url1 + url[i] + "/index.html");
                    startActivity(intent);
                }
            }
        });
    }


    @Override
    public void onClick(View v) {
        // Only the back view is matched here; any other view registered with this listener falls
        // through with no action.
        switch (v.getId()) {
            case R.id.tool_tv_back:
                finish();
                break;
        }
    }

    /**
     * Adapter over the two arrays: the cell count comes from url, the label text from title.
     */
    class MyAdapter extends BaseAdapter {

        @Override
        public int getCount() {
           return url.length;
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        class ViewHoder {
            TextView tv_item;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            ViewHoder hoder = null;
            // Standard recycling: only when no old row is passed in is a new one inflated and its
            // holder stored as the tag. Otherwise the cached TextView is read back from the tag,
            // avoiding a findViewById per row.
            if (view == null) {
                hoder = new ViewHoder();
                view = getLayoutInflater().inflate(R.layout.layout_youxi, null);
                hoder.tv_item = view.findViewById(R.id.text);
                view.setTag(hoder);
            } else {
                hoder = (ViewHoder) view.getTag();
            }
            hoder.tv_item.setText(title[i]);
            return view;
        }
    }
}
