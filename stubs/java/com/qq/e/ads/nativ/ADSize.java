// Stand-in for the GDT ad SDK (com.qq.e): the size asked for native express ads, in dp.
package com.qq.e.ads.nativ;

public class ADSize {
    final int width;
    final int height;

    public ADSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
