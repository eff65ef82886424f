package ui.common

import android.graphics.Canvas
import android.os.Build

/**
 * Android 12+ (SDK 31)
 */
fun isAndroidSOrLater(): Boolean =
    Build.VERSION.SDK_INT >= Build.VERSION_CODES.S

/**
 * Hardware acceleration check for Canvas.
 *
 * Returns true only on Android 12+ when Canvas is hardware accelerated.
 */
fun canUseHardwareAcceleration(canvas: Canvas): Boolean =
    isAndroidSOrLater() && canvas.isHardwareAccelerated
