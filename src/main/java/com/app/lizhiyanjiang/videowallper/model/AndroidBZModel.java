package com.app.lizhiyanjiang.videowallper.model;

import com.app.lizhiyanjiang.modle.AndroidSearchSPModel;

/**
 * A page of a wallpaper category: the shape of AndroidSearchSPModel, whose nested ResBean and
 * VerticalBean it inherits.
 */
public class AndroidBZModel extends AndroidSearchSPModel {
}
