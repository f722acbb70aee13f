/*
 * Holds a per-thread slot for a pair of Rect objects and a static wrapper that asks a Paint
 * whether its typeface has a glyph for the given string.
 */
package compat;

import android.graphics.Paint;
import android.graphics.Rect;

import util.Pair;

/**
 * Compatibility library for {@link Paint}.
 */
public final class PaintCompat {
    public static final ThreadLocal<Pair<Rect, Rect>> rectCache = new ThreadLocal<>();

    public static final class PaintApi23 {
        public static boolean hasGlyph(Paint paint, String glyphString) {
            return paint.hasGlyph(glyphString);
        }
    }
}
