package com.vk.core.extensions

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.view.View
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

fun View.isVisible(): Boolean = visibility == View.VISIBLE

/** The activity this context belongs to, unwrapping context wrappers; null when there is none. */
fun Context.getActivity(): Activity? {
    var context: Context? = this
    while (context is ContextWrapper) {
        if (context is Activity) return context
        context = context.baseContext
    }
    return null
}

@JvmName("getActivityOf")
fun getActivity(context: Context): Activity? = context.getActivity()

fun View.setPaddings(left: Int = paddingLeft, top: Int = paddingTop, right: Int = paddingRight, bottom: Int = paddingBottom) =
    setPadding(left, top, right, bottom)

/** Clicks closer together than the click throttle allows are dropped. */
fun View.debounceClick(action: (View) -> Unit) = setThrottledClickAction(action)

fun Context.themeColor(attr: Int): Int = resolveColorAttr(attr)

@JvmName("themeColorOf")
fun themeColor(context: Context, attr: Int): Int = context.resolveColorAttr(attr)

fun resolveThemeColor(context: Context, attr: Int): Int = context.resolveColorAttr(attr)

/** Runs [action] once, when this owner is destroyed. */
fun LifecycleOwner.doOnDestroy(action: () -> Unit) {
    lifecycle.addObserver(object : DefaultLifecycleObserver {
        override fun onDestroy(owner: LifecycleOwner) {
            owner.lifecycle.removeObserver(this)
            action()
        }
    })
}

/** Shows the view, or hides it (gone) when [isVisible] is false. */
fun View.setVisible(isVisible: Boolean = true) = setVisibleOrGone(isVisible)

fun Context.resolveColor(attr: Int): Int = resolveColorAttr(attr)

@JvmName("resolveColorOf")
fun resolveColor(context: Context, attr: Int): Int = context.resolveColorAttr(attr)
