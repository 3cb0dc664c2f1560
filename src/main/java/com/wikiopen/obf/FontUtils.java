/*
 * Reads the custom-font preference, which is on unless stored as false, and maps a style index to
 * a normal-weight typeface from a fixed family list.
 */
package com.wikiopen.obf;

import android.content.Context;
import android.graphics.Typeface;
import android.preference.PreferenceManager;

/**
 * The custom font setting and the typeface of each font style.
 */
public class FontUtils {
    private static final String[] FAMILIES = {"sans-serif-light", "sans-serif", "sans-serif-medium"};

    public static boolean isCustomFontEnabled(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("custom_font", true);
    }

    public static Typeface getTypeface(int fontStyle) {
        // Only 0, 1 and 2 are valid; e.g. 3 or -1 gives null.
        if (fontStyle < 0 || fontStyle >= FAMILIES.length) return null;
        return Typeface.create(FAMILIES[fontStyle], Typeface.NORMAL);
    }
}
