/*
 * Filters a string down to the characters the device's default Paint can draw. Only code points
 * outside the Basic Multilingual Plane are tested; all others are copied unchanged.
 */
package ru.pelraro.cloud.utils;

import android.annotation.TargetApi;
import android.graphics.Paint;
import android.os.Build;

public final class GlyphUtils {

    private interface GlyphChecker {

        boolean isSupported(final String supplementaryCodePoint);

    }

    /**
     * Paint.hasGlyph was added in API 23, which the TargetApi annotation marks.
     */
    @TargetApi(Build.VERSION_CODES.M)
    private static class PaintGlyphChecker implements GlyphChecker {

        @Override
        public boolean isSupported(String supplementaryCodePoint) {
            return new Paint().hasGlyph(supplementaryCodePoint);
        }
    }

    private static GlyphChecker createGlyphChecker() {
        return new PaintGlyphChecker();
    }

    private GlyphUtils() {
    }

    /**
     * Remove unsupported glyphs (like symbolic) from text
     * @return Filtered text
     */
    public static String removeUnsupportedGlyphs(String text) {
        if (text == null) {
            return null;
        }

        StringBuilder result = new StringBuilder();
        int i = 0;
        // Created lazily, so text with no supplementary code points never builds a checker.
        GlyphChecker glyphChecker = null;
        while (i < text.length()) {

            // codePointAt joins a valid surrogate pair into one code point; a lone surrogate comes
            // back as itself and is copied through the BMP branch.
            int codePoint = text.codePointAt(i);
            int charCount = Character.charCount(codePoint);

            if (Character.isSupplementaryCodePoint(codePoint)) {
                if (glyphChecker == null) {
                    glyphChecker = createGlyphChecker();
                }

                // Rebuilds the two-char surrogate pair; U+1F600 becomes 0xD83D 0xDE00 and is kept
                // only if hasGlyph returns true.
                String supplement = "" + Character.highSurrogate(codePoint) + Character.lowSurrogate(codePoint);

                if (glyphChecker.isSupported(supplement)) {
                    result.append(supplement);
                }
            } else {
                result.append((char) codePoint);
            }

            i += charCount;
        }

        return result.toString();
    }

}
