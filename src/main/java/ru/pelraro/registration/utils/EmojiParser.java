/*
 * Finds the next emoji in a string and copies its chars into an EmojiRepresentation.
 * getNextEmojiRepresentation first scans for a surrogate char from the given index.
 * getEmojiEndPosition then extends from that surrogate pair over a second flag pair, or over zero
 * width joiner sequences, variation selectors and skin tone modifiers, to an inclusive end index.
 * If either step returns -1, the public methods give null or an empty array.
 */
package ru.pelraro.registration.utils;

import ru.pelraro.registration.EmojiRepresentation;
import ru.pelraro.util.log.Level;
import ru.pelraro.util.log.Log;
import ru.pelraro.util.log.LogConfig;

/**
 * util class to get emoji from string
 */

@LogConfig(logLevel = Level.V, logTag = "EmojiParser")
public class EmojiParser {

    private static final Log LOG = Log.getLog(EmojiParser.class);
    /**
     * The zero width joiner, which this parser treats as glue that keeps joined parts in one
     * emoji.
     */
    private static final char ZERO_WIDTH_JOINER = 8205;
    private static final int EMOJI_NOT_FOUND = -1;

    /**
     * Returns the inclusive index of the emoji's last char. It returns -1 when there is no char
     * after the start, or when the start and the next char do not form a surrogate pair.
     */
    private static int getEmojiEndPosition(char[] source, int startIndex) {
        int nextIndex = startIndex +  1;
        if (!CharactersUtils.hasItem(source, startIndex) || !CharactersUtils.hasItem(source, nextIndex)) {
            LOG.w("Start or next index is not valid");
            return EMOJI_NOT_FOUND;
        }

        if (!CharactersUtils.isSurrogate(source[startIndex]) || !Character.isSurrogatePair(source[startIndex], source[nextIndex])) {
            LOG.w("Pair with start and next index is not surrogate pair");
            return EMOJI_NOT_FOUND;
        }

        // A flag takes two surrogate pairs, so the end is startIndex + 3 when a second such pair
        // follows; a lone pair ends at nextIndex.
        if (isEmojiFlag(source[startIndex], source[nextIndex])) {
            int counter  = startIndex + 3;

            return counter < source.length && Character.isSurrogatePair(source[startIndex + 2], source[counter])
                    && isEmojiFlag(source[startIndex + 2], source[counter]) ? counter : nextIndex;
        }

        // Each round looks at the char after nextIndex. It absorbs one char for a joiner, a
        // variation selector, or a miscellaneous symbol that follows a joiner. It absorbs two for
        // a skin tone modifier pair, or for a surrogate pair that follows a joiner. Example: with
        // a pair at 0 and 1, a joiner at 2 and a pair at 3 and 4, nextIndex moves 1, 2, 4, and the
        // end of the array returns 4.
        while (nextIndex < source.length) {
            if (!CharactersUtils.hasItem(source, nextIndex + 1)) {
                return nextIndex;
            }

            char next = source[nextIndex + 1];
            if (isGlue(next) ||
                    (isGlue(source[nextIndex]) && CharactersUtils.isMiscellaneousSymbol(next)) || CharactersUtils.isVariationSelector(next)) {
                nextIndex += 1;
                continue;
            }

            if (CharactersUtils.hasItem(source, nextIndex + 2) &&
                    (isFitzpatrickScale(next, source[nextIndex + 2]) || isGlue(source[nextIndex]) && Character.isSurrogatePair(next, source[nextIndex + 2]))) {
                nextIndex += 2;
                continue;
            }
            return nextIndex;
        }
        return nextIndex;
    }

    private static boolean isEmojiFlag(char first, char second) {
        return CharactersUtils.isEnclosedAlphanumericSupplement(first, second);
    }

    private static boolean isFitzpatrickScale(char first, char second) {
        return Fitzpatrick.fitzpatrickFromUnicode(first + "" + second) != null;
    }

    /**
     * Returns the index of the first surrogate, high or low, at or after startIndex.
     */
    private static int getEmojiStartPosition(char[] source, int startIndex) {
        for (int i = startIndex; i < source.length; i++) {
            if (CharactersUtils.isSurrogate(source[i])) {
                return i;
            }
        }
        return EMOJI_NOT_FOUND;
    }

    private static boolean isGlue(char symbol) {
        return symbol == ZERO_WIDTH_JOINER;
    }

    public static char[] getNextEmojiChars(String source, int startIndex) {
        EmojiRepresentation nextEmojiRepresentation = getNextEmojiRepresentation(source, startIndex);
        return nextEmojiRepresentation != null ? nextEmojiRepresentation.getChars() : new char[0];
    }

    /**
     * The search for the emoji's first surrogate begins at lastCheckedIndex itself.
     */
    public static EmojiRepresentation getNextEmojiRepresentation(String source, int lastCheckedIndex) {
        char[] sourceCharArray = source.toCharArray();
        int emojiStartPosition = getEmojiStartPosition(sourceCharArray, lastCheckedIndex);
        if (emojiStartPosition == EMOJI_NOT_FOUND) {
            LOG.w("Start position for emoji not found");
            return null;
        }

        int emojiEndPosition = getEmojiEndPosition(sourceCharArray, emojiStartPosition);
        if (emojiEndPosition == EMOJI_NOT_FOUND) {
            LOG.w("End position for emoji not found");
            return null;
        }

        // The end index is inclusive, hence the + 1. A single pair at 3 and 4 gives two chars.
        char[] emojiChars = new char[emojiEndPosition - emojiStartPosition + 1];

        for (int i = 0; i < emojiChars.length; i++) {
            emojiChars[i] = sourceCharArray[i + emojiStartPosition];
        }

        return new EmojiRepresentation(emojiChars);
    }
}
