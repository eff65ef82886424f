/*
 * Wraps the char array passed in and returns it from getChars.
 */
package ru.pelraro.registration;

public class EmojiRepresentation {
    private final char[] chars;

    public EmojiRepresentation(char[] chars) {
        this.chars = chars;
    }

    public char[] getChars() {
        return chars;
    }
}
