/*
 * Decides, for a given bottom inset value, whether that inset should be applied.
 */
package lego.screen

interface BottomInsetFilter {
    fun shouldApplyBottomInset(bottomInset: Int): Boolean
}
