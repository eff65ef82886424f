/*
 * Drives a time-based enter or exit animation from per-frame timestamps and reports changes to
 * registered listeners. Progress is measured in elapsed milliseconds, and onFrame steps it toward
 * targetProgress. Reaching the target resets the driver unless holdAtEnd is set. While playing,
 * alpha is read from the enter or exit spec's fade curve at the current progress.
 */
package motion

class MotionDriver(
    private val recipe: MotionRecipe,
    private var fullDistancePx: Float,
    initiallyVisible: Boolean = true,
    private val isPlaybackEnabled: () -> Boolean = { true },
) {

    private val enterDistance = totalDuration(recipe, true)
    private val exitDistance = totalDuration(recipe, false)
    // Falls back to the exit distance when the recipe has no collapse phase or its layout time is
    // zero. For example, delay 50 plus an exit duration of 150 gives 200, while NoCollapse gives 0
    // and so uses exitDistance.
    private val exitLayoutDistance = recipe.layoutDuration(false).toFloat().takeIf { it > 0f } ?: exitDistance
    private val listeners = ArrayList<MotionListener>(2)

    var isVisible = initiallyVisible
        private set
    private var showDirection = true
    // Null when idle. True plays the recipe's enter spec and false plays its exit spec.
    var playbackDirection: Boolean? = null
        private set
    var progress = 0f
        private set
    private var targetProgress = 0f
    private var holdAtEnd = false
    private var lastFrameTime = 0L

    private fun notifyListeners() {
        // Walks the list in reverse with getOrNull, so listeners removed during onUpdate cause no
        // out-of-range access.
        for (i in listeners.indices.reversed()) {
            listeners.getOrNull(i)?.onUpdate()
        }
    }

    private fun reset() {
        playbackDirection = null
        progress = 0f
        targetProgress = 0f
        notifyListeners()
    }

    fun addListener(listener: MotionListener) {
        listeners.add(listener)
    }

    fun onFrame(frameTimeMillis: Long) {
        if (!isAnimating()) {
            return
        }
        // Out-of-order timestamps give zero elapsed time, and lastFrameTime never moves backwards.
        val elapsed = (frameTimeMillis - lastFrameTime).coerceAtLeast(0L).toFloat()
        lastFrameTime = maxOf(lastFrameTime, frameTimeMillis)
        val previous = progress
        val target = targetProgress
        // Step progress toward the target by the elapsed time, without overshooting it.
        val next = if (target > previous) {
            // For example, previous 100, elapsed 16 and target 300 give 116. Going down from 10
            // toward 0 with elapsed 16 clamps to 0.
            minOf(target, elapsed + previous)
        } else {
            maxOf(target, previous - elapsed)
        }
        progress = next
        // reset clears direction and progress and notifies listeners itself, so this returns
        // early.
        if (!holdAtEnd && next == targetProgress) {
            reset()
            return
        }
        // Skips notifying listeners when the step left progress unchanged, such as when zero time
        // has elapsed.
        if (next == previous) {
            return
        }
        notifyListeners()
    }

    // With no fade spec the content stays opaque. When idle, alpha is 1 or 0 depending on
    // isVisible.
    fun currentAlpha(): Float {
        val direction = playbackDirection
        if (direction != null) {
            val fade = (if (direction) recipe.enter else recipe.exit).alpha
            if (fade != null) {
                return scaleAt(fade, progress)
            }
            return 1f
        }
        if (isVisible) {
            return 1f
        }
        return 0f
    }

    // While playing, the target is visible when the direction matches showDirection. When idle, it
    // falls back to isVisible.
    fun isTargetVisible(): Boolean {
        val direction = playbackDirection
        if (direction != null) {
            return direction == showDirection
        }
        return isVisible
    }

    // False when idle, or once progress rests at its target in the held end state.
    fun isAnimating(): Boolean = playbackDirection != null && progress != targetProgress

    fun removeListener(listener: MotionListener) {
        listeners.remove(listener)
    }

    companion object

    fun interface MotionListener {
        fun onUpdate()
    }
}

// End of the collapse phase for the given direction; NoCollapse has none.
private fun MotionRecipe.layoutDuration(entering: Boolean): Long =
    (layout as? CollapseSpec.Collapse)?.let { it.delayMillis + it.durationFor(entering) } ?: 0L
