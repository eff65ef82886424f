/*
 * Builds the drawing modifier for a top-bar gradient rendered through the VK material effect. The
 * style, blur source, bottom-extension override and status bar height all live in Compose state.
 * On each composition the modifier resolves a style, either the one set or one derived from
 * blurMode. It then picks a gradient config by shadow kind and theme, strips overlay shaders as
 * that style requires, and decides whether blur applies.
 */
package com.vk.core.compose.component.topbar

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.unit.Dp
import app.animation.MaterialAnimationConfig
import com.vk.core.tool.view.vkblur.BlurSource
import com.vk.core.compose.material.VkMaterial
import com.vk.core.compose.material.vkMaterialEffect
import androidx.compose.ui.unit.dp
import com.vk.core.compose.theme.VkTheme
import com.vk.design.tiers.CurrentDesignEffects
import com.vk.design.tiers.DesignBlurSurface
import app.compose.defaults.TopBarDefaults

/**
 * Top bar gradient drawn through the VK material, optionally blurring [blurSource].
 */
class LegoGradientImpl(
    statusBarHeight: Dp,
    blurSource: BlurSource?,
    style: TopBarStyle?,
    /**
     * Optional override for the bottom extension passed down to the material.
     */
    overlayBottomExtension: Dp? = null,
) : Gradient() {

    /**
     * Kept private behind the overridden statusBarHeight, so reads and writes through the Gradient
     * API go through Compose state.
     */
    private val statusBarHeightState = mutableStateOf(statusBarHeight)

    var blurSource by mutableStateOf(blurSource)
    var style by mutableStateOf(style)
    var overlayBottomExtension by mutableStateOf(overlayBottomExtension)

    override var statusBarHeight: Dp
        get() = statusBarHeightState.value
        set(value) { statusBarHeightState.value = value }

    override fun Modifier.drawingModifier(): Modifier {
        // composed is required because resolveMaterialConfig is composable and reads VkTheme
        // colors.
        return composed {
            val requestedStyle = style
            // A null style falls back to the state derived from blurMode. requestedStyle still
            // records whether a style was set explicitly.
            val currentStyle = requestedStyle ?: blurMode.toTopBarState()
            var configTop = currentStyle.appearance.resolveMaterialConfig()
            if (!currentStyle.materialOverlayEnabled) {
                configTop = configTop.copy(overlayShader = null, fallbackOverlayShader = null)
            } else if (currentStyle.appearance is ContentShadow.Dynamic) {
                // Dynamic shadows keep only the fallback overlay shader.
                configTop = configTop.copy(overlayShader = null)
            }

            // An explicit override wins; otherwise the gradient does not extend below the bar, whatever
            // the style.
            val bottomExtension = overlayBottomExtension ?: when {
                requestedStyle == null -> 0.dp
                currentStyle.appearance is ContentShadow.Dynamic ->
                    0.dp
                else -> 0.dp
            }

            // Blur only when the style allows it and the bar surface has blur enabled.
            val explicitStyle = requestedStyle != null
            // For example, a style that resolves blur as enabled still gives false when the
            // current design effects have no BAR blur surface.
            val nextUseBlur = currentStyle.resolvedBlurEnabled() &&
                CurrentDesignEffects.effects.hasBlurSurface(DesignBlurSurface.BAR)

            // The scrim color becomes the opaque base only for an explicitly set style. With the
            // fallback style, null is passed instead.
            val blurColor = TopBarDefaults.defaults.scrimColor
            vkMaterialEffect(
                source = blurSource,
                config = configTop,
                animateConfigChanges = false,
                animationConfig = MaterialAnimationConfig(),
                blurEnabled = nextUseBlur,
                blurBottomExtension = 0.dp,
                overlayBottomExtension = bottomExtension,
                opaqueBaseColor = blurColor.takeIf { explicitStyle },
            )
        }
    }

    /**
     * Maps each shadow kind to either topGradientConfig or bottomGradientConfig.
     */
    @Composable
    private fun ContentShadow.resolveMaterialConfig(): VkMaterial.Config = when (this) {
        is ContentShadow.Dynamic -> {
            // Inverse flips the themed choice, so a light theme gets bottomGradientConfig and a
            // dark theme gets topGradientConfig.
            if (inverse) {
                if (VkTheme.colors.isLight) TopBarDefaults.defaults.bottomGradientConfig
                else TopBarDefaults.defaults.topGradientConfig
            } else {
                resolveThemedTopGradient()
            }
        }
        is ContentShadow.StaticOverlay -> TopBarDefaults.defaults.topGradientConfig
        is ContentShadow.Static -> when (theme) {
            TopBar.Theme.Auto -> resolveThemedTopGradient()
            TopBar.Theme.Light -> TopBarDefaults.defaults.topGradientConfig
            TopBar.Theme.Dark -> TopBarDefaults.defaults.bottomGradientConfig
        }
    }

    /**
     * Returns topGradientConfig in a light theme and bottomGradientConfig in a dark theme. It is
     * composable because it reads VkTheme.colors.
     */
    @Composable
    private fun resolveThemedTopGradient(): VkMaterial.Config {
        return if (VkTheme.colors.isLight) {
            TopBarDefaults.defaults.topGradientConfig
        } else {
            TopBarDefaults.defaults.bottomGradientConfig
        }
    }
}
