/*
 * Queues presses per view and hands one to the outermost dispatch on that view. addPress appends
 * to a per-view queue capped at 32 entries, marking any dropped press Superseded. runDispatch
 * takes a press only at depth 1: it picks the first queued press in state Released, marks it
 * Dispatching, and exposes it through currentPressFor while action runs. The previous press,
 * target and depth are restored in finally, even when action throws. Views are held weakly, so
 * their queues disappear with them.
 */
package com.vk.design.motion.view

import android.view.View
import java.util.ArrayDeque
import java.util.WeakHashMap

internal object PressTracker {
    private val pendingPresses = WeakHashMap<View, ArrayDeque<ViewPress>>()

    private var currentPress: ViewPress? = null
    private var currentTarget: View? = null
    /**
     * Counts nested runDispatch calls; nested dispatches set currentPress to null, so they never
     * see a press.
     */
    private var dispatchDepth = 0

    fun addPress(press: ViewPress) {
        val presses = pendingPresses.getOrPut(press.target) { ArrayDeque() }
        // When the queue is full, the oldest pending press is dropped.
        if (presses.size == 32) {
            presses.pollFirst()?.state = PressState.Superseded
        }
        presses.addLast(press)
    }

    fun currentPressFor(target: View): ViewPress? {
        val press = currentPress ?: return null
        // A press taken for a different view is not returned.
        return press.takeIf { it.target == target }
    }

    fun removePress(press: ViewPress) {
        val queue = pendingPresses[press.target] ?: return
        queue.removeFirstOccurrence(press)
        if (queue.isEmpty()) {
            pendingPresses.remove(press.target)
        }
    }

    fun runDispatch(target: View, action: () -> Boolean): Boolean {
        val previousPress = currentPress
        val previousTarget = currentTarget
        val depth = ++dispatchDepth
        currentTarget = target
        currentPress = if (depth == 1) takePendingPress(target)?.also {
            it.state = PressState.Dispatching
        } else {
            null
        }
        try {
            return action()
        } finally {
            currentPress = previousPress
            currentTarget = previousTarget
            dispatchDepth--
        }
    }

    private fun takePendingPress(target: View): ViewPress? {
        val queue = pendingPresses[target] ?: return null
        var press = queue.pollFirst()
        // Presses ahead of the first Released one are removed and discarded, whatever their state.
        while (press != null && press.state != PressState.Released) {
            press = queue.pollFirst()
        }
        if (queue.isEmpty()) {
            pendingPresses.remove(target)
        }
        return press
    }
}
