/*
 * Listener for sheet slides, with start, each vertical position y, and stop.
 */
package com.vk.core.ui.bottomsheet

interface SheetSlideCallback {
    fun start()
    fun onSlide(y: Int)
    fun stop()
}
