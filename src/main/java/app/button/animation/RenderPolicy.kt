/*
 * needsLayer asks whether any blur or alpha blending is due. canUseMotionLayer asks whether API
 * 31+, hardware acceleration and a nonzero size allow a layer.
 */
package app.button.animation

import android.os.Build

internal fun needsLayer(
    retainedBlurRadius: Float,
    targetBlurRadius: Float,
    retainedAlpha: Float,
    targetAlpha: Float,
): Boolean = retainedBlurRadius > 0f ||
    targetBlurRadius > 0f ||
    retainedAlpha > 0f ||
    targetAlpha < 1f

internal fun canUseMotionLayer(
    sdkInt: Int,
    drawsContentMotionLayer: Boolean,
    isHardwareAccelerated: Boolean,
    width: Int,
    height: Int,
): Boolean = sdkInt >= Build.VERSION_CODES.S &&
    drawsContentMotionLayer &&
    isHardwareAccelerated &&
    width > 0 &&
    height > 0
