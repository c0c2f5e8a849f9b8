package com.app.lizhiyanjiang.videowallper.model;

/**
 * The newest live wallpapers: the shape of VideoWpFLMode, whose nested DataBean
 * and ListBean it inherits.
 */
public class VideoZuiXinModel extends VideoWpFLMode {
}
