/*
 * Maps the network clock reply; the time stays a plain digit string.
 */
package com.app.lizhiyanjiang.modle;

/**
 * The network clock: {"sysTime1":"yyyyMMddHHmmss"}.
 */
public class NetTimeModel {
    private String sysTime1;

    public String getSysTime1() {
        return sysTime1;
    }
}
