package com.vk.core.tool.view.vkblur

/**
 * Photon configuration: inner shadows and an optional anti-photon layer.
 */
data class PhotonConfig(
    val innerShadows: List<InnerShadow> = emptyList(),
    val antiPhotonLayer: AntiPhotonLayer? = null,
) {
    /** Anti-photon layer configuration. */
    data class AntiPhotonLayer(
        val color: Int,
        val blurRadius: Float,
    ) {
        /** Validates the blur radius. */
        init {
            // A negative blur radius is rejected when the layer is built.
            require(blurRadius >= 0f) { "Anti-photon blur radius must be non-negative" }
        }
    }

    /** Inner shadow configuration. */
    data class InnerShadow(
        val color: Int,
        val backgroundColor: Int,
        val offsetY: Float,
        val blurRadius: Float,
    ) {
        /** Validates the blur radius. */
        init {
            // A negative radius is rejected here so drawing code never sees one.
            require(blurRadius >= 0f) { "Inner shadow blur radius must be non-negative" }
        }
    }
}
