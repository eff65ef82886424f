/*
 * Base for overlays drawn on a VK material surface. On invoke, it remembers a blur source when
 * useMaterial is true and applies the material with that source to the modifier. When there is no
 * source, it uses fallbackModifier instead. It then passes the resolved modifier to the subclass's
 * drawOverlay. Subclasses can switch the material off or change the fallback.
 */
package compose.image.overlay

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.vk.core.tool.view.vkblur.BlurSource
import backdropblur.rememberBlurSource
import com.vk.core.compose.material.VkMaterial
import com.vk.core.compose.material.vkMaterial
import com.vk.core.compose.theme.VkTheme
import com.vk.design.tiers.CurrentDesignEffects
import com.vk.design.tiers.DesignBlurSurface

abstract class MaterialOverlay(
    private val material: VkMaterial,
    private val blurEnabled: Boolean = true,
) : ImageOverlay {
    protected open val useMaterial: Boolean
        @Composable get() = true

    @Composable
    override operator fun invoke(color: Long, modifier: Modifier) {
        drawPrepared(color = color, blurSource = blurSource(), modifier = modifier)
    }

    @Composable
    fun blurSource(): BlurSource? = if (useMaterial) rememberBlurSource() else null

    @Composable
    fun drawPrepared(color: Long, blurSource: BlurSource?, modifier: Modifier = Modifier) {
        // Blur inside the material stays on only when this overlay enables it and, under the Lego
        // theme, the current design effects allow blur on control surfaces.
        val resolvedModifier = blurSource?.let {
            modifier.vkMaterial(
                source = it,
                material = material,
                blurEnabled = blurEnabled && (!VkTheme.isLego || CurrentDesignEffects.effects.hasBlurSurface(DesignBlurSurface.CONTROL)),
            )
        } ?: fallbackModifier(modifier)
        drawOverlay(color, resolvedModifier)
    }

    @Composable
    protected open fun fallbackModifier(modifier: Modifier = Modifier): Modifier = modifier

    @Composable
    protected abstract fun drawOverlay(color: Long, modifier: Modifier)
}
