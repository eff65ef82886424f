package com.vk.superapp.browser.ui

import android.app.Activity
import android.content.Context

/**
 * The screen showing a mini app in the browser, as its delegates and controllers drive it.
 */
interface VkBrowserView {

    /** Gets the screen ready before the mini app goes fullscreen. */
    fun prepareFullscreen()

    /** Shows the mini app fullscreen or leaves fullscreen. */
    fun setFullscreen(fullscreen: Boolean)

    /** The activity the screen is in; null while it is not attached to one. */
    fun getActivity(): Activity?

    fun getContext(): Context
}
