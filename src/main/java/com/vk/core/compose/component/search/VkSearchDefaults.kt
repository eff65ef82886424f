/*
 * Supplies the style values for a search field: sizes, paddings, shapes, colors, brushes, icons
 * and an optional blur material. Every lookup branches on VkTheme.isLego, and the color, brush and
 * material lookups also branch on the overlay mode. The methods are composable because they read
 * VkTheme and LocalContext, so they must be called during composition. The only shared values are
 * cornerRadius and the shape built from it. backgroundMaterial reuses cornerRadius and the same
 * overlay resource colors as fieldBackgroundColor and borderBrush, so those three stay visually
 * consistent.
 */
package com.vk.core.compose.component.search

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.vk.core.compose.generated.VkDimens
import com.vk.core.compose.material.VkMaterial
import com.vk.core.compose.theme.VkTheme
import app.compose.defaults.BlurDefaults
import app.compose.defaults.VkShapes
import ui.gradient.DarkAwareGradientBrush
import app.icons.VkSdkIcons
import colors.VkTextStyle
import app.resids.ResourceIds
import com.vk.core.compose.component.defaults.toTextStyle
import com.vk.core.extensions.resolveColor

object VkSearchDefaults {
    /**
     * Public so that other code can match this radius. Changing it also changes the Lego field
     * shape and the corner radius of the blur material.
     */
    val cornerRadius: Dp = 12.dp
    /**
     * Built once when the object is initialised rather than on every recomposition, and returned
     * only for Lego fields.
     */
    private val roundedShape = RoundedCornerShape(cornerRadius)

    @Composable
    fun searchIconSize(): Dp {
        return if (VkTheme.isLego) 20.dp else 16.dp
    }

    @Composable
    fun textFieldPadding(): PaddingValues {
        return if (VkTheme.isLego) {
            PaddingValues(
                start = VkDimens.textStartPadding,
                top = 0.dp,
                end = VkDimens.contentPadding,
                bottom = 0.dp,
            )
        } else {
            PaddingValues(
                horizontal = VkDimens.legacyTextPadding,
                vertical = VkDimens.legacyTextPadding,
            )
        }
    }

    @Composable
    fun fieldContentPadding(): PaddingValues {
        return if (VkTheme.isLego) {
            PaddingValues(
                start = VkDimens.contentPadding,
                top = 0.dp,
                end = VkDimens.contentEndPadding,
                bottom = 0.dp,
            )
        } else {
            PaddingValues(
                start = VkDimens.contentPadding,
                top = 0.dp,
                end = 0.dp,
                bottom = 0.dp,
            )
        }
    }

    @Composable
    fun fieldHeight(): Dp {
        return if (VkTheme.isLego) 44.dp else 36.dp
    }

    @Composable
    fun fieldShape(): Shape {
        // Non-Lego fields take their shape from the shared field shape, so cornerRadius has no
        // effect on them.
        return if (VkTheme.isLego) roundedShape else VkShapes.field()
    }

    @Composable
    fun fieldBackgroundColor(overlayMode: Search.OverlayMode): Color {
        // The order of the branches matters: the theme is checked before the overlay mode, so a
        // non-Lego theme ignores overlayMode entirely.
        return when {
            !VkTheme.isLego -> VkTheme.colors.field.background()
            // The flag passed is true on a dark theme, so the NONE color follows light or dark
            // mode. The DEFAULT color is a resource resolved through the current Context.
            overlayMode == Search.OverlayMode.NONE -> BlurDefaults.shadowColorFor(!VkTheme.colors.isLight)
            else -> Color(LocalContext.current.resolveColor(ResourceIds.overlayBackground))
        }
    }

    @Composable
    fun fieldTextStyle(): VkTextStyle {
        return if (VkTheme.isLego) {
            VkTheme.typography.text.toTextStyle()
        } else {
            VkTheme.typography.text.toTextStyle()
        }
    }

    @Composable
    fun hintColor(overlayMode: Search.OverlayMode): Color {
        return if (VkTheme.isLego) {
            // This when has no else, so it covers every overlay mode, and adding a mode will stop
            // this from compiling until a color is chosen. The same holds for the other per-mode
            // lookups.
            when (overlayMode) {
                Search.OverlayMode.NONE -> VkTheme.colors.text.textSecondary
                Search.OverlayMode.DEFAULT -> VkTheme.colors.text.textContrastSecondaryAlpha
            }
        } else {
            VkTheme.colors.text.textSecondary
        }
    }

    @Composable
    fun textColor(overlayMode: Search.OverlayMode): Color {
        return if (VkTheme.isLego) {
            when (overlayMode) {
                Search.OverlayMode.NONE -> VkTheme.colors.text.textPrimary
                Search.OverlayMode.DEFAULT -> VkTheme.colors.text.textContrast
            }
        } else {
            VkTheme.colors.text.textPrimary
        }
    }

    @Composable
    fun cursorColor(): Color {
        return if (VkTheme.isLego) {
            VkTheme.colors.icon.iconAccent
        } else {
            VkTheme.colors.icon.iconAccent
        }
    }

    @Composable
    fun iconColor(overlayMode: Search.OverlayMode): Color {
        return if (VkTheme.isLego) {
            when (overlayMode) {
                Search.OverlayMode.NONE -> VkTheme.colors.icon.iconSecondary
                Search.OverlayMode.DEFAULT -> VkTheme.colors.icon.iconContrastSecondary
            }
        } else {
            VkTheme.colors.icon.iconSecondary
        }
    }

    @Composable
    fun backIconTint(overlayMode: Search.OverlayMode): Color {
        return if (VkTheme.isLego) {
            when (overlayMode) {
                Search.OverlayMode.NONE -> VkTheme.colors.icon.iconAccent
                Search.OverlayMode.DEFAULT -> VkTheme.colors.icon.iconContrast
            }
        } else {
            VkTheme.colors.icon.iconAccent
        }
    }

    @Composable
    fun borderBrush(overlayMode: Search.OverlayMode): Brush {
        // A non-Lego field gets a transparent solid brush instead of no brush, so callers can
        // always draw a border. A Lego field with overlay NONE gets a gradient chosen by dark
        // mode, and any other overlay mode gets a solid resource color.
        return when {
            !VkTheme.isLego ->
                SolidColor(Color.Transparent)
            overlayMode == Search.OverlayMode.NONE ->
                DarkAwareGradientBrush(!VkTheme.colors.isLight)
            else -> SolidColor(Color(LocalContext.current.resolveColor(ResourceIds.overlayBorderColor)))
        }
    }

    @Composable
    fun actionButtonPadding(): PaddingValues {
        // Lego buttons get no padding at 32 dp. Non-Lego buttons get 2 dp on each side at 36 dp,
        // so they take 40 dp of width.
        return if (VkTheme.isLego) {
            PaddingValues(
                all = 0.dp,
            )
        } else {
            PaddingValues(
                horizontal = 2.dp,
                vertical = 0.dp,
            )
        }
    }

    @Composable
    fun actionButtonSize(): Dp {
        return if (VkTheme.isLego) 32.dp else 36.dp
    }

    @Composable
    fun progressIconColor(): Color {
        return if (VkTheme.isLego) {
            VkTheme.colors.icon.iconAccent
        } else {
            VkTheme.colors.icon.iconSecondary
        }
    }

    /**
     * Returns null unless the theme is Lego and the overlay mode is DEFAULT, so callers must
     * handle a missing material. The stroke is one dp wide.
     */
    @Composable
    fun backgroundMaterial(overlayMode: Search.OverlayMode): VkMaterial.Config? {
        return if (VkTheme.isLego) {
            when (overlayMode) {
                Search.OverlayMode.NONE -> null
                // The color resources match those in fieldBackgroundColor and borderBrush.
                // cornerRadius.value turns 12.dp into the plain float 12f that the config expects.
                Search.OverlayMode.DEFAULT ->
                    VkMaterial.Config(
                        blurRadiusDp = 64f,
                        overlayShader = VkMaterial.Config.OverlayShader.SolidColor(color = Color(LocalContext.current.resolveColor(ResourceIds.overlayBackground))),
                        cornerRadius = cornerRadius.value,
                        stroke = VkMaterial.Config.Stroke(
                            widthDp = 1f,
                            color = Color(LocalContext.current.resolveColor(ResourceIds.overlayBorderColor)),
                        ),
                    )
            }
        } else {
            null
        }
    }

    @Composable
    fun searchIconTint(
        overlayMode: Search.OverlayMode,
        hasQuery: Boolean,
        isFocused: Boolean,
    ): Color {
        // Non-Lego fields ignore all three inputs and always use the secondary icon color.
        return if (VkTheme.isLego) {
            // Overlay mode DEFAULT takes precedence over query and focus, so the icon stays
            // contrast-colored even while the user types.
            if (overlayMode == Search.OverlayMode.DEFAULT) {
                VkTheme.colors.icon.iconContrast
            } else if (!hasQuery && !isFocused) {
                iconColor(overlayMode)
            } else {
                VkTheme.colors.icon.iconAccent
            }
        } else {
            VkTheme.colors.icon.iconSecondary
        }
    }

    /**
     * The painter changes with the theme, so its drawn size differs between Lego and non-Lego
     * fields.
     */
    @Composable
    fun clearIcon(): Painter {
        return if (VkTheme.isLego) {
            VkSdkIcons.LegoCrossOutline20
        } else {
            VkSdkIcons.Cancel24
        }
    }

    /**
     * Pairs with searchIconSize, which returns 20 dp for Lego and 16 dp otherwise.
     */
    @Composable
    fun searchIcon(): Painter {
        return if (VkTheme.isLego) {
            VkSdkIcons.LegoSearchOutline20
        } else {
            VkSdkIcons.SearchOutline16
        }
    }
}
