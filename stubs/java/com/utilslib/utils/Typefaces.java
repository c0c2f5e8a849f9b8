// Stand-in for the maker's helper library (com.utilslib.utils): fonts from assets, cached by path.
package com.utilslib.utils;

import android.content.Context;
import android.graphics.Typeface;

import java.util.HashMap;
import java.util.Map;

public class Typefaces {
    private static final Map<String, Typeface> CACHE = new HashMap<String, Typeface>();

    public static synchronized Typeface get(Context context, String assetPath) {
        Typeface typeface = CACHE.get(assetPath);
        if (typeface == null) {
            typeface = Typeface.createFromAsset(context.getAssets(), assetPath);
            CACHE.put(assetPath, typeface);
        }
        return typeface;
    }
}
