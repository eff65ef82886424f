package com.vk.core.compose.component.topbar

import android.graphics.BlurMaskFilter
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.GenericShape
import androidx.compose.material.Icon
import androidx.compose.material.LocalContentAlpha
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.drawWithCache
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Matrix
import androidx.compose.ui.graphics.Paint
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.Shadow
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.drawOutline
import androidx.compose.ui.graphics.drawscope.drawIntoCanvas
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.graphics.vector.PathParser
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalResources
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp

import app.compose.defaults.AppTheme
import app.compose.defaults.TopBarDefaults
import bounds.trackLayoutBounds

import com.vk.core.compose.component.ComponentIconButton
import com.vk.core.compose.component.defaults.IconButtonRippleType
import com.vk.core.compose.theme.VkTheme
import com.vk.core.extensions.getPathData
import com.vk.core.extensions.isFlatIcon

private fun ResolvedTopBarContentShadowLayer.toShadowPaint(): Shadow {
    return Shadow(
        color = color,
        offset = offset,
        blurRadius = blurRadius,
    )
}

private fun Density.resolveCalibratedShadowContent(
    blurRadius: Dp,
    spread: Dp,
    color: Color,
): ResolvedTopBarContentShadowLayer = ResolvedTopBarContentShadowLayer(
    blurRadius = blurRadius.toPx(),
    spread = spread.toPx(),
    offset = Offset.Zero,
    color = color,
)

@Composable
private fun resolveTopBarContentShadows(
    preset: TopBarContentShadowPreset,
): ResolvedTopBarContentShadows {
    val density = LocalDensity.current
    val defaults = TopBarDefaults
    val color = defaults.scrimColor
    return when (preset) {
        // Dynamic and StaticOverlay both resolve to the calibrated dp-based layers with zero
        // offset. Their blur and spread are converted to pixels with the current density.
        TopBarContentShadowPreset.Dynamic,
        TopBarContentShadowPreset.StaticOverlay,
            -> {
            ResolvedTopBarContentShadows(
                primary = density.resolveCalibratedShadowContent(
                    blurRadius = defaults.titleInsets.blurRadius,
                    spread = defaults.titleInsets.spread,
                    color = color,
                ),
                secondary = density.resolveCalibratedShadowContent(
                    blurRadius = defaults.compactPadding.blurRadius,
                    spread = defaults.compactPadding.spread,
                    color = color,
                ),
            )
        }

        // None and Legacy take their blur and offset from the theme's shadows with no spread. The
        // secondary layer is pushed down by iconSpacing converted to pixels.
        TopBarContentShadowPreset.None,
        TopBarContentShadowPreset.Legacy,
            -> {
            val primaryShadow = VkTheme.shadow.primary
            val primaryLayer = ResolvedTopBarContentShadowLayer(
                blurRadius = primaryShadow.blurRadius,
                spread = 0f,
                offset = primaryShadow.offset,
                color = color,
            )
            val secondaryLayer = ResolvedTopBarContentShadowLayer(
                blurRadius = VkTheme.shadow.elevated.blurRadius,
                spread = 0f,
                offset = Offset(0f, with(density) { defaults.iconSpacing.toPx() }),
                color = color,
            )
            ResolvedTopBarContentShadows(
                primary = primaryLayer,
                secondary = secondaryLayer,
            )
        }
    }
}

@Composable
private fun resolveTopBarTextShadows(
    blurMode: BlurMode,
    visible: Boolean,
    appearance: ContentShadow,
    alpha: State<Float>,
): ResolvedTopBarTextShadows {
    val topBarDefaults = AppTheme.topBarDefaults

    val isShadowEnabled = topBarDefaults.isContentShadowEnabled(
        blurMode = blurMode,
        visible = visible,
        appearance = appearance,
    )

    val appearancePreset = appearance.toContentShadowPreset()
    val resolvedShadows = resolveTopBarContentShadows(
        preset = appearancePreset,
    )

    val primaryPaint = if (isShadowEnabled) {
        // The enabled branch deliberately crosses over: primaryPaint takes the secondary layer and
        // secondaryPaint takes the primary layer.
        resolvedShadows.secondary.toShadowPaint()
    } else {
        // When the calibrated shadow is off, the theme's secondary shadow is recoloured to black
        // at 30% of the scroll alpha. For example, alpha 0.5 gives a black shadow at 0.15 opacity.
        val secondaryShadow = VkTheme.shadow.secondary
        // This is keyed on alpha.value, so reading it here recomposes on every scroll-alpha
        // change. The shadow object is rebuilt only when that value differs.
        remember(alpha.value) {
            secondaryShadow.copy(
                color = Color.Black.copy(
                    alpha = alpha.value * 0.3f,
                ),
            )
        }
    }

    val secondaryPaint = if (isShadowEnabled) {
        resolvedShadows.primary.toShadowPaint()
    } else {
        null
    }

    // The remember is keyed on the alpha State object rather than its value. derivedStateOf then
    // re-reads alpha.value and only notifies readers when the visibility result flips.
    val isShadowVisible by remember(
        topBarDefaults,
        blurMode,
        alpha,
    ) {
        derivedStateOf {
            topBarDefaults.isVisible(
                blurMode = blurMode,
                alpha = alpha.value,
            )
        }
    }

    // Legacy is never reported as calibrated, even when the shadow is enabled.
    val isCalibrated = isShadowEnabled &&
            appearancePreset != TopBarContentShadowPreset.Legacy

    // Legacy is shown whenever the derived visibility holds. Other presets are shown only when the
    // shadow is enabled, and None is never shown.
    val isVisible = isShadowVisible &&
            appearancePreset != TopBarContentShadowPreset.None &&
            (appearancePreset == TopBarContentShadowPreset.Legacy || isShadowEnabled)

    return ResolvedTopBarTextShadows(
        contentShadows = resolvedShadows,
        primaryPaint = primaryPaint,
        secondaryPaint = secondaryPaint,
        calibrated = isShadowEnabled,
        isCalibrated = isCalibrated,
        isVisible = isVisible,
    )
}

private fun Modifier.topBarElementShadow(
    enabled: Boolean,
    appearance: ContentShadow,
    shape: Shape,
): Modifier = composed {
    val preset = appearance.toContentShadowPreset()

    // The None preset never draws an element shadow, even when enabled is true.
    if (enabled && preset != TopBarContentShadowPreset.None) {
        val resolvedShadows = resolveTopBarContentShadows(
            preset = preset,
        )

        drawWithCache {
            onDrawBehind {
                // A zero-sized element would divide by zero in the spread scale below, so nothing
                // is drawn for it.
                if (size.width <= 0f || size.height <= 0f) return@onDrawBehind

                val outline = shape.createOutline(size, layoutDirection, this)

                // The primary layer is drawn first, so the secondary layer paints over it.
                listOf(resolvedShadows.primary, resolvedShadows.secondary).forEach { shadow ->

                    val paint = Paint().apply {
                        color = shadow.color
                        asFrameworkPaint().apply {
                            // The blur is applied through the framework paint's mask filter. The
                            // radius is already in pixels from resolveTopBarContentShadows.
                            maskFilter = BlurMaskFilter(shadow.blurRadius, BlurMaskFilter.Blur.NORMAL)
                        }
                    }

                    // Enlarge the outline by `spread` on each side.
                    val scaleX = (2f * shadow.spread / size.width) + 1f
                    // For example, a 24 by 24 px outline with a 2 px spread gives a scale of
                    // 28/24, about 1.167, on both axes.
                    val scaleY = (2f * shadow.spread / size.height) + 1f

                    drawIntoCanvas { canvas ->
                        try {
                            // The save/restore pair in try/finally keeps the translate and scale
                            // from leaking into later draws, even if drawing throws.
                            canvas.save()

                            canvas.translate(
                                dx = shadow.offset.x + center.x,
                                dy = shadow.offset.y + center.y,
                            )
                            canvas.scale(scaleX, scaleY)
                            // Moves the origin back so the scale from the previous step is centred
                            // on the element rather than on its top-left corner. Together the
                            // three transforms map a point p to offset + center + scale * (p -
                            // center).
                            canvas.translate(-center.x, -center.y)

                            canvas.drawOutline(outline, paint)
                        } finally {
                            canvas.restore()
                        }
                    }
                }
            }
        }
    } else {
        this
    }
}

private fun Modifier.topBarFrameShadow(
    enabled: Boolean,
    appearance: ContentShadow,
): Modifier = composed {
    val appearancePreset = appearance.toContentShadowPreset()

    // As with element shadows, the None preset adds no frame shadow.
    if (enabled && appearancePreset != TopBarContentShadowPreset.None) {
        val resolvedShadows = resolveTopBarContentShadows(
            preset = appearancePreset,
        )

        this.then(FrameShadowElement(resolvedShadows))
    } else {
        this
    }
}

private fun Modifier.applyTopBarLayerShadow(
    layer: ResolvedTopBarContentShadowLayer,
): Modifier = graphicsLayer {
    // With no spread there is nothing to enlarge. An empty layer is skipped so the division below
    // never hits zero.
    if (layer.spread <= 0f || size.width <= 0f || size.height <= 0f) {
        return@graphicsLayer
    }

    // Enlarge the layer by `spread` on each side.
    val scaleX = (layer.spread * 2f / size.width) + 1f
    val scaleY = (layer.spread * 2f / size.height) + 1f

    this.scaleX = scaleX
    this.scaleY = scaleY
}

private fun TopMarker.dispatchAppearance(
    appearance: ContentShadow,
) {
    when (this) {
        is TopMarker.BadgeMarker -> applyAppearance(appearance)
        is TopMarker.ContentBadgeMarker -> applyAppearance(appearance)
        is TopMarker.CounterMarker -> applyAppearance(appearance)
    }
}

@Composable
fun rememberDrawablePath(resId: Int): Path? {
    val context = LocalContext.current
    return remember(resId) {
        val pathData = context.getPathData(resId)
        // An empty path string means the drawable has no usable path, so null is returned and no
        // custom shadow shape is built.
        if (pathData.isEmpty()) {
            null
        } else {
            PathParser().parsePathString(pathData).toPath()
        }
    }
}

@Composable
fun rememberTopBarIconShadow(resId: Int): IconShape? {
    val resource = LocalResources.current
    val isFlatIcon = remember(resId) { resource.isFlatIcon(resId) }

    // Flat icons get IconShape.None, which uses the frame shadow. Otherwise the icon's own path is
    // used as the shadow shape, or null when there is no path.
    return if (isFlatIcon) {
        IconShape.None
    } else {
        rememberDrawablePath(resId)?.let(IconShape::Custom)
    }
}

@Composable
private fun TopBarIconButton(
    blurMode: BlurMode,
    visible: Boolean,
    appearance: ContentShadow,
    onClick: (() -> Unit)?,
    painter: Painter,
    contentDescription: String?,
    alpha: State<Float>,
    modifier: Modifier = Modifier,
    iconShape: IconShape? = null,
    tint: Color? = null,
    iconType: TopBar.Before.IconType? = null,
    rect: MutableState<Rect?>? = null,
) = with(AppTheme.topBarDefaults) {
    val actualTint = tint ?: iconColor(
        blurMode = blurMode,
        scrollProgress = alpha.value,
        contentShadow = appearance,
    )

    val iconSize = actualSize

    val shapeModifier = when {
        // Shadow shapes apply only under the Lego theme. A null iconShape also gets no shadow
        // modifier.
        !VkTheme.isLego -> Modifier
        iconShape == IconShape.None -> Modifier.topBarFrameShadow(
            enabled = isContentShadowEnabled(
                blurMode = blurMode,
                visible = visible,
                appearance = appearance,
            ),
            appearance = appearance,
        )

        iconShape is IconShape.Custom -> Modifier.topBarElementShadow(
            enabled = isContentShadowEnabled(
                blurMode = blurMode,
                visible = visible,
                appearance = appearance,
            ),
            appearance = appearance,
            shape = GenericShape { size, _ ->
                // The path is defined in icon units; scale it to the actual size.
                val scaleX = size.width / iconSize.value
                val scaleY = size.height / iconSize.value
                addPath(iconShape.path)
                val matrix = Matrix().apply {
                    scale(x = scaleX, y = scaleY)
                }
                // The transform runs after addPath, so it scales the icon path just added.
                transform(matrix)
            },
        )

        else -> Modifier
    }
    val trackModifier = when {
        !VkTheme.isLego -> Modifier
        rect != null -> Modifier.trackLayoutBounds(rect)
        else -> Modifier
    }

    val shadowColor = iconBackgroundColor
    val contentIconTint = iconTint(iconType = iconType ?: TopBar.Before.IconType.Icon)

    ComponentIconButton(
        modifier = modifier.drawWithCache {
            onDrawBehind {
                drawCircle(
                    color = shadowColor,
                    radius = size.minDimension / 2 * alpha.value,
                )
            }
        },
        onClick = onClick ?: {},
        rippleColor = contentIconTint,
        applyChromatic = false,
        rippleType = IconButtonRippleType.Bounded,
        enabled = onClick != null,
    ) {
        Icon(
            modifier = shapeModifier
                .size(iconSize)
                .then(trackModifier)
                .alpha(LocalContentAlpha.current)
            ,
            painter = painter,
            contentDescription = contentDescription,
            tint = actualTint,
        )
    }
}
