/*
 * Serves as a pointer input handler that removes focus from whatever holds it when the user taps
 * the attached element.
 */
package vk.search.torlevan.cloud.ui.compose.components

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.PointerInputScope

/** Clears focus on tap. */
private class TapFocusHandler(private val focusManager: FocusManager) : PointerInputEventHandler {
    override suspend fun PointerInputScope.invoke() {
        // detectTapGestures keeps suspending and handles one tap after another while the pointer
        // input block runs; only a completed tap reaches onTap.
        detectTapGestures(
            onTap = {
                focusManager.clearFocus()
            }
        )
    }
}
