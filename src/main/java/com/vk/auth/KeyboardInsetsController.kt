/*
 * Ties ViewGroups to keyboard show and hide callbacks: register wraps the two callbacks in a
 * listener, stores it per parent and subscribes it to KeyboardVisibility, and unregister undoes
 * both. notifyKeyboardState replays the current keyboard state to a parent's callbacks without
 * animation.
 */
package com.vk.auth

import android.view.ViewGroup
import android.view.animation.DecelerateInterpolator
import androidx.transition.TransitionSet
import androidx.transition.TransitionManager
import androidx.transition.ChangeBounds
import androidx.transition.Fade
import com.vk.auth.utils.KeyboardVisibility

object KeyboardInsetsController {

    /**
     * One entry per parent: registering a parent again replaces the stored listener, and
     * unregister removes only the stored one from KeyboardVisibility.
     */
    private val listeners = mutableMapOf<ViewGroup, KeyboardInsetsListener>()

    fun notifyKeyboardState(parent: ViewGroup) {
        with (KeyboardVisibility) {
            if (isKeyboardShown) {
                listeners[parent]?.withKeyboardConfig?.invoke(keyboardHeight)
            } else {
                listeners[parent]?.withoutKeyboardConfig?.invoke()
            }
        }
    }

    fun register(
        parent: ViewGroup,
        withKeyboardConfig: (Int) -> Unit,
        withoutKeyboardConfig: () -> Unit,
    ) {
        val listener = KeyboardInsetsListener(
            parent = parent,
            withKeyboardConfig = withKeyboardConfig,
            withoutKeyboardConfig = withoutKeyboardConfig
        )
        listeners[parent] = listener
        KeyboardVisibility.addObserver(listener)
    }

    fun unregister(parent: ViewGroup) {
        // The observer is removed before the map entry, because the entry is the only reference to
        // it.
        listeners[parent]?.let(KeyboardVisibility::removeObserver)
        listeners.remove(parent)
    }

    class KeyboardInsetsListener(
        private val parent: ViewGroup,
        val withKeyboardConfig: (Int) -> Unit,
        val withoutKeyboardConfig: () -> Unit,
    ) : KeyboardVisibility.KeyboardListener {

        override fun onKeyboardShown(height: Int) {
            // The transition must begin before withKeyboardConfig changes the views so that it
            // captures the starting state, then animates fade and bounds changes over 300 ms.
            TransitionManager.beginDelayedTransition(
                parent,
                TransitionSet().apply {
                    addTransition(Fade())
                    addTransition(ChangeBounds())
                    setInterpolator(DecelerateInterpolator())
                    setDuration(300L)
                }
            )
            withKeyboardConfig(height)
            parent.requestLayout()
        }

        override fun onKeyboardHidden() {
            // Cancels any running show animation on parent so the hidden-keyboard layout applies
            // at once.
            TransitionManager.endTransitions(parent)
            withoutKeyboardConfig()
            parent.requestLayout()
        }
    }
}
