/*
 * Builds the slot objects of a Compose top bar: items before the title, the middle area (title,
 * cell, search field or nothing) and the trailing main and extra items. Each slot keeps its inputs
 * in snapshot state, so a companion create, remember or invoke call remembers one instance per
 * call site and then writes the current arguments into it, and only readers of a changed field
 * recompose. Scroll progress, blur mode, visibility and a ContentShadow appearance reach each slot
 * through its setters or public vars, and Content reads them from there. The private helpers at
 * the top turn that appearance into two concrete shadow layers (blur, spread, offset, colour) and
 * into modifiers that paint the layers behind an icon outline, an avatar or a button shape. Every
 * icon slot draws through TopBarIconButton, which picks the tint, draws a scrim circle that grows
 * with progress, and chooses a shadow modifier from the IconShape under the Lego theme.
 */
package com.vk.core.compose.component.topbar

import android.graphics.BlurMaskFilter
import androidx.compose.foundation.layout.size
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.text.input.TextFieldValue
import com.vk.core.compose.component.VkSearchTextField
import com.vk.core.compose.component.search.Search.OverlayMode
import com.vk.core.compose.component.search.SearchRight
import com.vk.core.tool.view.vkblur.VkBlurContentView
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.ui.text.style.TextOverflow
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
import com.vk.core.compose.theme.AppTheme
import app.compose.defaults.TopBarDefaults
import app.compose.size.trackLayoutBounds
import com.vk.core.compose.component.ComponentIconButton
import com.vk.core.compose.component.defaults.IconButtonRippleType
import com.vk.core.compose.theme.VkTheme
import com.vk.core.extensions.getPathData
import com.vk.core.extensions.isFlatIcon
import androidx.compose.foundation.clickable
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.semantics.clearAndSetSemantics
import badge.BadgeList
import com.vk.core.compose.component.VkAvatar
import com.vk.core.compose.component.defaults.ButtonSize
import com.vk.core.compose.component.image.border.Border
import com.vk.core.compose.component.image.border.EmptyBorder
import com.vk.core.compose.component.image.content.ImageContent
import com.vk.core.compose.component.semantics.SemanticsConfiguration
import com.vk.core.compose.component.semantics.applySemantics
import app.icons.VkSdkIcons
import kotlin.math.max
import compose.image.overlay.EmptyOverlay
import compose.image.overlay.ImageOverlay
import app.compose.defaults.avatarDefaults
import app.compose.defaults.buttonDefaults
import tokens.vkDimens
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import com.vk.core.compose.component.VkIcon
import compose.slot.SlotContent
import textstyle.OverflowMode

/**
 * Converts a resolved layer into a Compose text Shadow. Shadow has no spread, so the layer's
 * spread is dropped and text shadows carry only colour, offset and blur radius.
 */
private fun ResolvedTopBarContentShadowLayer.toShadowPaint(): Shadow {
    return Shadow(
        color = color,
        offset = offset,
        blurRadius = blurRadius,
    )
}

/**
 * Converts the Dp blur and spread into pixels at the receiver density and fixes the offset at
 * zero, so a calibrated layer spreads evenly on all sides. For example, a 4.dp blur at density 2.5
 * becomes a blurRadius of 10f.
 */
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

/**
 * Maps a preset to a pair of shadow layers, both in the defaults' scrim colour. Dynamic and
 * StaticOverlay get calibrated, zero-offset layers: first from titleInsets and second from
 * compactPadding. None and Legacy reuse the theme's primary and elevated shadow blurs with zero
 * spread. The first layer keeps the theme's primary offset, and the second is pushed down by
 * iconSpacing. The two modifier helpers below skip drawing for None, while the text-shadow
 * resolver still asks for its layers.
 */
@Composable
private fun resolveTopBarContentShadows(
    preset: TopBarContentShadowPreset,
): ResolvedTopBarContentShadows {
    // Density is a composition local, so it is read here once and used to turn the Dp defaults
    // into pixels for this composition.
    val density = LocalDensity.current
    val defaults = TopBarDefaults
    val color = defaults.scrimColor
    return when (preset) {
        // Both overlay-style presets share the same calibrated pair. Their blur and spread come
        // from the defaults rather than from the theme's shadow tokens.
        TopBarContentShadowPreset.Dynamic,
        TopBarContentShadowPreset.StaticOverlay,
            -> {
            ResolvedTopBarContentShadows(
                first = density.resolveCalibratedShadowContent(
                    blurRadius = defaults.titleInsets.blurRadius,
                    spread = defaults.titleInsets.spread,
                    color = color,
                ),
                second = density.resolveCalibratedShadowContent(
                    blurRadius = defaults.compactPadding.blurRadius,
                    spread = defaults.compactPadding.spread,
                    color = color,
                ),
            )
        }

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
            // The second layer's offset is purely vertical: iconSpacing in pixels. For example,
            // 4.dp at density 3 gives Offset(0f, 12f). Its blur comes from the theme's elevated
            // shadow.
            val secondaryLayer = ResolvedTopBarContentShadowLayer(
                blurRadius = VkTheme.shadow.elevated.blurRadius,
                spread = 0f,
                offset = Offset(0f, with(density) { defaults.iconSpacing.toPx() }),
                color = color,
            )
            ResolvedTopBarContentShadows(
                first = primaryLayer,
                second = secondaryLayer,
            )
        }
    }
}

/**
 * Produces the text shadows for the current blur mode, scroll state and appearance. When the
 * defaults enable content shadow, the primary paint is the resolved second layer and the secondary
 * paint is the first. Otherwise the primary is the theme's secondary shadow recoloured to black at
 * 30 percent of the scroll alpha, and there is no secondary. The visible flag combines a
 * fraction-based check from the defaults with rules for each preset.
 */
@Composable
private fun resolveTopBarTextShadows(
    blurMode: BlurMode,
    visible: Boolean,
    appearance: ContentShadow,
    alpha: State<Float>,
): ResolvedTopBarTextShadows {
    val topBarDefaults = AppTheme.topBarDefaults

    // The result of contentShadowEnabled picks the branch for both paints below and also takes
    // part in the calibrated and visible flags. It depends on mode, the scrolled flag and the
    // appearance together.
    val isShadowEnabled = topBarDefaults.contentShadowEnabled(
        mode = blurMode,
        scrolled = visible,
        shadow = appearance,
    )

    val appearancePreset = appearance.toContentShadowPreset()
    val resolvedShadows = resolveTopBarContentShadows(
        preset = appearancePreset,
    )

    // In the enabled branch the order is reversed: primary takes the second resolved layer, and
    // secondary below takes the first.
    val primaryPaint = if (isShadowEnabled) {
        resolvedShadows.second.toShadowPaint()
    } else {
        val secondaryShadow = VkTheme.shadow.secondary
        // This is keyed on the current alpha value, so the black copy is rebuilt whenever progress
        // changes. Alpha 0.5 gives black at 0.15, and alpha 0 gives a fully transparent shadow.
        // Reading alpha.value here also makes this composable recompose on every progress change
        // in the disabled branch.
        remember(alpha.value) {
            secondaryShadow.copy(
                color = Color.Black.copy(
                    alpha = alpha.value * 0.3f,
                ),
            )
        }
    }

    val secondaryPaint = if (isShadowEnabled) {
        resolvedShadows.first.toShadowPaint()
    } else {
        null
    }

    // derivedStateOf makes readers of isShadowVisible recompose only when the defaults' isVisible
    // result flips, not on every progress tick. The remember keys rebuild the derivation if the
    // defaults, the mode or the State object itself is replaced.
    val isShadowVisible by remember(
        topBarDefaults,
        blurMode,
        alpha,
    ) {
        derivedStateOf {
            topBarDefaults.isVisible(
                mode = blurMode,
                fraction = alpha.value,
            )
        }
    }

    // The calibrated flag is true only when content shadow is enabled and the preset is not
    // Legacy. Dynamic, StaticOverlay and None can all qualify.
    val isCalibrated = isShadowEnabled &&
            appearancePreset != TopBarContentShadowPreset.Legacy

    // Worked cases: Legacy is visible whenever isShadowVisible holds, even with content shadow
    // disabled. None is never visible. Dynamic and StaticOverlay need both isShadowVisible and
    // isShadowEnabled.
    val isVisible = isShadowVisible &&
            appearancePreset != TopBarContentShadowPreset.None &&
            (appearancePreset == TopBarContentShadowPreset.Legacy || isShadowEnabled)

    return ResolvedTopBarTextShadows(
        content = resolvedShadows,
        primary = primaryPaint,
        secondary = secondaryPaint,
        contentShadowEnabled = isShadowEnabled,
        calibratedContentShadowEnabled = isCalibrated,
        visible = isVisible,
    )
}

/**
 * Paints both resolved layers behind the element, each filling the shape's outline, blurred by its
 * blur radius, enlarged by its spread and moved by its offset. When disabled, or for the None
 * preset, the receiver is returned unchanged. composed is needed because resolving the layers
 * reads composition locals such as density and theme.
 */
internal fun Modifier.topBarElementShadow(
    enabled: Boolean,
    appearance: ContentShadow?,
    shape: Shape,
): Modifier = composed {
    val preset = appearance.toContentShadowPreset()

    if (enabled && preset != TopBarContentShadowPreset.None) {
        val resolvedShadows = resolveTopBarContentShadows(
            preset = preset,
        )

        // The outline and paints are created inside onDrawBehind, so they are built again on every
        // draw pass rather than once per size change.
        drawWithCache {
            onDrawBehind {
                // Nothing is drawn before layout gives a real size. This also keeps the spread
                // scale below from dividing by zero.
                if (size.width <= 0f || size.height <= 0f) return@onDrawBehind

                // The outline is created with the current layout direction, so direction-dependent
                // shapes mirror correctly in right-to-left layouts.
                val outline = shape.createOutline(size, layoutDirection, this)

                // The first layer is drawn before the second, so the second lands on top where
                // they overlap.
                listOf(resolvedShadows.first, resolvedShadows.second).forEach { shadow ->

                    val paint = Paint().apply {
                        // Compose Paint has no blur option, so the blur is set as a BlurMaskFilter
                        // on the underlying framework paint.
                        color = shadow.color
                        asFrameworkPaint().apply {
                            maskFilter = BlurMaskFilter(shadow.blurRadius, BlurMaskFilter.Blur.NORMAL)
                        }
                    }

                    // Enlarge the outline by `spread` on each side.
                    val scaleX = (2f * shadow.spread / size.width) + 1f
                    // Worked example: a width of 40 with spread 4 gives scaleX = 8/40 + 1 = 1.2,
                    // so the 40px shape draws 48px wide, 4px beyond each edge. Height is handled
                    // the same way.
                    val scaleY = (2f * shadow.spread / size.height) + 1f

                    drawIntoCanvas { canvas ->
                        try {
                            // save and restore in try/finally keep this layer's translate and
                            // scale from leaking into the next layer or into the element's own
                            // drawing, even if drawing throws.
                            canvas.save()

                            // The canvas is moved to the offset centre, scaled, then moved back by
                            // the centre. Scaling therefore happens around the element's centre,
                            // so the shape grows equally on every side, and the layer's offset
                            // then shifts the whole result.
                            canvas.translate(
                                dx = shadow.offset.x + center.x,
                                dy = shadow.offset.y + center.y,
                            )
                            canvas.scale(scaleX, scaleY)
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

/**
 * Instead of drawing here, attaches FrameShadowElement with the resolved layers; no shape is
 * passed to it. Like topBarElementShadow, it returns the receiver unchanged when disabled or for
 * None. It is composed because resolving the layers reads composition locals.
 */
private fun Modifier.topBarFrameShadow(
    enabled: Boolean,
    appearance: ContentShadow?,
): Modifier = composed {
    val appearancePreset = appearance.toContentShadowPreset()

    if (enabled && appearancePreset != TopBarContentShadowPreset.None) {
        val resolvedShadows = resolveTopBarContentShadows(
            preset = appearancePreset,
        )

        this.then(FrameShadowElement(resolvedShadows))
    } else {
        this
    }
}

/**
 * Scales a graphics layer so that its content grows by the layer's spread on every side. Blur,
 * colour and offset of the layer are not applied here. A spread of zero or less, or an unmeasured
 * size, returns early and leaves the scale at 1.
 */
private fun Modifier.applyTopBarLayerShadow(
    layer: ResolvedTopBarContentShadowLayer,
): Modifier = graphicsLayer {
    if (layer.spread <= 0f || size.width <= 0f || size.height <= 0f) {
        return@graphicsLayer
    }

    // Enlarge the layer by `spread` on each side.
    val scaleX = (layer.spread * 2f / size.width) + 1f
    // Worked example: a height of 24 with spread 3 gives 6/24 + 1 = 1.25. scaleX and scaleY are
    // computed separately, so a non-square layer is stretched unevenly.
    val scaleY = (layer.spread * 2f / size.height) + 1f

    this.scaleX = scaleX
    this.scaleY = scaleY
}

/**
 * Stores the appearance in the marker's stateHolder. Each of the three marker kinds has its own
 * branch because each assigns its own subclass property. It runs during composition, just before
 * the marker is rendered.
 */
private fun TopMarker.dispatchAppearance(
    appearance: ContentShadow?,
) {
    when (this) {
        is TopMarker.BadgeMarker -> stateHolder = appearance
        is TopMarker.ContentBadgeMarker -> stateHolder = appearance
        is TopMarker.CounterMarker -> stateHolder = appearance
    }
}

/**
 * Reads the path-data string of a drawable resource and parses it into a Path. The result is
 * cached per resId. An empty string yields null, and the context captured on the first composition
 * for that id is the one used.
 */
@Composable
fun rememberDrawablePath(resId: Int): Path? {
    val context = LocalContext.current
    return remember(resId) {
        val pathData = context.getPathData(resId)
        if (pathData.isEmpty()) {
            null
        } else {
            PathParser().parsePathString(pathData).toPath()
        }
    }
}

/**
 * Decides how an icon's shadow follows its drawable. Flat icons get IconShape.None, which
 * TopBarIconButton turns into a frame shadow. Other icons get IconShape.Custom wrapping the parsed
 * outline, or null when the drawable has no path data. The flat check is cached per resId.
 */
@Composable
fun rememberTopBarIconShadow(resId: Int): IconShape? {
    val resource = LocalResources.current
    val isFlatIcon = remember(resId) { resource.isFlatIcon(resId) }

    return if (isFlatIcon) {
        IconShape.None
    } else {
        rememberDrawablePath(resId)?.let(IconShape::Custom)
    }
}

/**
 * Draws one top bar icon inside a ComponentIconButton. The tint is the given one, or the defaults'
 * iconColor for the mode, progress and appearance. Behind the button, a circle in the defaults'
 * icon tint grows from nothing at progress 0 to half the button's smaller side at progress 1.
 * Under Lego, the icon gets a shadow chosen by its IconShape and writes its layout bounds into
 * rect. Without onClick the button is disabled.
 */
@Composable
private fun TopBarIconButton(
    blurMode: BlurMode,
    visible: Boolean,
    appearance: ContentShadow?,
    onClick: (() -> Unit)?,
    painter: Painter,
    contentDescription: String?,
    alpha: State<Float>,
    modifier: Modifier = Modifier,
    iconShape: IconShape? = null,
    tint: Color? = null,
    iconType: TopBar.Before.IconType? = null,
    rect: MutableState<Rect>? = null,
) = with(AppTheme.topBarDefaults) {
    val actualTint = tint ?: iconColor(
        mode = blurMode,
        progress = alpha.value,
        appearance = appearance,
    )

    // actionSize is a Dp. Its raw value is used below as the unit box size of a custom icon path.
    val iconSize = actionSize

    // The shadow choice: nothing outside Lego; a frame shadow for IconShape.None; an element
    // shadow in the icon's own outline for IconShape.Custom; and nothing for a null or any other
    // shape.
    val shapeModifier = when {
        !VkTheme.isLego -> Modifier
        // The enabled flag is computed from the same three inputs in both shadow branches, so
        // mode, scroll state and appearance together decide whether any shadow shows.
        iconShape == IconShape.None -> Modifier.topBarFrameShadow(
            enabled = contentShadowEnabled(
                mode = blurMode,
                scrolled = visible,
                shadow = appearance,
            ),
            appearance = appearance,
        )

        iconShape is IconShape.Custom -> Modifier.topBarElementShadow(
            enabled = contentShadowEnabled(
                mode = blurMode,
                scrolled = visible,
                shadow = appearance,
            ),
            appearance = appearance,
            shape = GenericShape { size, _ ->
                // The path is defined in icon units; scale it to the actual size.
                val scaleX = size.width / iconSize.value
                // Worked example: with actionSize 28.dp and an icon laid out at 70px, both scales
                // are 70/28 = 2.5, so a path drawn in a 28-unit box fills the icon. A non-square
                // size scales each axis on its own.
                val scaleY = size.height / iconSize.value
                // The path is added first and then the shape's whole path is transformed, so the
                // scale applies to the added outline.
                addPath(iconShape.path)
                val matrix = Matrix().apply {
                    scale(x = scaleX, y = scaleY)
                }
                transform(matrix)
            },
        )

        else -> Modifier
    }
    // Bounds are tracked only under Lego and only when a rect state is passed. Otherwise the
    // caller's rect keeps whatever it last held.
    val trackModifier = when {
        !VkTheme.isLego -> Modifier
        rect != null -> Modifier.trackLayoutBounds(rect)
        else -> Modifier
    }

    // getIconTint gives the colour of the scrim circle. getBeforeIconColor gives the ripple colour
    // and treats a missing icon type as the plain Icon kind.
    val shadowColor = getIconTint()
    val contentIconTint = getBeforeIconColor(iconType = iconType ?: TopBar.Before.IconType.Icon)

    ComponentIconButton(
        modifier = modifier.drawWithCache {
            onDrawBehind {
                // Worked example: a 44px button at progress 0.5 gets a radius of 22 × 0.5 = 11px.
                // Because alpha.value is read inside the draw lambda, progress changes only redraw
                // the circle and do not recompose.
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
        // The shadow modifier sits outside size, so it sees the icon's final size. Bounds tracking
        // comes after size, so rect receives the icon's own box. Content alpha from
        // LocalContentAlpha is applied last and fades icon and shadow together.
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

/**
 * Namespace for the slot types. TopBar itself holds no state and draws nothing.
 */
public class TopBar {

    /** Colour theme a top bar element is drawn for; Auto follows the current theme. */
    public enum class Theme { Auto, Dark, Light }

    /** Display mode of the bar's header part. */
    public sealed interface HeaderMode

    /** An item shown inline after the title. */
    public interface InlineAfter

    /** Slot before the title: a back, close or dropdown icon, or a text button. */
    public abstract class Before {
        /**
         * The bar's inputs, fed through the setters below. They are snapshot state, so Content
         * recomposes when the bar changes them. scrollProgressState holds a State object rather
         * than a value, so replacing it switches the progress source, while reading its value
         * follows progress.
         */
        internal var scrolledState: Boolean by mutableStateOf(false)
        /**
         * Starts as a private constant 0f state until setScrollProgress supplies the real source.
         */
        internal var scrollProgressState: State<Float> by mutableStateOf<State<Float>>(mutableStateOf(0f))
        internal var modeState: BlurMode by mutableStateOf(BlurMode.Regular)
        internal var contentShadowState: ContentShadow? by mutableStateOf<ContentShadow?>(null)

        public fun setScrolled(value: Boolean) {
            scrolledState = value
        }

        public fun setScrollProgress(value: State<Float>) {
            scrollProgressState = value
        }

        public fun setMode(value: BlurMode) {
            modeState = value
        }

        public fun setContentShadow(value: ContentShadow?) {
            contentShadowState = value
        }

        /**
         * Subclasses read the inputs set through the setters above when drawing. The modifier
         * comes from the bar's layout.
         */
        @Composable
        public abstract fun Content(modifier: Modifier)

        /** Kind of icon shown before the title; sizes, painters and tints are chosen per kind. */
        public enum class IconType { Icon, Dropdown, Close, Chevron }

        /**
         * Each constructor argument is mirrored into a snapshot-state property, so create can
         * update the remembered instance in place. Only properties that change invalidate the
         * composables that read them.
         */
        public class Icon private constructor(
            icon: Painter,
            contentDescription: String?,
            shape: IconShape?,
            onClick: (() -> Unit)?,
            topMarker: TopMarker?,
            tint: Color?,
            semanticsConfiguration: SemanticsConfiguration?,
            iconType: IconType,
        ) : Before() {
            public var icon: Painter by mutableStateOf(icon)
            public var contentDescription: String? by mutableStateOf(contentDescription)
            public var shape: IconShape? by mutableStateOf(shape)
            public var onClick: (() -> Unit)? by mutableStateOf(onClick)
            public var topMarker: TopMarker? by mutableStateOf(topMarker)
            public var tint: Color? by mutableStateOf(tint)
            public var semanticsConfiguration: SemanticsConfiguration? by mutableStateOf(semanticsConfiguration)
            public var iconType: IconType by mutableStateOf(iconType)
            /**
             * Written by trackLayoutBounds inside TopBarIconButton, which only happens under Lego.
             * Outside Lego it stays Rect.Zero.
             */
            private val rect = mutableStateOf(Rect.Zero)

            /** Bounds of the icon as last laid out (tracked under Lego only); Rect.Zero before that. */
            public val bounds: Rect get() = rect.value

            @Composable
            override fun Content(modifier: Modifier) {
                // The semantics configuration is applied to the wrapping Box, so it covers both
                // the icon button and its top marker.
                Box(modifier.applySemantics(semanticsConfiguration), contentAlignment = Alignment.Center) {
                    // A missing content shadow falls back to a new ContentShadow.Dynamic(). The
                    // scroll progress State is passed as alpha, so the tint and scrim circle
                    // follow it.
                    TopBarIconButton(
                        blurMode = modeState,
                        visible = scrolledState,
                        appearance = contentShadowState ?: ContentShadow.Dynamic(),
                        onClick = onClick,
                        painter = icon,
                        contentDescription = contentDescription,
                        alpha = scrollProgressState,
                        iconShape = shape,
                        tint = tint,
                        iconType = iconType,
                        rect = rect,
                    )
                    // The marker is aligned to the Box's top end and drawn in Regular mode with
                    // the current scrolled flag.
                    topMarker?.render(Modifier.align(Alignment.TopEnd), TopBarMode.Regular, scrolledState)
                }
            }

            public companion object {
                /** Remembered once; later calls push the new arguments into the same instance. */
                @Composable
                public fun create(
                    icon: Painter,
                    contentDescription: String? = null,
                    shape: IconShape? = null,
                    onClick: (() -> Unit)? = null,
                    topMarker: TopMarker? = null,
                    tint: Color? = null,
                    semanticsConfiguration: SemanticsConfiguration? = null,
                    iconType: IconType = IconType.Icon,
                ): Icon = remember {
                    // The constructor arguments matter only on the first composition. The
                    // assignments below also run then, but write equal values.
                    Icon(icon, contentDescription, shape, onClick, topMarker, tint, semanticsConfiguration, iconType)
                }.also {
                    // With mutableStateOf's default structural policy, writing an equal value does
                    // not invalidate readers. So only arguments that actually changed since the
                    // last composition cause recomposition of what reads them.
                    it.icon = icon
                    it.contentDescription = contentDescription
                    it.shape = shape
                    it.onClick = onClick
                    it.topMarker = topMarker
                    it.tint = tint
                    it.semanticsConfiguration = semanticsConfiguration
                    it.iconType = iconType
                }
            }
        }

        /** Text button before the title. */
        public class Button internal constructor(private val button: ButtonImpl) : Before() {
            @Composable
            override fun Content(modifier: Modifier) {
                // Drawing is handed entirely to the ButtonImpl. The scroll, mode and shadow inputs
                // from the setters are not passed on to it.
                button.Content(modifier)
            }

            public companion object {
                /**
                 * rememberButton takes ::Button as a factory, so the same helper can wrap one
                 * ButtonImpl both in this slot type and in After.Main.Button.
                 */
                @Composable
                public fun create(
                    text: String,
                    onClick: () -> Unit,
                    enabled: Boolean = true,
                    alpha: Float = 1f,
                    semanticsConfiguration: SemanticsConfiguration? = null,
                ): Button = rememberButton(text, onClick, enabled, alpha, semanticsConfiguration, ::Button)
            }
        }

        /** Icon of the given kind before the title, drawn with the kind's painter from the defaults. */
        public object LegoIcon {
            /**
             * The painter comes from the defaults for the given kind. No tint is passed, so
             * TopBarIconButton computes one from mode, progress and appearance. The kind also
             * picks the ripple colour.
             */
            @Composable
            public operator fun invoke(
                iconType: IconType,
                iconShape: IconShape? = null,
                iconDescription: String? = null,
                topMarker: TopMarker? = null,
                onClick: (() -> Unit)? = null,
                semanticsConfiguration: SemanticsConfiguration? = null,
            ): Icon = Icon.create(
                icon = AppTheme.topBarDefaults.getIconPainter(iconType),
                contentDescription = iconDescription,
                shape = iconShape,
                onClick = onClick,
                topMarker = topMarker,
                semanticsConfiguration = semanticsConfiguration,
                iconType = iconType,
            )
        }

        /** Avatar before the title; [fallback] is not drawn, [topTrading] is shown as the avatar's badge. */
        public class Avatar2 private constructor(
            main: ImageContent,
            fallback: List<ImageContent>,
            midContainer: Border,
            topTrading: SlotContent?,
            size: Dp?,
            onClick: (() -> Unit)?,
            onLongClick: (() -> Unit)?,
            semanticsConfiguration: SemanticsConfiguration?,
        ) : Before() {
            public var main: ImageContent by mutableStateOf(main)
            public var fallback: List<ImageContent> by mutableStateOf(fallback)
            public var midContainer: Border by mutableStateOf(midContainer)
            public var topTrading: SlotContent? by mutableStateOf(topTrading)
            public var size: Dp? by mutableStateOf(size)
            public var onClick: (() -> Unit)? by mutableStateOf(onClick)
            public var onLongClick: (() -> Unit)? by mutableStateOf(onLongClick)
            public var semanticsConfiguration: SemanticsConfiguration? by mutableStateOf(semanticsConfiguration)
            /**
             * Unlike Before.Icon, the avatar tracks its bounds in every theme, because
             * trackLayoutBounds is applied unconditionally below.
             */
            private val rect = mutableStateOf(Rect.Zero)

            /** Bounds of the avatar as last laid out; Rect.Zero before that. */
            public val bounds: Rect get() = rect.value

            @Composable
            override fun Content(modifier: Modifier) {
                // Local copies of the delegated properties allow the null checks to smart-cast,
                // and the click modifier uses one consistent pair of handlers.
                val click = onClick
                val longClick = onLongClick
                // Size falls back to vkDimens' avatar size when unset. The scroll, mode and shadow
                // inputs from the setters are not used for the avatar.
                VkAvatar(
                    content = main,
                    size = size ?: vkDimens().avatarSize,
                    badges = listOfNotNull(topTrading),
                    modifier = modifier
                        .applySemantics(semanticsConfiguration)
                        .then(
                            if (click != null || longClick != null) {
                                // With only a long-click handler, the short click is an empty
                                // lambda, so the avatar still counts as clickable and responds to
                                // presses.
                                Modifier.combinedClickable(onClick = click ?: {}, onLongClick = longClick)
                            } else {
                                Modifier
                            }
                        )
                        .trackLayoutBounds(rect),
                    border = midContainer,
                )
            }

            public companion object {
                @Composable
                public fun create(
                    main: ImageContent,
                    fallback: List<ImageContent> = emptyList(),
                    midContainer: Border = EmptyBorder,
                    topTrading: SlotContent? = null,
                    size: Dp? = null,
                    onClick: (() -> Unit)? = null,
                    onLongClick: (() -> Unit)? = null,
                    semanticsConfiguration: SemanticsConfiguration? = null,
                ): Avatar2 = remember {
                    // Same create pattern as Before.Icon: construct once, then write the current
                    // arguments into the remembered instance on every composition.
                    Avatar2(main, fallback, midContainer, topTrading, size, onClick, onLongClick, semanticsConfiguration)
                }.also {
                    it.main = main
                    it.fallback = fallback
                    it.midContainer = midContainer
                    it.topTrading = topTrading
                    it.size = size
                    it.onClick = onClick
                    it.onLongClick = onLongClick
                    it.semanticsConfiguration = semanticsConfiguration
                }
            }
        }

        /** Camera icon before the title. */
        public object Camera2 {
            /**
             * A Before.Icon with the camera painter and the default Icon kind. A given iconTint
             * overrides the colour TopBarIconButton would otherwise compute.
             */
            @Composable
            public fun create(
                iconDescription: String? = null,
                iconTint: Color? = null,
                onClick: (() -> Unit)? = null,
                semanticsConfiguration: SemanticsConfiguration? = null,
            ): Icon = Icon.create(
                icon = VkSdkIcons.CameraOutline28,
                contentDescription = iconDescription,
                onClick = onClick,
                tint = iconTint,
                semanticsConfiguration = semanticsConfiguration,
            )
        }

        /** Cancel (close) icon before the title. */
        public object Cancel {
            /**
             * Marked as the Close kind, which TopBarIconButton uses to pick the ripple colour
             * through getBeforeIconColor.
             */
            @Composable
            public fun create(
                iconDescription: String? = null,
                iconTint: Color? = null,
                onClick: (() -> Unit)? = null,
                semanticsConfiguration: SemanticsConfiguration? = null,
            ): Icon = Icon.create(
                icon = VkSdkIcons.Cancel24,
                contentDescription = iconDescription,
                onClick = onClick,
                tint = iconTint,
                semanticsConfiguration = semanticsConfiguration,
                iconType = IconType.Close,
            )
        }
    }

    /** Middle slot of the bar: the title, a search field or custom content. */
    public abstract class Middle {
        /**
         * The bar's inputs for the middle slot, stored as snapshot state and fed through the
         * setters below. Progress holds a State reference and stays null until set.
         */
        internal var progressState: State<Float>? by mutableStateOf<State<Float>?>(null)
        internal var modeState: BlurMode by mutableStateOf(BlurMode.Regular)
        internal var visibleState: Boolean by mutableStateOf(false)
        internal var actionState: ContentShadow? by mutableStateOf<ContentShadow?>(null)

        public fun setProgress(value: State<Float>?) {
            progressState = value
        }

        public fun setMode(value: BlurMode) {
            modeState = value
        }

        public fun setVisible(value: Boolean) {
            visibleState = value
        }

        public fun setAction(value: ContentShadow?) {
            actionState = value
        }

        @Composable
        public abstract fun Content(modifier: Modifier)

        /** A cell in the middle: [left] content (an avatar) with [middle] text beside it. */
        public class Cell(left: Left, middle: Cell.Middle) : TopBar.Middle() {
            public var left: Left by mutableStateOf(left)
            public var middle: Cell.Middle by mutableStateOf(middle)

            @Composable
            override fun Content(modifier: Modifier) {
                // Left and middle parts sit in a Row 8.dp apart and are centred vertically. The
                // left part is drawn first.
                Row(
                    modifier = modifier,
                    horizontalArrangement = Arrangement.spacedBy(8.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    left.Draw()
                    middle.Draw()
                }
            }

            public sealed class Left {
                @Composable
                internal abstract fun Draw()

                /** The cell's avatar; [fallback] is not drawn, [topTradingModel] is shown as its badge. */
                public class Avatar2 private constructor(
                    main: ImageContent,
                    fallback: List<ImageContent>,
                    midTrading: Border,
                    topTradingModel: SlotContent?,
                    onClick: (() -> Unit)?,
                    semanticsConfiguration: SemanticsConfiguration?,
                ) : Left() {
                    public var main: ImageContent by mutableStateOf(main)
                    public var fallback: List<ImageContent> by mutableStateOf(fallback)
                    public var midTrading: Border by mutableStateOf(midTrading)
                    public var topTradingModel: SlotContent? by mutableStateOf(topTradingModel)
                    public var onClick: (() -> Unit)? by mutableStateOf(onClick)
                    public var semanticsConfiguration: SemanticsConfiguration? by mutableStateOf(semanticsConfiguration)

                    @Composable
                    override fun Draw() {
                        // Drawn at the fixed avatar size from vkDimens. The click handler goes
                        // straight to VkAvatar, and the semantics modifier is applied on its own,
                        // ignoring any outer modifier.
                        VkAvatar(
                            content = main,
                            size = vkDimens().avatarSize,
                            badges = listOfNotNull(topTradingModel),
                            modifier = Modifier.applySemantics(semanticsConfiguration),
                            border = midTrading,
                            onClick = onClick,
                        )
                    }

                    public companion object {
                        @Composable
                        public operator fun invoke(
                            main: ImageContent,
                            fallback: List<ImageContent> = emptyList(),
                            midTrading: Border = EmptyBorder,
                            topTradingModel: SlotContent? = null,
                            onClick: (() -> Unit)? = null,
                            semanticsConfiguration: SemanticsConfiguration? = null,
                        ): Avatar2 = remember {
                            // Same pattern: constructed once per call site, then every composition
                            // writes the current arguments into the remembered instance.
                            Avatar2(main, fallback, midTrading, topTradingModel, onClick, semanticsConfiguration)
                        }.also {
                            it.main = main
                            it.fallback = fallback
                            it.midTrading = midTrading
                            it.topTradingModel = topTradingModel
                            it.onClick = onClick
                            it.semanticsConfiguration = semanticsConfiguration
                        }
                    }
                }
            }

            public sealed class Middle {
                @Composable
                internal abstract fun Draw()

                /** A title with an optional subtitle below it. */
                public class Text(
                    public val title: Title,
                    public val subtitle: Subtitle? = null,
                    public val semanticsConfiguration: SemanticsConfiguration? = null,
                ) : Cell.Middle() {
                    @Composable
                    override fun Draw() {
                        // Semantics are applied to the Column, so they cover both the title and
                        // the subtitle.
                        Column(Modifier.applySemantics(semanticsConfiguration)) {
                            title.Draw()
                            subtitle?.Draw()
                        }
                    }

                    /** One line of title text, then up to two marks after it; an overflowing title is cut. */
                    public class Title(
                        public val title: String,
                        public val overflow: Overflow = Overflow.None,
                        public val onClick: (() -> Unit)? = null,
                        public val along: Along? = null,
                        public val alongSecond: Along? = null,
                        public val semanticsConfiguration: SemanticsConfiguration? = null,
                    ) {
                        public enum class Overflow { None, Fade }

                        @Composable
                        internal fun Draw() {
                            val color = VkTheme.colors.text.textPrimary
                            val click = onClick
                            Row(verticalAlignment = Alignment.CenterVertically) {
                                // The click modifier comes before semantics, so the given
                                // configuration applies on top of the clickable's own semantics.
                                androidx.compose.material.Text(
                                    text = title,
                                    modifier = Modifier
                                        .then(if (click != null) Modifier.clickable(onClick = click) else Modifier)
                                        .applySemantics(semanticsConfiguration),
                                    color = color,
                                    style = VkTheme.typography.headline1SemiBold.style,
                                    maxLines = 1,
                                    overflow = TextOverflow.Clip,
                                )
                                // The marks follow the text in the same Row and use the title's
                                // text colour as tint. The second mark comes after the first.
                                along?.Draw(color)
                                alongSecond?.Draw(color)
                            }
                        }

                        public sealed class Along {
                            @Composable
                            internal abstract fun Draw(tint: Color)

                            /** The dropdown mark, described by [label]. */
                            public class Dropdown private constructor(label: String?) : Along() {
                                public var label: String? by mutableStateOf(label)

                                @Composable
                                override fun Draw(tint: Color) {
                                    // The mark is drawn with the defaults' back icon painter,
                                    // tinted like the title. label serves as its accessibility
                                    // description.
                                    VkIcon(
                                        painter = AppTheme.topBarDefaults.getBackIcon(),
                                        contentDescription = label,
                                        tint = tint,
                                    )
                                }

                                public companion object {
                                    @Composable
                                    public fun remember(label: String? = null): Dropdown =
                                        androidx.compose.runtime.remember { Dropdown(label) }.also { it.label = label }
                                }
                            }

                            /** An icon after the title. */
                            public class Icon private constructor(icon: Painter, contentDescription: String?) : Along() {
                                public var icon: Painter by mutableStateOf(icon)
                                public var contentDescription: String? by mutableStateOf(contentDescription)

                                @Composable
                                override fun Draw(tint: Color) {
                                    VkIcon(painter = icon, contentDescription = contentDescription, tint = tint)
                                }

                                public companion object {
                                    @Composable
                                    public fun remember(icon: Painter, contentDescription: String? = null): Icon =
                                        androidx.compose.runtime.remember { Icon(icon, contentDescription) }.also {
                                            it.icon = icon
                                            it.contentDescription = contentDescription
                                        }
                                }
                            }
                        }
                    }

                    /** One line of secondary text. */
                    public class Subtitle private constructor(
                        text: String,
                        semanticsConfiguration: SemanticsConfiguration?,
                    ) {
                        public var text: String by mutableStateOf(text)
                        public var semanticsConfiguration: SemanticsConfiguration? by mutableStateOf(semanticsConfiguration)

                        @Composable
                        internal fun Draw() {
                            // Always one line in the secondary text colour and footnote style;
                            // longer text ends with an ellipsis.
                            androidx.compose.material.Text(
                                text = text,
                                modifier = Modifier.applySemantics(semanticsConfiguration),
                                color = VkTheme.colors.text.textSecondary,
                                style = VkTheme.typography.footnote.style,
                                maxLines = 1,
                                overflow = TextOverflow.Ellipsis,
                            )
                        }

                        public companion object {
                            @Composable
                            public fun remember(text: String, semanticsConfiguration: SemanticsConfiguration? = null): Subtitle =
                                androidx.compose.runtime.remember { Subtitle(text, semanticsConfiguration) }.also {
                                    it.text = text
                                    it.semanticsConfiguration = semanticsConfiguration
                                }
                        }
                    }
                }
            }
        }

        /** Nothing in the middle. */
        public object Empty : Middle() {
            /**
             * Draws nothing and ignores the modifier, so the middle slot emits no layout at all.
             */
            @Composable
            override fun Content(modifier: Modifier) = Unit
        }

        /** Search field, in the middle of the bar or in its bottom part. */
        public class Search private constructor(
            hint: String,
            text: TextFieldValue,
            onValueChange: (TextFieldValue) -> Unit,
            voice: SearchRight?,
            right: SearchRight?,
            extra: SearchRight?,
            onSearchClicked: (() -> Unit)?,
            onSearchImeActionClicked: ((TextFieldValue) -> Unit)?,
            onClearIconClicked: (() -> Unit)?,
            semanticsConfiguration: SemanticsConfiguration?,
            requestFocus: Boolean,
            onFocus: (Boolean) -> Unit,
            overlayMode: OverlayMode,
        ) : Middle() {
            public var hint: String by mutableStateOf(hint)
            public var text: TextFieldValue by mutableStateOf(text)
            public var onValueChange: (TextFieldValue) -> Unit by mutableStateOf(onValueChange)
            public var voice: SearchRight? by mutableStateOf(voice)
            public var right: SearchRight? by mutableStateOf(right)
            public var extra: SearchRight? by mutableStateOf(extra)
            public var onSearchClicked: (() -> Unit)? by mutableStateOf(onSearchClicked)
            public var onSearchImeActionClicked: ((TextFieldValue) -> Unit)? by mutableStateOf(onSearchImeActionClicked)
            public var onClearIconClicked: (() -> Unit)? by mutableStateOf(onClearIconClicked)
            public var semanticsConfiguration: SemanticsConfiguration? by mutableStateOf(semanticsConfiguration)
            public var requestFocus: Boolean by mutableStateOf(requestFocus)
            public var onFocus: (Boolean) -> Unit by mutableStateOf(onFocus)
            public var overlayMode: OverlayMode by mutableStateOf(overlayMode)
            /**
             * Renaming the JVM setter avoids a signature clash with the public setBlurView
             * function, which also takes one VkBlurContentView? and returns Unit.
             */
            @set:JvmName("assignBlurView")
            private var blurView: VkBlurContentView? by mutableStateOf<VkBlurContentView?>(null)

            /** Native blur view drawn behind the field under the Lego theme. */
            public fun setBlurView(view: VkBlurContentView?) {
                blurView = view
            }

            @Composable
            override fun Content(modifier: Modifier) {
                // A local copy lets the null check smart-cast before the click modifier is built.
                val click = onSearchClicked
                // Modifier order: semantics, then focus reporting, then the optional click.
                // onFocus is called with the focus state on each focus change of the field, and
                // the blur view set through setBlurView is passed through as the blur content.
                VkSearchTextField(
                    textFieldValue = text,
                    hint = hint,
                    modifier = modifier
                        .applySemantics(semanticsConfiguration)
                        .onFocusChanged { onFocus(it.isFocused) }
                        .then(if (click != null) Modifier.clickable(onClick = click) else Modifier),
                    shouldRequestFocus = requestFocus,
                    voice = voice,
                    right = right,
                    extra = extra,
                    onImeAction = onSearchImeActionClicked,
                    onClear = onClearIconClicked,
                    overlayMode = overlayMode,
                    blurContentView = blurView,
                    onValueChange = onValueChange,
                )
            }

            public companion object {
                /** Remembered once; later calls push the new arguments into the same instance. */
                @Composable
                public fun create(
                    hint: String,
                    text: TextFieldValue,
                    onValueChange: (TextFieldValue) -> Unit,
                    voice: SearchRight? = null,
                    right: SearchRight? = null,
                    extra: SearchRight? = null,
                    onSearchClicked: (() -> Unit)? = null,
                    onSearchImeActionClicked: ((TextFieldValue) -> Unit)? = null,
                    onClearIconClicked: (() -> Unit)? = null,
                    semanticsConfiguration: SemanticsConfiguration? = null,
                    requestFocus: Boolean = false,
                    onFocus: (Boolean) -> Unit = {},
                    overlayMode: OverlayMode = OverlayMode.NONE,
                ): Search = remember {
                    // Constructed once per call site. The block below then writes every current
                    // argument into the instance, including the callbacks, so the field always
                    // uses the latest lambdas.
                    Search(
                        hint, text, onValueChange, voice, right, extra, onSearchClicked, onSearchImeActionClicked,
                        onClearIconClicked, semanticsConfiguration, requestFocus, onFocus, overlayMode,
                    )
                }.also {
                    it.hint = hint
                    it.text = text
                    it.onValueChange = onValueChange
                    it.voice = voice
                    it.right = right
                    it.extra = extra
                    it.onSearchClicked = onSearchClicked
                    it.onSearchImeActionClicked = onSearchImeActionClicked
                    it.onClearIconClicked = onClearIconClicked
                    it.semanticsConfiguration = semanticsConfiguration
                    it.requestFocus = requestFocus
                    it.onFocus = onFocus
                    it.overlayMode = overlayMode
                }
            }
        }

        /** Title with an optional subtitle below it, and optional content before them. */
        public class Text private constructor(title: Title, subtitle: Subtitle?) : Middle() {
            public var title: Title by mutableStateOf(title)
            public var subtitle: Subtitle? by mutableStateOf(subtitle)
            /**
             * before and semantics have no constructor parameters. They start null and are set
             * only through remember.
             */
            public var before: Content? by mutableStateOf<Content?>(null)
            public var semantics: SemanticsConfiguration? by mutableStateOf<SemanticsConfiguration?>(null)

            /** Centred in the bar. */
            @Composable
            override fun Content(modifier: Modifier) {
                // Same layout as BottomContent; only the horizontal alignment inside the column
                // differs.
                TextColumn(modifier, Alignment.CenterHorizontally)
            }

            /** Start-aligned, as drawn in the bar's bottom part. */
            @Composable
            public fun BottomContent(modifier: Modifier) {
                TextColumn(modifier, Alignment.Start)
            }

            @Composable
            private fun TextColumn(modifier: Modifier, alignment: Alignment.Horizontal) {
                // The Row places any before content at the start of the text column, vertically
                // centred. Semantics cover the whole row.
                Row(modifier.applySemantics(semantics), verticalAlignment = Alignment.CenterVertically) {
                    before?.Draw()
                    // The alignment positions the title and subtitle relative to each other inside
                    // the column. The Row itself always starts at its start edge.
                    Column(verticalArrangement = Arrangement.Center, horizontalAlignment = alignment) {
                        title.Content()
                        subtitle?.Content()
                    }
                }
            }

            public companion object {
                @Composable
                public fun remember(
                    title: Title,
                    subtitle: Subtitle? = null,
                    before: Content? = null,
                    semantics: SemanticsConfiguration? = null,
                ): Text =
                    androidx.compose.runtime.remember { Text(title, subtitle) }.also {
                        // Every call writes all four values, so passing null for before or
                        // semantics clears what an earlier composition set.
                        it.title = title
                        it.subtitle = subtitle
                        it.before = before
                        it.semantics = semantics
                    }

                /**
                 * Delegates to remember with the same arguments. semanticsConfiguration becomes
                 * the semantics property.
                 */
                @Composable
                public fun create(
                    title: Title,
                    subtitle: Subtitle? = null,
                    before: Content? = null,
                    semanticsConfiguration: SemanticsConfiguration? = null,
                ): Text = remember(title, subtitle, before, semanticsConfiguration)
            }

            /** An icon shown beside the title or the subtitle; [iconShadowPath] is its outline, if any. */
            public class Icon(
                public val icon: Painter,
                public val iconShadowPath: Path? = null,
            ) {
                @Composable
                internal fun Draw(tint: Color) {
                    // Drawn with no content description, tinted by the caller: the title or
                    // subtitle colour.
                    VkIcon(painter = icon, contentDescription = null, tint = tint)
                }

                public companion object {
                    /**
                     * Not composable and not remembered, so each call returns a new instance.
                     */
                    public fun create(icon: Painter, iconShadowPath: Path? = null): Icon = Icon(icon, iconShadowPath)
                }
            }

            /** Content drawn before the title and subtitle. */
            public sealed class Content {
                @Composable
                internal abstract fun Draw()

                /** An icon in [tintColor]. */
                public class IconContent private constructor(
                    public val iconId: Painter,
                    public val tintColor: Color,
                    public val contentDescription: String?,
                    public val semanticsConfiguration: SemanticsConfiguration?,
                ) : Content() {
                    @Composable
                    override fun Draw() {
                        // The icon is drawn in its own tintColor rather than the surrounding text
                        // colour, with its semantics applied to the icon alone.
                        VkIcon(
                            painter = iconId,
                            contentDescription = contentDescription,
                            modifier = Modifier.applySemantics(semanticsConfiguration),
                            tint = tintColor,
                        )
                    }

                    public companion object {
                        /**
                         * A plain factory: no composition is needed and nothing is remembered.
                         */
                        public fun create(
                            iconId: Painter,
                            tintColor: Color,
                            contentDescription: String? = null,
                            semanticsConfiguration: SemanticsConfiguration? = null,
                        ): IconContent = IconContent(iconId, tintColor, contentDescription, semanticsConfiguration)
                    }
                }

                /** An avatar of the top bar's avatar size. */
                public class Avatar2 private constructor(
                    public val content: ImageContent,
                    public val badges: List<SlotContent>,
                    public val border: Border,
                    public val overlay: ImageOverlay,
                    public val semanticsConfiguration: SemanticsConfiguration?,
                ) : Content() {
                    @Composable
                    override fun Draw() {
                        // Always drawn at the avatar size from vkDimens, with the given badges,
                        // border and overlay.
                        VkAvatar(
                            content = content,
                            size = vkDimens().avatarSize,
                            badges = badges,
                            modifier = Modifier.applySemantics(semanticsConfiguration),
                            border = border,
                            overlay = overlay,
                        )
                    }

                    public companion object {
                        public fun create(
                            content: ImageContent,
                            badges: List<SlotContent> = emptyList(),
                            border: Border = EmptyBorder,
                            overlay: ImageOverlay = EmptyOverlay,
                            semanticsConfiguration: SemanticsConfiguration? = null,
                        ): Avatar2 = Avatar2(content, badges, border, overlay, semanticsConfiguration)
                    }
                }
            }

            /**
             * Title text of Middle.Text. Every field is snapshot state. alongWith,
             * typographyOverride and multiline have no constructor parameters and are set only
             * through remember.
             */
            public class Title private constructor(
                text: String,
                size: Size,
                onClick: (() -> Unit)?,
                semantics: SemanticsConfiguration?,
            ) {
                public var text: String by mutableStateOf(text)
                public var size: Size by mutableStateOf(size)
                public var onClick: (() -> Unit)? by mutableStateOf(onClick)
                public var semantics: SemanticsConfiguration? by mutableStateOf(semantics)
                public var alongWith: Along? by mutableStateOf<Along?>(null)
                public var typographyOverride: TextStyle? by mutableStateOf<TextStyle?>(null)
                public var multiline: Boolean by mutableStateOf(false)
                /**
                 * Written by trackLayoutBounds in Content when the text is laid out.
                 */
                private val positionState = mutableStateOf(Rect.Zero)

                /** Bounds of the title text as last laid out; Rect.Zero before that. */
                public val position: Rect get() = positionState.value

                public enum class Size { Small, Medium }

                @Composable
                internal fun Content() {
                    // Small selects title3SemiBold and Medium selects title2SemiBold. A set
                    // typographyOverride replaces either one.
                    val spec = if (size == Size.Small) VkTheme.typography.title3SemiBold else VkTheme.typography.title2SemiBold
                    val click = onClick
                    val color = VkTheme.colors.text.textPrimary
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        // multiline lifts the line limit to Int.MAX_VALUE, so the ellipsis then
                        // applies only when the available height cuts the text.
                        androidx.compose.material.Text(
                            text = text,
                            modifier = Modifier
                                .then(if (click != null) Modifier.clickable(onClick = click) else Modifier)
                                .applySemantics(semantics)
                                .trackLayoutBounds(positionState),
                            color = color,
                            style = typographyOverride ?: spec.style,
                            maxLines = if (multiline) Int.MAX_VALUE else 1,
                            overflow = TextOverflow.Ellipsis,
                        )
                        // The along element follows the text and uses the title's primary text
                        // colour as tint.
                        alongWith?.Draw(color)
                    }
                }

                /** What follows the title: a dropdown mark or up to two icons. */
                public sealed class Along {
                    @Composable
                    internal abstract fun Draw(tint: Color)

                    /** The dropdown mark, described by [label]; [icon] is its outline, if any. */
                    public class Dropdown private constructor(label: String?, icon: Path?) : Along() {
                        public var label: String? by mutableStateOf(label)
                        public var icon: Path? by mutableStateOf(icon)

                        @Composable
                        override fun Draw(tint: Color) {
                            // Drawn with the defaults' back icon painter in the given tint. label
                            // is its accessibility description.
                            VkIcon(
                                painter = AppTheme.topBarDefaults.getBackIcon(),
                                contentDescription = label,
                                tint = tint,
                            )
                        }

                        public companion object {
                            @Composable
                            public fun remember(label: String? = null, icon: Path? = null): Dropdown =
                                androidx.compose.runtime.remember { Dropdown(label, icon) }.also {
                                    it.label = label
                                    it.icon = icon
                                }

                            /**
                             * Maps contentDescription to label and path to icon, then uses the
                             * same remember.
                             */
                            @Composable
                            public fun create(contentDescription: String? = null, path: Path? = null): Dropdown =
                                remember(contentDescription, path)
                        }
                    }

                    /** One icon, [alongCompanion], and an optional [additional] one after it. */
                    public class Icon private constructor(
                        alongCompanion: TopBar.Middle.Text.Icon,
                        additional: TopBar.Middle.Text.Icon?,
                    ) : Along() {
                        public var alongCompanion: TopBar.Middle.Text.Icon by mutableStateOf(alongCompanion)
                        public var additional: TopBar.Middle.Text.Icon? by mutableStateOf(additional)

                        @Composable
                        override fun Draw(tint: Color) {
                            // The companion icon is drawn first and the additional one after it,
                            // both in the caller's tint.
                            alongCompanion.Draw(tint)
                            additional?.Draw(tint)
                        }

                        public companion object {
                            @Composable
                            public fun remember(
                                alongCompanion: TopBar.Middle.Text.Icon,
                                additional: TopBar.Middle.Text.Icon? = null,
                            ): Icon = androidx.compose.runtime.remember { Icon(alongCompanion, additional) }.also {
                                it.alongCompanion = alongCompanion
                                it.additional = additional
                            }
                        }
                    }

                    /** Up to two icons after the title, built as an [Icon]. */
                    public abstract class Icons private constructor() {
                        public companion object {
                            @Composable
                            public fun create(
                                icon1: TopBar.Middle.Text.Icon,
                                icon2: TopBar.Middle.Text.Icon? = null,
                            ): Icon = Icon.remember(icon1, icon2)
                        }
                    }
                }

                public companion object {
                    @Composable
                    public fun remember(
                        text: String,
                        size: Size = Size.Small,
                        onClick: (() -> Unit)? = null,
                        semantics: SemanticsConfiguration? = null,
                        alongWith: Along? = null,
                        typographyOverride: TextStyle? = null,
                        multiline: Boolean = false,
                    ): Title = androidx.compose.runtime.remember { Title(text, size, onClick, semantics) }.also {
                        // Every call writes all seven values, so defaults passed later reset
                        // earlier settings such as multiline or typographyOverride.
                        it.text = text
                        it.size = size
                        it.onClick = onClick
                        it.semantics = semantics
                        it.alongWith = alongWith
                        it.typographyOverride = typographyOverride
                        it.multiline = multiline
                    }

                    /**
                     * Maps style to alongWith and isMultiline to multiline. size stays Small and
                     * typographyOverride stays null, because create does not pass them.
                     */
                    @Composable
                    public fun create(
                        text: String,
                        style: Along? = null,
                        onClick: (() -> Unit)? = null,
                        semanticsConfiguration: SemanticsConfiguration? = null,
                        isMultiline: Boolean = false,
                    ): Title = remember(
                        text = text,
                        onClick = onClick,
                        semantics = semanticsConfiguration,
                        alongWith = style,
                        multiline = isMultiline,
                    )
                }
            }

            /**
             * Subtitle line of Middle.Text. Only text and semantics are constructor parameters;
             * the rest start at their defaults and are set through remember.
             */
            public class Subtitle private constructor(text: String, semantics: SemanticsConfiguration?) {
                public var text: String by mutableStateOf(text)
                public var semantics: SemanticsConfiguration? by mutableStateOf(semantics)
                public var dotColor: Color? by mutableStateOf<Color?>(null)
                public var textColor: Color? by mutableStateOf<Color?>(null)
                public var athwart: TopBar.Middle.Text.Icon? by mutableStateOf<TopBar.Middle.Text.Icon?>(null)
                public var rank: String? by mutableStateOf<String?>(null)
                public var fontOverride: TextStyle? by mutableStateOf<TextStyle?>(null)
                public var maxLines: Int by mutableStateOf(1)
                public var overflow: OverflowMode? by mutableStateOf<OverflowMode?>(null)

                @Composable
                internal fun Content() {
                    // textColor falls back to the secondary text colour. The same colour tints the
                    // athwart icon and the rank text.
                    val color = textColor ?: VkTheme.colors.text.textSecondary
                    val style = fontOverride ?: VkTheme.typography.footnote.style
                    // Order inside the Row: athwart icon, coloured dot, subtitle text, then rank,
                    // each 4.dp apart and vertically centred.
                    Row(
                        horizontalArrangement = Arrangement.spacedBy(4.dp),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        athwart?.Draw(color)
                        // A non-null dotColor draws a 6.dp circle filled with that colour.
                        dotColor?.let { dot ->
                            Box(Modifier.size(6.dp).background(dot, CircleShape))
                        }
                        androidx.compose.material.Text(
                            text = text,
                            modifier = Modifier.applySemantics(semantics),
                            color = color,
                            style = style,
                            maxLines = maxLines,
                            overflow = when (overflow) {
                                // Clip keeps the text clipped and null ellipsizes. Because the
                                // when is used as an expression, any new OverflowMode value needs
                                // a branch here.
                                OverflowMode.Clip -> TextOverflow.Clip
                                null -> TextOverflow.Ellipsis
                            },
                        )
                        // The rank is drawn in the same colour and style, limited to one line,
                        // without the subtitle's semantics.
                        rank?.let { rankText ->
                            androidx.compose.material.Text(text = rankText, color = color, style = style, maxLines = 1)
                        }
                    }
                }

                public companion object {
                    @Composable
                    public fun remember(
                        text: String,
                        semantics: SemanticsConfiguration? = null,
                        dotColor: Color? = null,
                        textColor: Color? = null,
                        athwart: TopBar.Middle.Text.Icon? = null,
                        rank: String? = null,
                        fontOverride: TextStyle? = null,
                        maxLines: Int = 1,
                        overflow: OverflowMode? = null,
                    ): Subtitle =
                        androidx.compose.runtime.remember { Subtitle(text, semantics) }.also {
                            it.text = text
                            it.semantics = semantics
                            it.dotColor = dotColor
                            it.textColor = textColor
                            it.athwart = athwart
                            it.rank = rank
                            it.fontOverride = fontOverride
                            it.maxLines = maxLines
                            it.overflow = overflow
                        }

                    /**
                     * Maps subtitle to text and icon to athwart. dotColor, textColor, rank and
                     * fontOverride stay null.
                     */
                    @Composable
                    public fun create(
                        subtitle: String,
                        maxLines: Int = 1,
                        overflow: OverflowMode? = null,
                        icon: TopBar.Middle.Text.Icon? = null,
                        semanticsConfiguration: SemanticsConfiguration? = null,
                    ): Subtitle = remember(
                        text = subtitle,
                        semantics = semanticsConfiguration,
                        athwart = icon,
                        maxLines = maxLines,
                        overflow = overflow,
                    )
                }
            }
        }
    }

    /**
     * Trailing area of the bar. Its progress, blur mode, visibility and shadow appearance are
     * snapshot state on the After itself, separate from the same-named fields on each Main and
     * Extra item.
     */
    public abstract class After {

        public companion object {

            /**
             * Builds a remembered After from one Main item and up to three Extra items through
             * After.remember.
             */
            @Composable
            public operator fun invoke(
                main: Main,
                extra: Extra? = null,
                secondExtra: Extra? = null,
                thirdExtra: Extra? = null,
                configuration: SemanticsConfiguration? = null
            ): After = After.remember(main, extra, secondExtra, thirdExtra, configuration)

            /**
             * Builds a remembered After from up to four Main items through After.remember.
             */
            @Composable
            public operator fun invoke(
                slot1: Main,
                slot2: Main? = null,
                slot3: Main? = null,
                slot4: Main? = null,
                configuration: SemanticsConfiguration? = null
            ): After = After.remember(slot1, slot2, slot3, slot4, configuration)
        }

        /**
         * Holds a State reference, so the bar can swap the progress source while readers still
         * follow its value.
         */
        public var progressState: State<Float> by mutableStateOf<State<Float>>(mutableStateOf(0f))
        /**
         * derivedProgress reads through progressState, so it follows both a newly assigned State
         * object and value changes of the current one.
         */
        public val derivedProgress: State<Float> = derivedStateOf {
            progressState.value
        }

        public var style: BlurMode by mutableStateOf(BlurMode.Regular)
        public var visible: Boolean by mutableStateOf(false)
        public var action: ContentShadow? by mutableStateOf<ContentShadow?>(null)

        @Composable
        public abstract fun Content(modifier: Modifier)

        /**
         * Base of the main trailing items. Each keeps its own blur mode, visibility and shadow
         * appearance, and reports its laid-out bounds through TopBarBoundsProvider.
         */
        public abstract class Main : TopBarBoundsProvider {
            // Subclasses hand this MutableState to trackLayoutBounds, which writes the bounds into
            // it. It is Rect.Zero until the first layout. The setter is private, so the state
            // object is never replaced.
            public var boundsState: MutableState<Rect> = mutableStateOf(Rect.Zero)
                private set
            // Delegated to the state, so readers of bounds in composition or snapshot observers
            // are notified when the layout moves.
            override val bounds: Rect by boundsState

            public var style: BlurMode by mutableStateOf(BlurMode.Regular)
            public var visible: Boolean by mutableStateOf(false)
            public var action: ContentShadow? by mutableStateOf<ContentShadow?>(null)

            // Reads fraction.value during composition, so the caller recomposes on every progress
            // change. The colour comes from this item's style and action.
            @Composable
            public fun tintColor(fraction: State<Float>): Color =
                AppTheme.topBarDefaults.iconColor(style, fraction.value, action)

            // A member extension, usable only inside a Main's scope. A shadow is added only under
            // Lego and when the defaults enable it for this item's style, visibility and action.
            public fun Modifier.frameShadowModifier(): Modifier = composed {
                val hasShadow = if (VkTheme.isLego) {
                    AppTheme.topBarDefaults.contentShadowEnabled(style, visible, action)
                } else {
                    false
                }
                topBarFrameShadow(hasShadow, action)
            }

            @Composable
            public abstract fun Content(modifier: Modifier, fraction: State<Float>)

            // Trailing avatar with an element shadow in the avatar's shape. Its click handler can
            // only be changed through the companion invoke.
            public class Avatar private constructor(
                content: ImageContent,
                badges: BadgeList,
                border: Border = EmptyBorder,
                overlay: ImageOverlay = EmptyOverlay,
                size: Dp?,
                onClick: (() -> Unit)?,
                semanticsConfiguration: SemanticsConfiguration? = null
            ) : Main() {
                public var content: ImageContent by mutableStateOf(content)
                public var badgesList: BadgeList by mutableStateOf(badges)
                public var border: Border by mutableStateOf(border)
                public var overlay: ImageOverlay by mutableStateOf(overlay)
                public var size: Dp? by mutableStateOf(size)
                public var onClick: (() -> Unit)? by mutableStateOf(onClick)
                    private set
                public var semantics: SemanticsConfiguration? by mutableStateOf(semanticsConfiguration)

                @Composable
                override fun Content(modifier: Modifier, fraction: State<Float>) {
                    val avatarSize = vkDimens().avatarSize
                    // The shadow shape comes from avatarDefaults at the default avatar size, even
                    // when the size property overrides the drawn size.
                    val shadowModifier = modifier
                        .topBarElementShadow(
                            AppTheme.topBarDefaults.contentShadowEnabled(style, visible, action),
                            action,
                            avatarDefaults().shape(avatarSize)
                        )
                        .applySemantics(semantics)
                    // Bounds tracking, the click area and the shadow all sit outside the padding,
                    // so the tracked bounds and touch target include avatarPadding around the
                    // avatar. Without onClick the clickable is disabled.
                    val avatarModifier = shadowModifier
                        .trackLayoutBounds(boundsState)
                        .clickable(enabled = onClick != null, onClick = onClick ?: {})
                        .padding(vkDimens().avatarPadding)
                    VkAvatar(
                        content = content,
                        size = size ?: avatarSize,
                        border = border,
                        overlay = overlay,
                        badges = badgesList,
                        modifier = avatarModifier
                    )
                }

                public companion object {
                    @Composable
                    public operator fun invoke(
                        content: ImageContent,
                        badges: BadgeList,
                        border: Border = EmptyBorder,
                        overlay: ImageOverlay = EmptyOverlay,
                        size: Dp? = vkDimens().avatarSize,
                        onClick: (() -> Unit)? = null,
                        configuration: SemanticsConfiguration? = null
                    ): Avatar {
                        // Remembered without keys. The constructor arguments matter only once, and
                        // the assignments below push the current values on every composition.
                        val result = remember {
                            Avatar(
                                content,
                                badges,
                                border,
                                overlay,
                                size,
                                onClick,
                                configuration
                            )
                        }
                        result.content = content
                        result.badgesList = badges
                        result.border = border
                        result.overlay = overlay
                        result.size = size
                        result.onClick = onClick
                        result.semantics = configuration
                        return result
                    }
                }
            }

            public class Button internal constructor(
                private val buttonImpl: ButtonImpl
            ) : Main() {

                @Composable
                override fun Content(modifier: Modifier, fraction: State<Float>) {
                    // The shadow uses the medium button shape. Bounds are tracked after the shadow
                    // modifier, so they describe the button's own layout box.
                    buttonImpl.Content(
                        modifier
                            .topBarElementShadow(
                                AppTheme.topBarDefaults.contentShadowEnabled(style, visible, action),
                                action,
                                buttonDefaults.shape(ButtonSize.Medium)
                            )
                            .trackLayoutBounds(boundsState)
                    )
                }

                public companion object {
                    @Composable
                    public operator fun invoke(
                        text: String,
                        onClick: () -> Unit,
                        enabled: Boolean = true,
                        alpha: Float = 1f,
                        configuration: SemanticsConfiguration? = null,
                    ): Button = rememberButton(text, onClick, enabled, alpha, configuration, ::Button)
                }
            }

            public object Close {
                @Composable
                public operator fun invoke(
                    iconShape: IconShape? = null,
                    onClick: (() -> Unit)? = null,
                    configuration: SemanticsConfiguration? = null,
                    expansionTransition: ExpansionTransition? = null
                ): Main {
                    // The progress is clamped to the range 0 to 1, and is null when no transition
                    // is given. For example, 1.4 becomes 1.0.
                    val progress = expansionTransition?.progress?.coerceIn(0f, 1f)
                    // The icon counts as non-interactive only when a transition is given and it
                    // says it is not interactive. Without a transition it is always interactive.
                    val isNonInteractive = expansionTransition != null && !expansionTransition.isInteractive
                    val isInteractive = !isNonInteractive
                    val icon = if (VkTheme.isLego) {
                        VkSdkIcons.Cancel24
                    } else {
                        VkSdkIcons.Cancel24
                    }
                    // A wrapper exists only with a transition. At progress 0 it emits nothing, so
                    // the icon button is not composed at all.
                    val iconWrapperContent: (@Composable (iconContent: @Composable () -> Unit) -> Unit)? =
                        if (progress != null) {
                            { iconContent ->
                                if (progress > 0f) {
                                    // The scale never drops below 0.6, while alpha follows
                                    // progress directly. Progress 0.3 gives scale 0.6 and alpha
                                    // 0.3; progress 0.8 gives 0.8 for both.
                                    val scale = max(0.6f, progress)
                                    var layerModifier = Modifier.graphicsLayer(
                                        scaleX = scale,
                                        scaleY = scale,
                                        alpha = progress
                                    )
                                    if (!isInteractive) {
                                        // While the transition is not interactive the icon is hidden from accessibility.
                                        layerModifier = layerModifier.clearAndSetSemantics { }
                                    }
                                    Box(layerModifier) {
                                        iconContent()
                                    }
                                }
                            }
                        } else {
                            null
                        }
                    // A non-interactive close drops onClick, which disables the button, and drops
                    // the semantics configuration. This builds on Main.Icon's remembered instance
                    // at this call site.
                    return Icon.invoke(
                        icon = icon,
                        iconShape = iconShape,
                        onClick = if (isNonInteractive) null else onClick,
                        configuration = if (!isNonInteractive) configuration else null,
                        iconWrapperContent = iconWrapperContent
                    )
                }

                /**
                 * A data class, so two transitions with equal progress and interactivity compare
                 * equal.
                 */
                public data class ExpansionTransition(
                    val progress: Float,
                    val isInteractive: Boolean
                )
            }

            // A Main.Icon using the VkSdkIcons.Add24 painter, with default tint and no marker.
            public object Done {
                @Composable
                public operator fun invoke(
                    iconShape: IconShape? = null,
                    onClick: (() -> Unit)? = null,
                    configuration: SemanticsConfiguration? = null
                ): Main = Icon.invoke(
                    icon = VkSdkIcons.Add24,
                    iconShape = iconShape,
                    onClick = onClick,
                    configuration = configuration
                )
            }

            // Trailing icon item: a TopBarIconButton in a fixed-size Box, with an optional top
            // marker and an optional wrapper composable around the button.
            public class Icon private constructor(
                icon: Painter,
                iconDescription: String?,
                iconShadow: IconShape?,
                onClick: (() -> Unit)?,
                topMarker: TopMarker?,
                customTint: Color? = null,
                semanticsConfiguration: SemanticsConfiguration?,
                iconWrapperContent: (@Composable (iconContent: @Composable () -> Unit) -> Unit)?,
            ) : Main() {
                public var icon: Painter by mutableStateOf(icon)
                public var customTint: Color? by mutableStateOf(customTint)
                public var iconDescription: String? by mutableStateOf(iconDescription)
                public var iconShadow: IconShape? by mutableStateOf(iconShadow)
                public var onClick: (() -> Unit)? by mutableStateOf(onClick)
                public var topMarker: TopMarker? by mutableStateOf(topMarker)
                public var semanticsConfiguration: SemanticsConfiguration? by mutableStateOf(semanticsConfiguration)
                public var iconWrapperContent: (@Composable (iconContent: @Composable () -> Unit) -> Unit)? by mutableStateOf(
                    iconWrapperContent
                )

                /**
                 * Reads boundsState directly, giving the same value as the base class's delegated
                 * property.
                 */
                override val bounds: Rect
                    get() = boundsState.value

                @Composable
                override fun Content(modifier: Modifier, fraction: State<Float>) {
                    // The Box is sized to the defaults' size for the plain Icon kind, so every
                    // trailing icon gets the same footprint. Semantics are applied after the size.
                    val semanticsModifier = modifier
                        .size(AppTheme.topBarDefaults.getIconSize(TopBar.Before.IconType.Icon))
                        .applySemantics(semanticsConfiguration)
                    // Outside Lego the Box writes the bounds. Under Lego, TopBarIconButton writes
                    // them from the icon through rect. Either way only one modifier writes
                    // boundsState.
                    val boxModifier = if (!VkTheme.isLego) {
                        semanticsModifier.then(Modifier.trackLayoutBounds(boundsState))
                    } else {
                        semanticsModifier
                    }
                    Box(
                        modifier = boxModifier,
                        contentAlignment = Alignment.Center
                    ) {
                        // The button is wrapped in a lambda so a wrapper can place it inside its
                        // own layer. An empty Modifier is passed because the size is already set
                        // on the Box.
                        val iconContent: @Composable () -> Unit = {
                            TopBarIconButton(
                                style,
                                visible,
                                action,
                                onClick,
                                icon,
                                iconDescription,
                                fraction,
                                Modifier,
                                iconShadow,
                                customTint,
                                rect = boundsState
                            )
                        }
                        // Without a wrapper the button is drawn directly. With a wrapper, whether
                        // and how it draws is up to the wrapper; Close's wrapper skips it at
                        // progress 0.
                        iconWrapperContent?.invoke(iconContent) ?: iconContent()
                        // The marker gets its own clickable with no indication that calls the same
                        // onClick, so tapping it triggers the item's action without a ripple. It
                        // is disabled when onClick is null.
                        topMarker?.let { marker ->
                            Box(
                                Modifier
                                    .align(Alignment.TopEnd)
                                    .clickable(
                                        interactionSource = remember { MutableInteractionSource() },
                                        indication = null,
                                        enabled = onClick != null,
                                        onClick = onClick ?: {}
                                    )
                            ) {
                                // The item's appearance is written into the marker during
                                // composition, just before it renders with the item's visibility.
                                marker.dispatchAppearance(action)
                                marker.render(Modifier, TopBarMode.Regular, visible)
                            }
                        }
                    }
                }

                /**
                 * iconShape is stored as iconShadow and tint as customTint. Every composition
                 * writes all eight values into the remembered instance.
                 */
                public companion object {
                    @Composable
                    public operator fun invoke(
                        icon: Painter,
                        iconDescription: String? = null,
                        iconShape: IconShape? = null,
                        onClick: (() -> Unit)? = null,
                        topMarker: TopMarker? = null,
                        tint: Color? = null,
                        configuration: SemanticsConfiguration? = null,
                        iconWrapperContent: (@Composable (iconContent: @Composable () -> Unit) -> Unit)? = null,
                    ): Icon {
                        val result = remember {
                            Icon(
                                icon,
                                iconDescription,
                                iconShape,
                                onClick,
                                topMarker,
                                tint,
                                configuration,
                                iconWrapperContent,
                            )
                        }
                        result.icon = icon
                        result.iconDescription = iconDescription
                        result.iconShadow = iconShape
                        result.onClick = onClick
                        result.topMarker = topMarker
                        result.customTint = tint
                        result.semanticsConfiguration = configuration
                        result.iconWrapperContent = iconWrapperContent
                        return result
                    }
                }
            }

            // A Main.Icon using the VkSdkIcons.MoreHorizontal28 painter, with default tint and no
            // marker.
            public object More {
                @Composable
                public operator fun invoke(
                    iconShape: IconShape? = null,
                    onClick: (() -> Unit)? = null,
                    configuration: SemanticsConfiguration? = null
                ): Main = Icon.invoke(
                    icon = VkSdkIcons.MoreHorizontal28,
                    iconShape = iconShape,
                    onClick = onClick,
                    configuration = configuration
                )
            }

            public sealed class ProgressIndicator : Main() {
                public companion object {
                    /**
                     * Delegates to ProgressIndicator.remember with the given tint.
                     */
                    @Composable
                    public operator fun invoke(tint: Color): ProgressIndicator {
                        return ProgressIndicator.remember(tint)
                    }
                }
            }
        }

        /**
         * Base of the extra trailing items. It has the same bounds tracking, per-item style,
         * visibility and shadow state, tint helper and frame-shadow modifier as Main.
         */
        public abstract class Extra : TopBarBoundsProvider {
            public var boundsState: MutableState<Rect> = mutableStateOf(Rect.Zero)
                private set
            override val bounds: Rect by boundsState

            public var style: BlurMode by mutableStateOf(BlurMode.Regular)
            public var visible: Boolean by mutableStateOf(false)
            public var action: ContentShadow? by mutableStateOf<ContentShadow?>(null)

            @Composable
            public fun tintColor(fraction: State<Float>): Color =
                AppTheme.topBarDefaults.iconColor(style, fraction.value, action)

            public fun Modifier.frameShadowModifier(): Modifier = composed {
                val hasShadow = if (VkTheme.isLego) {
                    AppTheme.topBarDefaults.contentShadowEnabled(style, visible, action)
                } else {
                    false
                }
                topBarFrameShadow(hasShadow, action)
            }

            @Composable
            public abstract fun Content(modifier: Modifier, fraction: State<Float>)

            /**
             * Extra counterpart of Main.Icon, laid out the same way: fixed-size Box,
             * TopBarIconButton, optional wrapper and top marker.
             */
            public class Icon private constructor(
                icon: Painter,
                iconDescription: String?,
                iconShadow: IconShape? = null,
                onClick: (() -> Unit)?,
                topMarker: TopMarker?,
                customTint: Color?,
                semanticsConfiguration: SemanticsConfiguration?,
                iconWrapperContent: (@Composable (iconContent: @Composable () -> Unit) -> Unit)?,
            ) : Extra(), TopBarBoundsProvider {
                public var icon: Painter by mutableStateOf(icon)
                public var customTint: Color? by mutableStateOf(customTint)
                public var iconDescription: String? by mutableStateOf(iconDescription)
                public var iconShadow: IconShape? by mutableStateOf(iconShadow)
                public var onClick: (() -> Unit)? by mutableStateOf(onClick)
                public var topMarker: TopMarker? by mutableStateOf(topMarker)
                public var semanticsConfiguration: SemanticsConfiguration? by mutableStateOf(semanticsConfiguration)
                public var iconWrapperContent: (@Composable (iconContent: @Composable () -> Unit) -> Unit)? by mutableStateOf(
                    iconWrapperContent
                )

                override val bounds: Rect
                    get() = boundsState.value

                @Composable
                override fun Content(modifier: Modifier, fraction: State<Float>) {
                    val semanticsModifier = modifier
                        .size(AppTheme.topBarDefaults.getIconSize(TopBar.Before.IconType.Icon))
                        .applySemantics(semanticsConfiguration)
                    // As in Main.Icon, only one writer updates boundsState: the Box outside Lego,
                    // or TopBarIconButton through rect under Lego.
                    val boxModifier = if (!VkTheme.isLego) {
                        semanticsModifier.then(Modifier.trackLayoutBounds(boundsState))
                    } else {
                        semanticsModifier
                    }
                    Box(
                        modifier = boxModifier,
                        contentAlignment = Alignment.Center
                    ) {
                        // Invoking the wrapper returns Unit, which is never null. So the elvis
                        // branch runs only when no wrapper is set, and the button is then drawn
                        // directly.
                        iconWrapperContent?.invoke {
                            TopBarIconButton(
                                style,
                                visible,
                                action,
                                onClick,
                                icon,
                                iconDescription,
                                fraction,
                                Modifier,
                                iconShadow,
                                customTint,
                                rect = boundsState
                            )
                        } ?: TopBarIconButton(
                            style,
                            visible,
                            action,
                            onClick,
                            icon,
                            iconDescription,
                            fraction,
                            Modifier,
                            iconShadow,
                            customTint,
                            rect = boundsState
                        )
                        // The marker's tap area forwards to the item's onClick without a ripple,
                        // and is disabled when onClick is null.
                        topMarker?.let { marker ->
                            Box(
                                Modifier
                                    .align(Alignment.TopEnd)
                                    .clickable(
                                        interactionSource = remember { MutableInteractionSource() },
                                        indication = null,
                                        enabled = onClick != null,
                                        onClick = onClick ?: {}
                                    )
                            ) {
                                // The appearance is written into the marker just before it
                                // renders, as in Main.Icon.
                                marker.dispatchAppearance(action)
                                marker.render(Modifier, TopBarMode.Regular, visible)
                            }
                        }
                    }
                }

                // The parameter order differs from Main.Icon's invoke (iconShape comes before
                // iconDescription), so positional calls do not carry over between the two.
                public companion object {
                    @Composable
                    public operator fun invoke(
                        icon: Painter,
                        iconShape: IconShape? = null,
                        iconDescription: String? = null,
                        onClick: (() -> Unit)? = null,
                        topMarker: TopMarker? = null,
                        tint: Color? = null,
                        configuration: SemanticsConfiguration? = null,
                        iconWrapperContent: (@Composable (iconContent: @Composable () -> Unit) -> Unit)? = null,
                    ): Icon {
                        val result = remember {
                            Icon(
                                icon,
                                iconDescription,
                                iconShape,
                                onClick,
                                topMarker,
                                tint,
                                configuration,
                                iconWrapperContent,
                            )
                        }
                        result.icon = icon
                        result.iconDescription = iconDescription
                        result.iconShadow = iconShape
                        result.onClick = onClick
                        result.topMarker = topMarker
                        result.customTint = tint
                        result.semanticsConfiguration = configuration
                        result.iconWrapperContent = iconWrapperContent
                        return result
                    }
                }
            }
        }
    }
}
