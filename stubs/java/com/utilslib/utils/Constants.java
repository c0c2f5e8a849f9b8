// Stand-in for the maker's helper library (com.utilslib.utils): shared keys, the font path, list URLs
// and the bundled fallback wallpaper category list.
package com.utilslib.utils;

public class Constants {
    /** Intent extra key telling XieyiActivity which text to show. */
    public static final String XIEYIKEY = "xieyikey";
    /** SharedPreferences key of the launch counter. */
    public static final String LUNACH = "lunach";
    /** Font in assets used for the selected list rows. */
    public static final String TextStyle = "fonts/text.ttf";

    /** Category list used when the remote one is missing or empty (AndroidFLModel shape). */
    public static final String androidbzfl = "{\"res\":{\"category\":[{\"id\":\"101\",\"name\":\"风景\",\"cover\":\"http://config.example/media/pic1.png\"},{\"id\":\"102\",\"name\":\"动漫\",\"cover\":\"http://config.example/media/pic2.png\"},{\"id\":\"103\",\"name\":\"城市\",\"cover\":\"http://config.example/media/pic3.png\"},{\"id\":\"104\",\"name\":\"文字\",\"cover\":\"http://config.example/media/pic4.png\"},{\"id\":\"105\",\"name\":\"美女\",\"cover\":\"http://config.example/media/pic2.png\"}]}}";

    /** Talk lists (ModleJordan shape) opened by StarActivity. */
    public static final String jsted = "http://config.example/lists/jsted.json";
    public static final String jskjl = "http://config.example/lists/jskjl.json";
    public static final String ljyj = "http://config.example/lists/ljyj.json";
    public static final String zsqyj = "http://config.example/lists/zsqyj.json";
    public static final String dmzyj = "http://config.example/lists/dmzyj.json";
    public static final String gklz = "http://config.example/lists/gklz.json";
    public static final String jslz = "http://config.example/lists/jslz.json";
    public static final String xslz = "http://config.example/lists/xslz.json";
    public static final String jstggg = "http://config.example/lists/jstggg.json";
    public static final String jsmv = "http://config.example/lists/jsmv.json";
    public static final String jsjxyj = "http://config.example/lists/jsjxyj.json";
    public static final String jsnba = "http://config.example/lists/jsnba.json";
    public static final String jsyjjq = "http://config.example/lists/jsyjjq.json";
    public static final String jsyjgt = "http://config.example/lists/jsyjgt.json";
    public static final String jsyjkc = "http://config.example/lists/jsyjkc.json";
    public static final String jszckc = "http://config.example/lists/jszckc.json";
    public static final String jsymh = "http://config.example/lists/jsymh.json";
    public static final String jsmy = "http://config.example/lists/jsmy.json";
    public static final String jsabm = "http://config.example/lists/jsabm.json";
    public static final String jsmxe = "http://config.example/lists/jsmxe.json";
    public static final String jsmx = "http://config.example/lists/jsmx.json";
    public static final String jsyl = "http://config.example/lists/jsyl.json";
}
