/*
 * Entry point for blur sources. fromWindow forwards its arguments to WindowBlurSource.create,
 * which may return null.
 */
package com.vk.core.tool.view.vkblur

import android.view.View

interface BlurSource {
    companion object {
        fun fromWindow(
            hostView: View,
            update: BlurSourceUpdate = BlurSourceUpdate.LIVE,
            outputScale: Float = 0.25f,
            capturePolicy: WindowCapturePolicy = WindowCapturePolicy.ON_WINDOW_DRAW
        ): BlurSource? = WindowBlurSource.create(hostView, update, outputScale, capturePolicy)
    }
}
