/*
 * Static char tests used by the emoji and token parsers: bounds checks on char arrays, surrogate
 * checks and Unicode block checks on single chars or surrogate pairs.
 */
package ru.pelraro.registration.utils;

import android.annotation.TargetApi;

/**
 * util functions to work with chars
 */
public class CharactersUtils {

    /**
     * Checks only the upper bound against the array length.
     */
    public static boolean hasItem(char[] array, int index) {
        return index < array.length;
    }

    /**
     * The parameters are a high and a low surrogate despite their names. The result is true only
     * when they form a pair whose code point lies in the Enclosed Alphanumeric Supplement block.
     */
    @TargetApi(19)
    public static boolean isEnclosedAlphanumericSupplement(char array, char index) {
        Character.UnicodeBlock unicodeBlock = Character.UnicodeBlock.of(Character.toCodePoint(array, index));
        return Character.isSurrogatePair(array, index) && unicodeBlock != null && unicodeBlock.equals(Character.UnicodeBlock.ENCLOSED_ALPHANUMERIC_SUPPLEMENT);
    }

    public static boolean isMiscellaneousSymbol(char symbol) {
        return Character.UnicodeBlock.of(symbol).equals(Character.UnicodeBlock.MISCELLANEOUS_SYMBOLS);
    }


    public static boolean isSurrogate(char symbol) {
        return symbol >= Character.MIN_SURROGATE && symbol < (Character.MAX_SURROGATE + 1);
    }

    public static boolean isVariationSelector(char symbol) {
        return Character.UnicodeBlock.of(symbol).equals(Character.UnicodeBlock.VARIATION_SELECTORS);
    }

}
