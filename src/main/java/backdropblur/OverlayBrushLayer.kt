package backdropblur

import androidx.compose.ui.graphics.s0_2
import com.vk.core.compose.material.VkMaterial

/**
 * The blend mode defaults to source-over.
 */
data class OverlayBrushLayer(
    val brush: s0_2,
    val blendMode: VkMaterial.Config.OverlayBlendMode = VkMaterial.Config.OverlayBlendMode.SourceOver
)
