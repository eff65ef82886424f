/*
 * Splits text into tokens: one per emoji found by EmojiParser, one per plain char, and one for a
 * plain char together with a variation selector that follows it.
 */
package ru.pelraro.registration.utils;

import java.util.ArrayList;
import java.util.List;

import ru.pelraro.registration.Token;

public class TokenParser {

    public static List<Token> parse(String text) {
        final char[] charArray = text.toCharArray();
        final List<Token> tokens = new ArrayList<>();

        for (int i = 0; i < charArray.length; i++) {
            char currentChar =  charArray[i];
            if (CharactersUtils.isSurrogate(currentChar)) {

                // The search starts at i, which holds a surrogate, so any emoji found begins here.
                // An unpaired surrogate yields an empty array and becomes a one-char token.
                char[] emojiChars = EmojiParser.getNextEmojiChars(text, i);
                if (emojiChars.length > 0) {
                    tokens.add(new Token(emojiChars));
                    // Minus one because the loop increment moves past the emoji's last char.
                    i += emojiChars.length - 1;
                } else {
                    tokens.add(new Token(new char[] {currentChar}));
                }
            } else {
                if (CharactersUtils.hasItem(charArray, i+1) && CharactersUtils.isVariationSelector(charArray[i+1])) {
                    tokens.add(new Token(new char[] {currentChar, charArray[i+1]}));
                    i++;
                } else {
                    tokens.add(new Token(new char[] {currentChar}));
                }
            }
        }

        return tokens;
    }
}
