package buttonmaterial

import app.button.LayoutKey

/**
 * Layout key made of the inputs that change what a button shows; two keys are equal when all their
 * values are equal, so a change in any one of them gives a new key.
 */
data class ButtonBadgeKey(val values: List<Any?>) : LayoutKey
