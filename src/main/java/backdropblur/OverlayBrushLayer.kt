/*
 * Pairs a brush with the blend mode used to draw it, defaulting to SourceOver.
 */
package backdropblur

import androidx.compose.ui.graphics.Brush
import com.vk.core.tool.view.vkblur.VkMaterial

data class OverlayBrushLayer(
    val brush: Brush,
    val blendMode: VkMaterial.Config.OverlayBlendMode = VkMaterial.Config.OverlayBlendMode.SourceOver
)
