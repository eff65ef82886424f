/*
 * Keeps a float position, made of an index plus an offset, and moves it either at once or along a
 * non-bouncy spring, calling onUpdate whenever it changes. animateTo uses the spring only after
 * start() and while enabled is true; otherwise it falls back to snapTo. stop() cancels any spring
 * and jumps the position to that spring's target.
 */
package com.vk.core.view.components.tabs

import androidx.dynamicanimation.animation.FloatValueHolder
import androidx.dynamicanimation.animation.SpringAnimation
import androidx.dynamicanimation.animation.SpringForce

class PositionAnimator(
    initialPosition: Float = 0f,
    private val onUpdate: () -> Unit,
) {
    private var position: Float = initialPosition
    private var springAnimation: SpringAnimation? = null
    private var started: Boolean = false
    private var enabled: Boolean = true

    // The spring runs on positions scaled by 100
    private fun createSpring(to: Float): SpringAnimation {
        val spring =
            SpringForce(to * 100f)
                .setDampingRatio(SpringForce.DAMPING_RATIO_NO_BOUNCY)
                .setStiffness(600f)
        return SpringAnimation(FloatValueHolder(position * 100f))
            .setSpring(spring)
            .addUpdateListener { _, value, _ ->
                position = value.div(100f)
                onUpdate()
            }
    }

    // Signed offset of the current position from the nearest index
    fun getFraction() =
        position.rem(1f).let {
            // Example: position 2.7 gives remainder 0.7, which becomes -0.3, so getIndex returns
            // 3.
            if (it > 0.5f) it - 1f else it
        }

    fun getIndex() = (position - getFraction()).toInt()

    fun snapTo(
        position: Int,
        offset: Float,
    ) {
        springAnimation?.cancel()
        this.position = position.plus(offset)
        // Before start(), position changes silently; start() reports the stored value once.
        if (started) {
            onUpdate()
        }
    }

    fun animateTo(
        position: Int,
        offset: Float,
    ) {
        if (!started || !enabled) {
            snapTo(position, offset)
            return
        }
        val newPosition = position + offset
        // Keeps the running spring when it already heads to the same scaled target, so repeated
        // calls don't restart its motion.
        if (springAnimation?.spring?.finalPosition != newPosition * 100f) {
            springAnimation?.cancel()
            springAnimation = createSpring(newPosition).also { it.start() }
        }
    }

    fun stop() {
        if (started) {
            started = false
            springAnimation?.let {
                it.cancel()
                // Lands at the target as if the spring had finished.
                position = it.spring.finalPosition / 100f
            }
        }
    }

    fun start() {
        if (started) return
        started = true
        onUpdate()
    }

    companion object
}
