/*
 * These view extensions connect PressTracker to the press controller. Inside runWithPress,
 * transitionPress on the same view hands the current press to its owner's commitPress; without a
 * press, changes runs immediately with false. applyRecipe creates the blur cache entry ahead of
 * time on API 31 (S) and later.
 */
package com.vk.design.motion.view

import android.os.Build
import android.view.View
import motion.OnClickMotionRecipe

fun View.transitionPress(from: View?, animationEnabled: Boolean, changes: (Boolean) -> Unit) {
    val press = PressTracker.currentPressFor(this)
    if (press == null) {
        changes(false)
        return
    }
    press.owner.commitPress(press, from, this, animationEnabled, VisibilityCallback(changes))
}

fun View.runWithPress(action: () -> Boolean): Boolean {
    return PressTracker.runDispatch(this, action)
}

fun View.applyRecipe(recipe: OnClickMotionRecipe) {
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) return
    // Only the creation matters here; the returned effect is not used.
    BlurEffectCache.getOrCreate(recipe.measureSpan(), resources.displayMetrics.density)
}
