package com.app.lizhiyanjiang.videowallper.model;

/**
 * Live wallpaper search results: the shape of VideoWpFLMode, whose nested DataBean
 * and ListBean it inherits.
 */
public class VideoSearchModel1 extends VideoWpFLMode {
}
