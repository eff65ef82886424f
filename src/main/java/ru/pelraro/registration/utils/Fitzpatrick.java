package ru.pelraro.registration.utils;

/**
 * Emoji skin tone modifiers (Fitzpatrick scale, U+1F3FB..U+1F3FF).
 */
public enum Fitzpatrick {
    TYPE_1_2("\uD83C\uDFFB"),
    TYPE_3("\uD83C\uDFFC"),
    TYPE_4("\uD83C\uDFFD"),
    TYPE_5("\uD83C\uDFFE"),
    TYPE_6("\uD83C\uDFFF");

    public final String unicode;

    Fitzpatrick(String unicode) {
        this.unicode = unicode;
    }

    /**
     * Returns the modifier whose code point is the given string, or null if it is none of them.
     */
    public static Fitzpatrick fitzpatrickFromUnicode(String unicode) {
        for (Fitzpatrick value : values()) {
            if (value.unicode.equals(unicode)) {
                return value;
            }
        }
        return null;
    }
}
