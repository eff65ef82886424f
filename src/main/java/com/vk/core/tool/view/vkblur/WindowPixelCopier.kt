/*
 * Wraps PixelCopy.request so a window copy can be replaced behind one function. The default
 * factory passes PixelCopy's result code to onResult on a main-looper handler, so the callback
 * runs on the main thread.
 */
package com.vk.core.tool.view.vkblur

import android.graphics.Bitmap
import android.os.Handler
import android.os.Looper
import android.view.PixelCopy
import android.view.Window

/**
 * Abstraction over `PixelCopy.request`.
 */
fun interface WindowPixelCopier {

    fun copyWindow(
        window: Window,
        dst: Bitmap,
        onResult: (Int) -> Unit,
    )

    companion object {
        val factory: WindowPixelCopier = WindowPixelCopier { window, dst, onResult ->
            PixelCopy.request(
                window, dst,
                { result -> onResult(result) },
                Handler(Looper.getMainLooper()),
            )
        }
    }
}
