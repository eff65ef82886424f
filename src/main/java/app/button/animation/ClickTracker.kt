package app.button.animation

/**
 * Состояние click-приоритета для pressed-state и завершения click motion.
 *
 * Uptime release-motion фиксирует только внешний успешный click; вложенные
 * callback лишь уменьшают счётчик. Завершения dispatch из прошлой generation
 * (до reset) игнорируются.
 */
class ClickTracker {

    private var pressed = false
    private var pendingUptime: Long? = null
    private var pendingCount = 0
    private var generation = 0L

    fun beginClick(): PhotonButtonClickDispatch {
        // Post-increment: the first click in a nest sees depth 0 and becomes the outermost one.
        val depth = pendingCount++
        return PhotonButtonClickDispatch(
            isOutermost = depth == 0,
            resetGeneration = generation,
        )
    }

    /**
     * One-shot read: the uptime is returned once, then cleared.
     */
    fun consumePendingUptime(): Long? {
        val uptime = pendingUptime
        pendingUptime = null
        return uptime
    }

    fun completeClick(
        click: PhotonButtonClickDispatch,
        wasSuccessful: Boolean,
        uptimeMillis: Long,
        isPhotonEligible: () -> Boolean,
    ) {
        // A completion started before reset() is dropped without touching the counter, so reset
        // state stays consistent.
        if (click.resetGeneration != generation) return

        // The counter never goes below zero, even with unmatched completions.
        pendingCount = (pendingCount - 1).coerceAtLeast(0)
        if (!click.isOutermost) return

        // Only a successful, eligible outermost click records the uptime and releases pressed
        // state.
        if (wasSuccessful && isPhotonEligible()) {
            pendingUptime = uptimeMillis
            pressed = false
        }
    }

    fun isPressed(): Boolean = pressed

    fun setPressed(pressed: Boolean) {
        this.pressed = pressed
    }

    fun reset() {
        pressed = false
        pendingUptime = null
        pendingCount = 0
        // Bumping the generation invalidates every dispatch issued earlier.
        generation++
    }
}
