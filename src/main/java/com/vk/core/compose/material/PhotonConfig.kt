package com.vk.core.compose.material

import androidx.compose.ui.graphics.Color

/**
 * Describes the PHOTON effect: optional inner glow shadows and an anti-photon layer.
 *
 * All dp-based parameters are converted to pixels using the draw scope's density
 * so they remain consistent across screen densities.
 *
 * @see InnerShadowRenderer
 */
public data class PhotonConfig(
    val innerShadows: List<InnerShadow> = emptyList(),
    val antiPhotonLayer: AntiPhotonLayer? = null,
) {

    /**
     * A soft inner shadow drawn inside the shape outline.
     *
     * @param color        Shadow colour.
     * @param backgroundColor Background colour inside the shape, passed along with the shadow colour.
     * @param offsetYDp    Vertical shadow offset in dp. Positive values shift the shadow down.
     * @param blurRadiusDp Blur radius of the shadow mask in dp.
     */
    public data class InnerShadow(
        val color: Color,
        val backgroundColor: Color,
        val offsetYDp: Float,
        val blurRadiusDp: Float,
    ) {
        /**
         * Zero is allowed and yields no mask filter, so the shadow is drawn unblurred.
         */
        init {
            require(blurRadiusDp >= 0f) { "Inner shadow blur radius must be non-negative" }
        }
    }

    /**
     * Anti-photon enhancement: paints [color] as a blurred rounded rectangle covering the shape.
     *
     * @param color        Highlight colour.
     * @param blurRadiusDp Blur radius applied to the highlight rectangle in dp.
     */
    public data class AntiPhotonLayer(
        val color: Color,
        val blurRadiusDp: Float,
    ) {
        /**
         * Zero is allowed; the anti-photon rectangle is then drawn with a hard edge.
         */
        init {
            require(blurRadiusDp >= 0f) { "Anti-photon blur radius must be non-negative" }
        }
    }
}
