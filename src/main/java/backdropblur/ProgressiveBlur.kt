/*
 * Creates a GradientBlurEffect from a fade length and forwards the sigma, size, flip and ramp
 * settings to its buildRenderEffect.
 */
package backdropblur

import android.graphics.RenderEffect
import com.vk.core.tool.view.vkblur.GradientBlurEffect

internal fun createProgressiveBlur(sharpEdgeFadePx: Float): GradientBlurEffect {
    return GradientBlurEffect(sharpEdgeFadePx)
}

internal fun GradientBlurEffect.createProgressiveBlurEffect(
    sigmaPx: Float,
    width: Float,
    height: Float,
    flipGradient: Boolean,
    rampScale: Float,
    rampOffset: Float
): RenderEffect? {
    // The result is nullable, so callers must handle the case where no effect is built.
    return buildRenderEffect(
        sigmaPx = sigmaPx,
        width = width,
        height = height,
        flipGradient = flipGradient,
        rampScale = rampScale,
        rampOffset = rampOffset
    )
}
