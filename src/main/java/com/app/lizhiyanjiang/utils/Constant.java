/*
 * App-wide constants. The two ad ids are read from SplashModle once, when this class is first
 * used, and stay fixed afterwards, so SplashModle must be ready before any code touches Constant.
 */
package com.app.lizhiyanjiang.utils;

import com.app.lizhiyanjiang.modle.SplashModle;

import java.util.Random;

/**
 * App-wide values: the native ad position ids from the settings, the home grid list and a random
 * number.
 */
public class Constant {
    /**
     * Native express ad position ids (content ad, and picture-above-text ad).
     */
    public static final String CONTENT_AD_POS_ID = SplashModle.getSplashModle().getNativedtnrQ();
    public static final String CONTENT_AD_POS_ID1 = SplashModle.getSplashModle().getNativestxwQ();

    /**
     * The home grid: web pages in ModleJordan's shape; videoUrl is the page a tap opens.
     */
    public static String homegriJson = "{\"result\":{\"aa\":["
            + "{\"title\":\"励志\",\"pictureUrl\":\"http://config.example/media/pic1.png\","
            + "\"videoUrl\":\"https://wapbaike.baidu.com/item/%E5%8A%B1%E5%BF%97/1033189?fr=aladdin\"},"
            + "{\"title\":\"名人名言\",\"pictureUrl\":\"http://config.example/media/pic2.png\","
            + "\"videoUrl\":\"https://hanyu.baidu.com/s?wd=%E5%90%8D%E4%BA%BA%E5%90%8D%E8%A8%80&query=%E5%90%8D%E8%A8%80%E8%AD%A6%E5%8F%A5&srcid=28233&from=kg1&ptype=quote\"}"
            + "]}}";

    /**
     * One shared generator, so repeated calls draw from a single sequence instead of new seeds.
     */
    private static final Random RANDOM = new Random();

    /**
     * A random number from 0 to 99.
     */
    public static int randNum() {
        // The bound is exclusive, so results run from 0 to 99.
        return RANDOM.nextInt(100);
    }
}
