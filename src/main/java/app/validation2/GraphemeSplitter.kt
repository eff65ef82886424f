/*
 * Splits a string into Grapheme units so that validators match a base char together with its
 * variation selector.
 */
package app.validation2

object GraphemeSplitter {
    // A character followed by a variation selector is kept together as one grapheme
    fun splitGraphemes(str: String): List<Grapheme> {
        val chars = str.toCharArray()

        val result = mutableListOf<Grapheme>()

        var i = 0
        while (i < chars.size) {
            val firstChar = chars[i]

            val nextIndex = i + 1
            if (nextIndex < chars.size && VariationSelectorChecker.isVariationSelector(chars[nextIndex])) {
                result.add(Grapheme(firstChar, chars[nextIndex]))
                // Skipping the selector here, plus the i++ below, advances by two; "a", selector,
                // "b" yields two graphemes.
                i = nextIndex
            } else {
                result.add(Grapheme(firstChar))
            }

            i++
        }

        return result
    }
}
