/*
 * Single-method callback, usable as a lambda, receiving the scrolled-to-bottom flag.
 */
package com.vk.core.view.components.bottombar

fun interface ContentScrollListener {
    fun onContentScrolledToBottomChanged(isContentScrolledToBottom: Boolean)
}
