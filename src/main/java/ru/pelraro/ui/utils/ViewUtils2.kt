/*
 * Small view and context helpers: theme color lookup, dp and sp conversion from the system display
 * metrics, a delayed post that is dropped on detach, and margin updates that change only the sides
 * given, plus an object wrapper for static callers.
 */
package ru.pelraro.ui.utils

import android.content.Context
import android.content.res.Resources
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup

/**
 * resolveRefs is true, so references are followed to the final value; data is returned whether or
 * not the attribute resolved.
 */
fun Context.resolveThemeColor(attrColorId: Int): Int {
    val typedValue = TypedValue()
    theme.resolveAttribute(attrColorId, typedValue, true)
    return typedValue.data
}

/**
 * Uses the system display metrics rather than a context, e.g. 8.dp at density 2.0 gives 16f.
 */
val Int.dp: Float
    get() = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, toFloat(),
            Resources.getSystem().displayMetrics)

/**
 * Like dp, but also scaled by the system font scale.
 */
val Int.sp: Float
    get() = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, toFloat(),
            Resources.getSystem().displayMetrics)

// Posts the action with a delay and drops it when the view gets detached
fun View.runDelayedOnAttach(action: Runnable, delayMillis: Long) {
    postDelayed(action, delayMillis)
    // The listener removes itself on the first detach, so it fires at most once, and the pending
    // action is cancelled with it.
    addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
        override fun onViewAttachedToWindow(v: View) {}
        override fun onViewDetachedFromWindow(v: View) {
            removeOnAttachStateChangeListener(this)
            v.removeCallbacks(action)
        }
    })
}

// A value of -1 keeps the current margin
fun View.setMargins(left: Int = -1, top: Int = -1, right: Int = -1, bottom: Int = -1) {
    // The cast throws if the layout params are null or not MarginLayoutParams; e.g. setMargins(top
    // = 8) keeps the left, right and bottom margins.
    val margins = layoutParams as ViewGroup.MarginLayoutParams
    margins.setMargins(if (left == -1) margins.leftMargin else left,
            if (top == -1) margins.topMargin else top,
            if (right == -1) margins.rightMargin else right,
            if (bottom == -1) margins.bottomMargin else bottom)
}

/** Object form of the helpers above, for callers that name ViewUtils2. */
object ViewUtils2 {
    /**
     * JvmStatic lets Java call ViewUtils2.setMargins(view, ...) directly on the class.
     */
    @JvmStatic
    fun setMargins(view: View, left: Int = -1, top: Int = -1, right: Int = -1, bottom: Int = -1) =
        view.setMargins(left, top, right, bottom)
}
