/*
 * Describes how content layers are stacked and blurred, and reduces that stack to current and
 * retained weights for one composite.
 */
package com.vk.core.compose.component.button.animation

internal data class PhotonButtonContentDrawPlan(
    val layers: List<PhotonButtonContentLayerDraw>,
    val blurDp: Float,
    val blurSource: PhotonButtonBlurSource = PhotonButtonBlurSource(),
) {
    /**
     * Sequential SrcOver composition means each layer only keeps its residual opacity
     * after the layers painted above it.
     */
    fun toComposite(): PhotonButtonContentComposite {
        var currentWeight = 0f
        var retainedWeight = 0f
        for (layer in layers) {
            val alpha = layer.alpha.coerceIn(minimumValue = 0f, maximumValue = 1f)
            val residual = 1f - alpha
            // Scaling both weights by the residual fades whatever lies beneath; e.g. Retained at
            // alpha 1, then Current at 0.4, gives retained 0.6 and current 0.4.
            currentWeight *= residual
            retainedWeight *= residual
            when (layer.layer) {
                PhotonButtonContentLayer.Current -> currentWeight += alpha
                PhotonButtonContentLayer.Retained -> retainedWeight += alpha
            }
        }
        // An empty list gives zero for both, and because alphas are clamped to 0..1 the two
        // weights never sum above 1.
        return PhotonButtonContentComposite(
            currentWeight = currentWeight,
            retainedWeight = retainedWeight,
        )
    }
}
