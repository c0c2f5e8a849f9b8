package com.app.lizhiyanjiang.beans;

import com.app.lizhiyanjiang.modle.ModleJordan;

/**
 * The talk list of assets/ted.json: the shape of ModleJordan, whose nested ResultBean and AaBean
 * it inherits.
 */
public class MnModle extends ModleJordan {
}
