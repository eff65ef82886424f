package com.vk.core.extensions

import android.view.View

/**
 * Click listeners that go through the app-wide click throttle; a null listener clears the view's one.
 */
object h_2 {

    fun i(view: View, listener: View.OnClickListener?) {
        view.setThrottledClickListener(listener)
    }

    fun j(view: View, listener: ((View) -> Unit)?) {
        view.setThrottledClickAction(listener)
    }
}
