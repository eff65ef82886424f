/*
 * Stores a char array and returns its contents as a String.
 */
package ru.pelraro.registration;

public class Token {
    private final char[] chars;

    public Token(char ... value) {
        chars = value;
    }

    public String get() {
        return String.valueOf(chars);
    }
}
