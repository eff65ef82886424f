/*
 * Tells whether a char lies in the Unicode Variation Selectors block.
 */
package app.validation2

object VariationSelectorChecker {
    fun isVariationSelector(item: Char): Boolean =
        Character.UnicodeBlock.of(item) == Character.UnicodeBlock.VARIATION_SELECTORS

}
