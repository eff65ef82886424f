package com.vk.superapp.base.js.bridge

/**
 * Switches fullscreen mode and is told when the app becomes ready or closes.
 */
interface JsFullscreenController {
    fun setFullscreenMode(useFullscreenMode: Boolean)
    fun onReady()
    fun onClose()
}
