/*
 * Lets a span that is not a ColorClickableSpan show a pressed state under LinkMovementHandler.
 */
package app.text2

interface Pressable {
    fun setPressed(pressed: Boolean)
}
