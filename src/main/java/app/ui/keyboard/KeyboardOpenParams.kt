/*
 * Result of getKeyboardOpenParams: the root height, the visible frame rect and the open flag.
 */
package app.ui.keyboard

import android.graphics.Rect

data class KeyboardOpenParams(val rootHeight: Int, val visibleRect: Rect, val isOpen: Boolean)
