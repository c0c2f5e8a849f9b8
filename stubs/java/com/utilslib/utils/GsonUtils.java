// Stand-in for the maker's helper library (com.utilslib.utils): JSON parsing through Gson.
package com.utilslib.utils;

import com.google.gson.Gson;

public class GsonUtils {
    private static final Gson GSON = new Gson();

    public static <T> T parseJSON(String json, Class<T> clazz) {
        return GSON.fromJson(json, clazz);
    }
}
