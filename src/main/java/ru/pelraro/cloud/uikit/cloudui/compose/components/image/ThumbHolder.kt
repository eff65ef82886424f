/*
 * Holds at most one thumbnail handle for a Compose remember slot. The previous handle is closed
 * when a new one is set, and the held handle is closed when the slot is forgotten or abandoned.
 */
package ru.pelraro.cloud.uikit.cloudui.compose.components.image

import android.graphics.Bitmap
import androidx.compose.runtime.RememberObserver
import app.image2.BitmapHandle

internal class ThumbHolder : RememberObserver {

    private var thumb: BitmapHandle? = null
    private var released = false

    fun release() {
        released = true
        thumb?.close()
        thumb = null
    }

    /**
     * Null before any thumb is set and after release.
     */
    fun getBitmap(): Bitmap? = thumb?.getBitmap()

    fun setThumb(thumb: BitmapHandle) {
        // Thumbs delivered after release are closed right away
        if (released) {
            thumb.close()
            return
        }
        this.thumb?.close()
        this.thumb = thumb
    }

    override fun onRemembered() = Unit
    override fun onForgotten() = release()
    override fun onAbandoned() = release()
}
