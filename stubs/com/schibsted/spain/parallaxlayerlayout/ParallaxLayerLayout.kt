// Stand-in for parallax-layer-layout (com.schibsted.spain.parallaxlayerlayout, not served): a FrameLayout whose
// children shift with the device's tilt, the later (upper) children more than the lower ones.
package com.schibsted.spain.parallaxlayerlayout

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

open class ParallaxLayerLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val maxOffsetPx = 10 * resources.displayMetrics.density

    fun setTranslationUpdater(updater: b) {
        updater.layout = this
    }

    /** Tilt in -1..1 on each axis. */
    internal fun updateTranslations(x: Float, y: Float) {
        for (i in 0 until childCount) {
            val depth = (i + 1f) / childCount
            getChildAt(i).translationX = x * depth * maxOffsetPx
            getChildAt(i).translationY = y * depth * maxOffsetPx
        }
    }
}
