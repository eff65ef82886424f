/*
 * Adds a one-shot end action to a ValueAnimator and returns the same animator so calls can be
 * chained.
 */
package com.vk.core.extensions

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator

fun ValueAnimator.addOnEndAction(action: () -> Unit): ValueAnimator {
    addListener(object : AnimatorListenerAdapter() {
        override fun onAnimationEnd(animation: Animator) {
            // The listener removes itself before running the action, so later ends of a reused
            // animator don't repeat it.
            removeListener(this)
            action()
        }
    })
    return this
}
