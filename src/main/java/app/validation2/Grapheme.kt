/*
 * Holds one or two chars that are treated as one character.
 */
package app.validation2

class Grapheme(private vararg val chars: Char) {
    val text : String get() = String(chars)
}
