package com.vk.design.motion.compose

import androidx.compose.ui.input.pointer.PointerEventPass
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.PointerInputScope

/**
 * Consumes every pointer change in the Initial pass, so nothing else sees the input.
 */
internal object ConsumePointerInputHandler : PointerInputEventHandler {
    /**
     * Never returns; the loop ends only when the pointer input coroutine is cancelled.
     */
    override suspend fun PointerInputScope.invoke() {
        awaitPointerEventScope {
            while (true) {
                // Consuming in the Initial pass claims each change before descendants see it in
                // the Main pass.
                val event = awaitPointerEvent(PointerEventPass.Initial)
                event.changes.forEach { change ->
                    change.consume()
                }
            }
        }
    }
}
