package com.app.lizhiyanjiang.beans;

/**
 * Held by StarActivity, which reads nothing from it.
 */
public class OpenModle {
}
