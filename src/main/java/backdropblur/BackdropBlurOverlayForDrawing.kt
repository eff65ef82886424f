/*
 * Holds two providers that hand back overlay layers at draw time. When one of these is present,
 * BackdropBlurOverlays calls them instead of using its fixed lists. Equality and hashing go by the
 * two function objects.
 */
package backdropblur

internal class BackdropBlurOverlayForDrawing(
    private val layers: () -> List<OverlayBrushLayer>,
    private val fallbackLayers: () -> List<OverlayBrushLayer>,
) {
    val layersProvider: () -> List<OverlayBrushLayer>
        get() = layers

    val fallbackLayersProvider: () -> List<OverlayBrushLayer>
        get() = fallbackLayers

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BackdropBlurOverlayForDrawing) return false
        // Two holders are equal only when both of their provider functions are equal.
        return layers == other.layers &&
            fallbackLayers == other.fallbackLayers
    }

    override fun hashCode(): Int = layers.hashCode() * 31 + fallbackLayers.hashCode()

    override fun toString(): String =
        "BackdropBlurOverlayForDrawing(layers=$layers, fallbackLayers=$fallbackLayers)"
}
