package keyboard

import android.graphics.Rect

/**
 * The soft keyboard's state as seen from an activity's window at one layout pass: the content
 * view's height, the window's visible frame and whether the keyboard covers part of the content.
 */
data class KeyboardState(
    val rootHeight: Int,
    val visibleRect: Rect,
    val isKeyboardOpen: Boolean,
)
