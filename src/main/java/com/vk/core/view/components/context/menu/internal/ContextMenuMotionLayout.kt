package com.vk.core.view.components.context.menu.internal

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.widget.FrameLayout

/** Holds the menu view that ContextMenuMotionController scales and fades in and out. */
@SuppressLint("ViewConstructor")
internal class ContextMenuMotionLayout(context: Context) : FrameLayout(context) {

    var menuView: View? = null
        private set

    fun setMenuView(view: View) {
        menuView?.let { removeView(it) }
        menuView = view
        addView(view, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
    }
}
