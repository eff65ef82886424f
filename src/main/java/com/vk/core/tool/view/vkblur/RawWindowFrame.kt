package com.vk.core.tool.view.vkblur

import android.graphics.Bitmap
import android.graphics.Rect

/**
 * Raw window capture result.
 *
 * Contains the captured window bitmap and the rect describing the on-screen area
 * given by [boundsOnScreen].
 */
data class RawWindowFrame(
    val bitmap: Bitmap,
    val boundsOnScreen: Rect,
    val scale: Float,
    val generation: Long,
)
