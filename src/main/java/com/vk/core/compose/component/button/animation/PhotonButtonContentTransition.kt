/*
 * Helpers around the content transition: a modifier factory that attaches the transition element,
 * conversion of a draw plan into a sized composite render plan, dp-to-px blur conversion through
 * ShadowBlur, and the choice of composite size.
 */
package com.vk.core.compose.component.button.animation

import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.IntSize
import motion.ShadowBlur

internal fun Modifier.photonButtonContentTransition(
    controller: ButtonAnimationController,
    transitionVersion: Int,
    guardedTransitionVersion: Int,
    startAnimationVersion: Int,
): Modifier {
    return this then PhotonButtonContentTransitionElement(
        controller = controller,
        transitionVersion = transitionVersion,
        guardedTransitionVersion = guardedTransitionVersion,
        startAnimationVersion = startAnimationVersion,
    )
}

internal fun PhotonButtonContentDrawPlan.compositeRenderPlan(size: IntSize): PhotonButtonContentCompositeRenderPlan {
    return PhotonButtonContentCompositeRenderPlan(layers, size, blurDp)
}

internal fun toBlurPx(blurDp: Float, density: Float): Float {
    return ShadowBlur.dpToPx(blurDp, density)
}

// While the retained layer is still visible, the composite has to fit both layers.
internal fun PhotonButtonContentDrawPlan.resolveSize(currentSize: IntSize, retainedSize: IntSize?): IntSize {
    // Example: a current size of 100x40 with a visible retained size of 120x36 gives 120x40. With
    // no retained layer drawn, or no retained size, the current size is kept.
    val retainedVisible = layers.any { it.layer == PhotonButtonContentLayer.Retained && it.alpha > 0f }
    if (retainedVisible && retainedSize != null) {
        return IntSize(
            maxOf(currentSize.width, retainedSize.width),
            maxOf(currentSize.height, retainedSize.height),
        )
    }
    return currentSize
}
