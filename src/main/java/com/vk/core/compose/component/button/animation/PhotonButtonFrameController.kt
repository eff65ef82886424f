/*
 * Hides part of a button's motion frames for a short time after start(). While that window is
 * open, resolveFrame zeroes newStateAlpha and contentStateAlpha and asks to keep the visible
 * composite. The window closes when the controller animation version passed in differs from the
 * one given to start, when 100 ms pass, or when reset() is called.
 */
package com.vk.core.compose.component.button.animation

internal class PhotonButtonFrameController {
    private var isPending = false
    private var animationVersion = 0
    private var startUptimeMillis = 0L

    fun reset() {
        isPending = false
    }

    fun resolveFrame(
        frame: PhotonButtonMotionFrame,
        controllerAnimationVersion: Int,
        uptimeMillis: Long,
    ): PhotonButtonGuardedFrame {
        // Подмена кадра снимается при смене версии анимации контроллера или по таймауту
        if (isPending) {
            val changedVersion = controllerAnimationVersion != animationVersion
            // Example: after start at 1000 ms with version 3, a call at 1099 ms with version 3
            // stays hidden, and a call at 1100 ms is released.
            val timedOut = uptimeMillis - startUptimeMillis >= PENDING_FRAME_TIMEOUT_MILLIS
            if (changedVersion || timedOut) {
                isPending = false
            }
        }
        if (!isPending) {
            return PhotonButtonGuardedFrame(frame, preserveVisibleComposite = false)
        }
        // Only the two state alphas are zeroed; every other value of the incoming frame passes
        // through unchanged.
        return PhotonButtonGuardedFrame(
            frame = frame.copy(
                newStateAlpha = 0f,
                contentStateAlpha = 0f,
            ),
            preserveVisibleComposite = true,
        )
    }

    /**
     * A later start overwrites the stored version and time, so the 100 ms window restarts from
     * that call.
     */
    fun start(
        controllerAnimationVersion: Int,
        uptimeMillis: Long,
    ) {
        isPending = true
        animationVersion = controllerAnimationVersion
        startUptimeMillis = uptimeMillis
    }

    private companion object {
        const val PENDING_FRAME_TIMEOUT_MILLIS = 100L
    }
}
