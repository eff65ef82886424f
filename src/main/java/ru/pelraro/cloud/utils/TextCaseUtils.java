/*
 * Small string helpers: capitalizing words, and comparing lengths while treating null as empty.
 */
package ru.pelraro.cloud.utils;

public class TextCaseUtils {

    public static String capitalizeWords(String inputString) {
        if (inputString == null || inputString.isEmpty()) {
            return "";
        }

        // Lowercases everything, then uppercases the first letter after the start, after any
        // whitespace or after a hyphen. For example "jEAN-luc 1st" becomes "Jean-Luc 1St", because
        // a digit does not end the search for a letter.
        char[] chars = inputString.toLowerCase().toCharArray();
        boolean found = false;
        for (int i = 0; i < chars.length; i++) {
            if (!found && Character.isLetter(chars[i])) {
                chars[i] = Character.toUpperCase(chars[i]);
                found = true;
            } else if (Character.isWhitespace(chars[i]) || chars[i] == '-') {
                found = false;
            }
        }
        return String.valueOf(chars);
    }

    /**
     * Null counts as length 0, so null and "" do not differ.
     */
    public static boolean lengthsDiffer(String newLine, String oldLine) {
        int sizeOne;
        int sizeTwo;

        if (newLine == null) {
            sizeOne = 0;
        } else {
            sizeOne = newLine.length();
        }

        if (oldLine == null) {
            sizeTwo = 0;
        } else {
            sizeTwo = oldLine.length();
        }

        return sizeOne != sizeTwo;

    }

}
