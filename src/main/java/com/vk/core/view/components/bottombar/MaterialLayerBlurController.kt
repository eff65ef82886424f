package com.vk.core.view.components.bottombar

import android.view.View

internal class MaterialLayerBlurController(
    private val host: View,
    private val materialLayer: View,
    private val updateBlurSource: () -> Unit,
) {
    var enabled = true
        private set

    fun refresh() {
        // Cancelling first stops a running fade from overwriting the alpha set below after it is
        // applied.
        materialLayer.animate().cancel()
        materialLayer.alpha = if (enabled) 1f else 0f
        updateBlurSource()
    }

    /** The host is detached: a running fade of the material layer stops. */
    fun release() {
        materialLayer.animate().cancel()
    }
}
