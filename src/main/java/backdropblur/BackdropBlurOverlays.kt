/*
 * Bundles fixed overlay layers, fallback layers and an optional draw-time provider. The resolved
 * getters pick the provider's output over the fixed lists, and equality covers all three inputs so
 * the element sees any change.
 */
package backdropblur

internal class BackdropBlurOverlays(
    private val layers: List<OverlayBrushLayer>?,
    val fallbackLayers: List<OverlayBrushLayer>?,
    private val forDrawing: BackdropBlurOverlayForDrawing?,
) {
    val resolvedLayers: List<OverlayBrushLayer>?
        get() = resolveLayers(forDrawing = forDrawing, layers = layers)

    val resolvedFallbackLayers: List<OverlayBrushLayer>?
        get() = resolveFallbackLayers(forDrawing = forDrawing, fallbackLayers = fallbackLayers)

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BackdropBlurOverlays) return false
        // Compares the raw inputs, not the resolved layers, so the providers are never called
        // during comparison.
        return layers == other.layers &&
            fallbackLayers == other.fallbackLayers &&
            forDrawing == other.forDrawing
    }

    override fun hashCode(): Int {
        var result = layers?.hashCode() ?: 0
        result = 31 * result + (fallbackLayers?.hashCode() ?: 0)
        result = 31 * result + (forDrawing?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String =
        "BackdropBlurOverlays(layers=$layers, fallbackLayers=$fallbackLayers, forDrawing=$forDrawing)"
}
