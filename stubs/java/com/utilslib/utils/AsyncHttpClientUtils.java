// Stand-in for the maker's helper library (com.utilslib.utils): one shared loopj AsyncHttpClient.
package com.utilslib.utils;

import com.loopj.android.http.AsyncHttpClient;

public class AsyncHttpClientUtils {
    private static AsyncHttpClient client;

    public static synchronized AsyncHttpClient getInstance() {
        if (client == null) {
            client = new AsyncHttpClient();
        }
        return client;
    }
}
