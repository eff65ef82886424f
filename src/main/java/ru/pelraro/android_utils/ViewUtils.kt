/*
 * Extension helpers for views and activities: lazy inflation from a ViewStub, window-inset
 * handling, and delayed posts that are cancelled on detach. handleSystemBarsInsets and
 * handleInsetsByDecorView build on handleInsets. handleInsets records the view's padding when it
 * is installed, sets a ViewCompat insets listener and then requests insets, deferring that request
 * through requestApplyInsetsWhenAttached until the view has a window. postDelayedSafe ties a
 * posted Runnable to the view's attachment, so the Runnable is removed if the view detaches before
 * it runs.
 */
package ru.pelraro.android_utils

import android.app.Activity
import android.graphics.Rect
import android.view.View
import android.view.ViewStub
import androidx.annotation.IdRes
import androidx.core.graphics.Insets
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat

fun <T : View> View.findOrInitView(
    @IdRes res: Int,
    @IdRes stubRes: Int
): T {
    // A hit on res skips the stub. Otherwise stubRes must resolve to a ViewStub, and its inflated
    // root is cast to T without a check, so a wrong type only fails where the caller uses the
    // result.
    val view = findViewById<T?>(res)
    return if (view == null) {
        val viewStub = findViewById<ViewStub>(stubRes)

        @Suppress("UNCHECKED_CAST")
        viewStub.inflate() as T
    } else {
        view
    }
}

fun View.handleInsets(onApplyWindowInsets: (View, WindowInsetsCompat, Rect) -> WindowInsetsCompat) {
    // Padding is captured once here, before any insets are applied, so callbacks can work from the
    // original values instead of stacking inset padding on inset padding.
    val initialPadding = Rect(paddingLeft, paddingTop, paddingRight, paddingBottom)
    ViewCompat.setOnApplyWindowInsetsListener(this) { view, windowInsets ->
        onApplyWindowInsets(view, windowInsets, initialPadding)
    }
    requestApplyInsetsWhenAttached()
}

@JvmOverloads
fun Activity.handleInsetsByDecorView(
    handleWithoutTopPadding: Boolean = false,
    handleWithoutBottomPadding: Boolean = false
) {
    this.window?.decorView?.handleSystemBarsInsets(
        handleWithoutTopPadding,
        handleWithoutBottomPadding
    )
}

@JvmOverloads
fun View.handleSystemBarsInsets(
    handleWithoutTopPadding: Boolean = false,
    handleWithoutBottomPadding: Boolean = false
) {
    handleInsets { view: View, windowInsets: WindowInsetsCompat, _: Rect ->
        val systemBarsInsets = windowInsets.getInsets(
            WindowInsetsCompat.Type.systemBars() or WindowInsetsCompat.Type.displayCutout()
        )

        // With both flags set, only left and right padding come from the insets, and the top and
        // bottom bar insets are passed on to children. For example, insets (0,24,0,48) give
        // padding (0,kept,0,kept), and children see top 24 and bottom 48. Setting only
        // handleWithoutBottomPadding reaches the last branch.
        val result = if (handleWithoutTopPadding && handleWithoutBottomPadding) {

            view.setPadding(
                systemBarsInsets.left,
                view.paddingTop,
                systemBarsInsets.right,
                view.paddingBottom
            )
            WindowInsetsCompat.Builder()
                .setInsets(
                    WindowInsetsCompat.Type.systemBars(),
                    Insets.of(0, systemBarsInsets.top, 0, systemBarsInsets.bottom)
                )
                .build()
        } else if (handleWithoutTopPadding) {
            view.setPadding(
                systemBarsInsets.left,
                view.paddingTop,
                systemBarsInsets.right,
                systemBarsInsets.bottom
            )
            WindowInsetsCompat.Builder()
                .setInsets(
                    WindowInsetsCompat.Type.systemBars(),
                    Insets.of(0, systemBarsInsets.top, 0, 0)
                )
                .build()
        } else {
            view.setPadding(
                systemBarsInsets.left,
                systemBarsInsets.top,
                systemBarsInsets.right,
                systemBarsInsets.bottom
            )

            WindowInsetsCompat.CONSUMED
        }

        result
    }
}

fun View.postDelayedSafe(action: Runnable, delayMillis: Long) {
    postDelayed(action, delayMillis)
    val listener = object : View.OnAttachStateChangeListener {
        override fun onViewAttachedToWindow(view: View) {}

        // Cancels the pending action when the view leaves its window, and the listener unregisters
        // itself first.
        override fun onViewDetachedFromWindow(view: View) {
            removeOnAttachStateChangeListener(this)
            view.removeCallbacks(action)
        }
    }
    addOnAttachStateChangeListener(listener)
    // Runs right after the action and drops the listener once it is no longer needed.
    postDelayed({ removeOnAttachStateChangeListener(listener) }, delayMillis)
}

private fun View.requestApplyInsetsWhenAttached() {
    if (isAttachedToWindow) {
        requestApplyInsets()
    } else {
        addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {
                v.removeOnAttachStateChangeListener(this)
                v.requestApplyInsets()
            }
            override fun onViewDetachedFromWindow(v: View) {}
        })
    }
}
