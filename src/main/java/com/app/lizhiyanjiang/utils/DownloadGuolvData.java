/*
 * Turns a bundled JSON word list into one static string that other code reads; it stays empty
 * until GuolvData has run once with a Context.
 */
package com.app.lizhiyanjiang.utils;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;

/**
 * Holds the blocked search words. GuolvData reads them from assets/guolv.json, a JSON array of
 * strings, into guolvString, one word a line; until then guolvString is empty.
 */
public class DownloadGuolvData {
    public static String guolvString = "";

    public static void GuolvData(Context context) {
        String json = TimeControlUtils.readAssets(context, "guolv.json");
        // Gson returns null for an empty text, so guolvString then keeps its old value; malformed
        // JSON throws JsonSyntaxException out of this method.
        String[] words = new Gson().fromJson(json, String[].class);
        if (words != null) {
            // For ["a","b"] the string becomes a, a line break, then b, and each later call
            // replaces the whole string.
            guolvString = TextUtils.join("\n", words);
        }
    }
}
