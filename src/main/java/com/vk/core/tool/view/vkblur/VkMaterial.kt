/*
 * VkMaterial is a Drawable that paints a blurred, tinted surface behind a view. An inner
 * VkBlurDrawable does the blur and the overlay shader layers; around it this class draws a fill
 * color, bottom "boost" gradients, photon/noise and glow effects, a stroke, and an optional motion
 * blur pass. Config changes arrive through targetConfig (animated by an internal ValueAnimator) or
 * through setTransition (progress driven from outside). Both end in applyConfig, which pushes
 * radius, mask, stroke, geometry, overlay and boost state into the paints and the blur drawable
 * before draw composites them in a fixed order. The public mutators check for the main thread. An
 * attach listener and a pre-draw listener manage the tint provider and release the drawable once
 * nothing owns it, and the nested Config type holds the material description and its presets.
 */
package com.vk.core.tool.view.vkblur

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.LinearGradient
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PixelFormat
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.PorterDuffXfermode
import android.graphics.RadialGradient
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.RenderNode
import android.graphics.Shader
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Looper
import android.view.View
import android.view.ViewTreeObserver
import android.view.animation.PathInterpolator
import androidx.core.graphics.ColorUtils
import com.vk.core.extensions.resolveColor
import com.vk.core.tool.view.vkblur.MaterialDrawing.lerp
import com.vk.core.tool.view.vkblur.VkMaterial.Config.Blur
import com.vk.core.tool.view.vkblur.VkMaterial.Config.BlurOverlayExtensionSizes
import com.vk.core.tool.view.vkblur.VkMaterial.Config.BottomGradientBoost
import com.vk.core.tool.view.vkblur.VkMaterial.Config.EffectEdge
import com.vk.core.tool.view.vkblur.VkMaterial.Config.OverlayBlendMode
import com.vk.core.tool.view.vkblur.VkMaterial.Config.OverlayShader
import com.vk.core.tool.view.vkblur.VkMaterial.Config.OverlayShader.VerticalGradient
import com.vk.core.tool.view.vkblur.VkMaterial.Config.Stroke
import com.vk.core.tool.view.vkblur.VkMaterial.Config.Stroke.StrokeColor
import com.vk.design.tiers.DesignBlurSurface
import com.vk.design.tiers.DesignTiers
import com.vk.design.tiers.allowsMaterialAnimation
import app.resids.ResourceIds
import app.animation.GradientAnimation
import app.animation.MaterialAnimationConfig
import app.animation.interpolate
import materialeffects.MaterialEffects
import themes.ThemeState
import app.tint.TintProvider
import ui.drawables.dpToPx
import view.tint.findTintProvider
import kotlin.math.max
import kotlin.math.roundToInt

/**
 * Drawable that is also the Drawable.Callback of its inner blur drawable, so invalidation and
 * scheduling requests from that drawable are forwarded to whatever owns this one; without a config
 * argument it starts from Config.SMALL_BLUR.
 */
class VkMaterial(
    private val view: View,
    initialConfig: Config = Config.SMALL_BLUR
) : Drawable(), Drawable.Callback {

    private val context: Context = view.context
    /**
     * Setting the callback routes the blur drawable's invalidateSelf through invalidateDrawable
     * here; without it, blur updates would never reach the hosting view.
     */
    private val blurDrawable: VkBlurDrawable = VkBlurDrawable(view).apply {
        callback = this@VkMaterial
    }
    /**
     * Local-space rectangle that always starts at 0,0 and has the size of the drawable bounds;
     * draw translates the canvas by the bounds' left and top so every drawing step can use it
     * directly.
     */
    private val bounds = RectF()
    /**
     * Rounded rectangle of bounds and cornerRadius, rebuilt in updateFillAndStroke; it clips the
     * retained layers, boosts, stroke and motion blur output.
     */
    private val clipPath = Path()
    /**
     * Copy of clipPath with inverse winding, so it covers everything outside the rounded shape;
     * drawMaterial paints it with eraserPaint when protectStrokeOuterEdge is on.
     */
    private val invertedClipPath = Path()
    private val edgeRenderer = BoundsHolder()
    private val noiseEffect = BlurPainter()
    private val radialShaders: OvalBlurShaderCache = OvalBlurShaderCache()

    /**
     * Holds the glow shader built in updateFillAndStroke; its color filter is set only for the
     * blurred oval glow variant.
     */
    private val glowPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    /**
     * Paint of the boost that is shown, or fading in during an external transition;
     * interpolateBoosts sets its alpha and updateBoostShaders its shader.
     */
    private val endBoostPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    /**
     * Paint of the boost that is fading out during an external transition; its alpha is 0 in every
     * other case, so drawBottomBoosts skips it.
     */
    private val startBoostPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    /**
     * Carries the alpha and color filter set through the Drawable API; it is used only as the
     * paint of an offscreen layer in drawMaterial.
     */
    private val layerPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val fillPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val strokePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
    }
    /**
     * DST_OUT removes destination pixels wherever this opaque paint draws, which is how the area
     * outside the rounded shape is cut away.
     */
    private val eraserPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.WHITE
        xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_OUT)
    }

    private val materialRenderer: MaterialDrawer = MaterialDrawer(context)

    /**
     * Last target config applied by applyConfigGeometry; the init block applies one, so it is
     * non-null after construction, but the drawing helpers still return early on null.
     */
    private var config: Config? = null
    /**
     * Corner radius in px as last interpolated by applyConfig, shared by clip paths, fill, stroke
     * and effects.
     */
    private var cornerRadius = 0f
    /**
     * True when isStrokeFallbackNeeded picked this class to draw the stroke; the blur drawable
     * then gets a zero-width stroke.
     */
    private var drawStrokeWithMaterialLayers = false

    /**
     * Set once by release; afterwards the attach listener is removed and updateBlurSource and
     * registerPreDraw do nothing.
     */
    private var released: Boolean = false
    /**
     * Tracks whether attachListener is registered, so updateAttachListener never adds or removes
     * it twice.
     */
    private var attached: Boolean = false
    /**
     * Guards against adding preDrawListener more than once while it is registered.
     */
    private var preDrawPending: Boolean = false
    private var tintProvider: TintProvider? = null

    /**
     * The running internal animation, or null; cancelAnimator clears it before cancelling.
     */
    private var animator: ValueAnimator? = null
    /**
     * Config the current transition started from; null when no transition is in progress.
     */
    private var transitionStart: Config? = null
    /**
     * Transition fraction in 0..1; 1 means settled on the target, and updateBlurShaders uses
     * values below 1 to pick interpolation.
     */
    private var animationProgress = 1f

    // True while the transition is driven from outside through setTransition.
    private var transitionDriven = false
    /**
     * Backing value of targetConfig; setTransition also writes it directly to set the end config.
     */
    private var currentTargetConfig = initialConfig
    /**
     * Target config with the extension sizes actually in use; while an external transition
     * interpolates sizes it is a copy of the target, and gradient geometry is computed from it.
     */
    private var resolvedConfig = initialConfig

    /**
     * Extension sizes last applied; outside code can read them, and onBoundsChange reapplies them
     * to recompute mask parameters for a new size.
     */
    var extensionSizes: BlurOverlayExtensionSizes? = initialConfig.extensionSizes
        private set

    /**
     * Created lazily by recordBlurContent on API 31 and above and attached to the blur drawable
     * once; setBlurSourceFor, clearBlurSource and release drop it.
     */
    private var blurRecorder: LocalContentBlurSource? = null
    /**
     * When true, gradients and mask scaling run along the width instead of the height.
     */
    private var horizontal = false
    /**
     * Fraction 0..1 of the width or height over which the overlay gradient runs before clamping to
     * its last color.
     */
    private var gradientExtent = 1f
    /**
     * Multiplier applied to the final blur radius by updateBlurRadius; 1 keeps the configured
     * radius.
     */
    private var progress = 1f

    /**
     * Explicit mask scale, offset and exact-mask flag that take the place of the values computed
     * from extension sizes.
     */
    private data class BlurRampOverride(val scale: Float, val offset: Float, val useExactMask: Boolean)

    /**
     * Only assigned in withRampOverride, so once set it stays for the life of the drawable and
     * applyExtensionSizes always uses it.
     */
    private var rampOverride: BlurRampOverride? = null
    /**
     * Motion state drawn by materialRenderer; when it carries a background color override the
     * overlay shaders are cleared.
     */
    private var materialState: MaterialMotionState? = null
    /**
     * Reused across frames by drawMotionBlur so a RenderNode is not allocated on each draw.
     */
    private var motionBlurNode: RenderNode? = null

    /**
     * True only while renderToBitmap draws, so the fill color is left out of captured bitmaps.
     */
    private var capturingBitmap = false
    /**
     * True only while captureBitmap draws, so drawEffects skips edge, glow and noise.
     */
    private var skipEffects = false

    /**
     * Optional color drawn under everything and passed to the blur drawable as its tint; 0 is
     * passed when this is null.
     */
    private var fillColor: Int? = null
    /**
     * When set, the glow uses a cached blurred oval shader of this radius instead of the radial
     * gradient.
     */
    private var glowBlurRadiusDp: Float? = null
    /**
     * Pixel offset from the top where non-Overlay boost gradients start; null uses the full-height
     * stop set.
     */
    private var bottomGradientPosition: Float? = null
    /**
     * Boost currently drawn through endBoostPaint.
     */
    private var endBoost: BottomGradientBoost? = null
    /**
     * Boost being faded out through startBoostPaint during an external transition.
     */
    private var startBoost: BottomGradientBoost? = null

    /**
     * Registered with the tint provider; tint colors are baked into Shader objects, so any tint
     * change must rebuild the overlay shaders before invalidating.
     */
    private val blurSourceCallback: (Int) -> Unit = {
        checkMainThread()
        updateBlurShaders()
        invalidateSelf()
    }
    /**
     * On attach it re-arms the pre-draw check and looks up a tint provider; on detach it drops
     * both, so a detached view holds no listener on a provider.
     */
    private val attachListener = object : View.OnAttachStateChangeListener {
        override fun onViewAttachedToWindow(v: View) {
            registerPreDraw()
            updateBlurSource()
        }

        override fun onViewDetachedFromWindow(v: View) {
            removePreDrawListener()
            releaseBlurSource()
        }
    }
    /**
     * Always returns true, so the frame is never cancelled; its only job is to release this
     * drawable once it no longer has a callback.
     */
    private val preDrawListener = ViewTreeObserver.OnPreDrawListener { releaseIfDetached() }

    /**
     * Duration and easing used by the next animation that startAnimatorFor creates.
     */
    private var animationSpec = MaterialAnimationConfig()

    /**
     * Turning this off stops any animation or external transition and snaps to the target; turning
     * it on changes nothing until the next targetConfig assignment.
     */
    var materialEnabled = false
        set(value) {
            checkMainThread()
            field = value
            if (!value) {
                cancelAnimator()
                transitionDriven = false
                transitionStart = null
                animationProgress = 1f
                applyCurrentConfig()
            }
        }

    /**
     * Assigning animates from the previous target, not from any partly interpolated state, when
     * material is enabled, the drawable has a callback, and either material effects are off or the
     * design tier allows material animation; otherwise it snaps straight to the new value.
     */
    var targetConfig: Config
        get() = currentTargetConfig
        set(value) {
            checkMainThread()
            val start = currentTargetConfig
            currentTargetConfig = value
            transitionDriven = false
            if (materialEnabled && callback != null &&
                (!MaterialEffects.isEnabled(context) || DesignTiers.currentTier().allowsMaterialAnimation())
            ) {
                startAnimatorFor(start)
                return
            }
            cancelAnimator()
            transitionStart = null
            animationProgress = 1f
            applyCurrentConfig()
        }

    /**
     * Reports the blur drawable's own active state.
     */
    val isBlurEnabled: Boolean
        get() = blurDrawable.isActive

    /**
     * Forwards the design surface to the blur drawable without any other state change here.
     */
    var blurSurface: DesignBlurSurface?
        get() = blurDrawable.surface
        set(value) {
            checkMainThread()
            blurDrawable.surface = value
        }

    /**
     * Order matters: the attach listener is added first, the pre-draw listener is registered only
     * if the view is already attached, and applyCurrentConfig then applies the first config and
     * looks up a tint provider.
     */
    init {
        checkMainThread()
        updateAttachListener()
        registerPreDraw()
        applyCurrentConfig()
    }

    /**
     * check throws IllegalStateException when called off the main looper thread.
     */
    private fun checkMainThread() {
        check(Looper.myLooper() == Looper.getMainLooper()) {
            "VkMaterial operations on View must run on the main thread"
        }
    }

    /**
     * When the motion state supplies a background color override, both shader sets of the blur
     * drawable are cleared and true is returned so shader builders stop early.
     */
    private fun clearBlurContent(): Boolean {
        if (materialState?.targetBackgroundColorOverride == null) return false
        blurDrawable.setPrimaryShader(null)
        blurDrawable.setFallbackShader(null)
        return true
    }

    /**
     * The recorder exists only on API 31 and above, so it is invalidated only there before the
     * reference is dropped.
     */
    private fun releaseRenderSurface() {
        if (Build.VERSION.SDK_INT >= 31) blurRecorder?.invalidate()
        blurRecorder = null
    }

    /**
     * Unregisters the tint callback so a provider no longer holds on to this drawable.
     */
    private fun releaseBlurSource() {
        tintProvider?.removeListener(blurSourceCallback)
        tintProvider = null
    }

    /**
     * Because shouldAttach is just !released, the listener is added once during init and removed
     * only by release; the flag comparison keeps add and remove from repeating.
     */
    private fun updateAttachListener() {
        val shouldAttach = !released
        if (shouldAttach == attached) return

        attached = shouldAttach
        if (shouldAttach) {
            view.addOnAttachStateChangeListener(attachListener)
        } else {
            view.removeOnAttachStateChangeListener(attachListener)
        }
    }

    /**
     * A LinearGradient with the same color at both ends paints one flat color; the vertical line
     * from 0 to height only gives the gradient a non-degenerate axis.
     */
    private fun createSolidShader(color: Int, height: Int): Shader {
        return LinearGradient(
            0f,
            0f,
            0f,
            height.toFloat(),
            color,
            color,
            Shader.TileMode.CLAMP
        )
    }

    /**
     * Fits the colors to the extension band through buildGradientSource, then places the gradient
     * line. Vertically, TopBottom runs from 0 down to the extent and BottomTop from the bottom up.
     * Horizontally, reversed starts at x = 0: with width 400 and gradientExtent 0.5 the extent is
     * 200, so left-to-right TopBottom runs 0→200 and BottomTop runs 400→200; right-to-left swaps
     * the two. CLAMP holds the end colors beyond the line.
     */
    private fun createVerticalGradientShader(
        width: Int,
        height: Int,
        colors: List<Int>,
        positions: List<Float>?,
        direction: VerticalGradient.Direction,
        config: Config
    ): Shader {
        val fittedGradient = buildGradientSource(
            colors = colors,
            positions = positions,
            direction = direction,
            height = height,
            config = config
        )
        val isTopBottom = direction == VerticalGradient.Direction.TopBottom
        val isRtl = view.layoutDirection == View.LAYOUT_DIRECTION_RTL
        // RTL flips the horizontal meaning of the direction, so the two flags combine with xor.
        val reversed = isRtl xor isTopBottom

        // Keeps start and end at least one pixel apart even when gradientExtent is 0.
        val extentPx = (gradientExtent * width).coerceAtLeast(1f)
        val extentYPx = (gradientExtent * height).coerceAtLeast(1f)

        val startX = if (reversed) 0f else width.toFloat()
        val endX = if (reversed) extentPx else (width - extentPx)

        val startY = if (isTopBottom) 0f else height.toFloat()
        val endY = if (isTopBottom) extentYPx else (height - extentYPx)

        return LinearGradient(
            /* x0 = */ if (horizontal) startX else 0f,
            /* y0 = */ if (horizontal) 0f else startY,
            /* x1 = */ if (horizontal) endX else 0f,
            /* y1 = */ if (horizontal) 0f else endY,
            /* colors = */ fittedGradient.colors.toIntArray(),
            /* positions = */ fittedGradient.positions?.toFloatArray(),
            /* tile = */ Shader.TileMode.CLAMP
        )
    }

    /**
     * Computes the band, in px, where the overlay applies. Example: height 200 with blurPx 80 and
     * overlayPx 20 gives maxPx 80 and effectHeight 200 − 80 + 20 = 140; a Bottom edge puts the
     * band at 60..200 and a Top edge at 0..140; epsilon is 1/200 = 0.005. It returns null without
     * extension sizes or with a non-positive height.
     */
    private fun computeGradientGeometry(config: Config, height: Int): GradientGeometry? {
        val rampSizes = config.extensionSizes ?: return null
        if (height <= 0) return null
        val fullHeight = height.toFloat()
        val extension = rampSizes.maxPx.coerceAtMost(fullHeight)
        val effectHeight = fullHeight - extension + rampSizes.overlayPx.coerceIn(0f, extension)
        val startY = when (rampSizes.edge) {
            EffectEdge.Top -> 0f
            EffectEdge.Bottom -> fullHeight - effectHeight
        }
        return GradientGeometry(
            edge = rampSizes.edge,
            height = height,
            startY = startY,
            endY = startY + effectHeight,
            effectHeight = effectHeight,
            epsilon = 1f / fullHeight
        )
    }

    /**
     * Used when the band has no height, which happens when maxPx reaches the full height and
     * overlayPx is 0. Two stops one epsilon apart form a hard step: for Top the first color sits
     * at startY and is transparent just after it; for Bottom the last color is transparent just
     * before endY and opaque at endY.
     */
    private fun buildFallbackGradientPoints(
        colors: List<Int>,
        geometry: GradientGeometry
    ): List<GradientPoint> = when (geometry.edge) {
        EffectEdge.Top -> listOf(
            GradientPoint(colors.first(), geometry.startY / geometry.height),
            GradientPoint(
                withAlpha(colors.first(), 0f),
                (geometry.startY / geometry.height + geometry.epsilon).coerceAtMost(1f)
            )
        )

        EffectEdge.Bottom -> listOf(
            GradientPoint(
                withAlpha(colors.last(), 0f),
                (geometry.endY / geometry.height - geometry.epsilon).coerceAtLeast(0f)
            ),
            GradientPoint(colors.last(), geometry.endY / geometry.height)
        )
    }

    /**
     * Maps each source position into the band as (startY + position × effectHeight) / height; with
     * the Bottom example band 60..200 of 200, position 0 lands at 0.3 and position 1 at 1.0. Edge
     * helpers then append padding stops.
     */
    private fun buildGradientPoints(
        colors: List<Int>,
        sourcePositions: List<Float>,
        geometry: GradientGeometry
    ): List<GradientPoint> {
        val gradientPoints = colors.zip(sourcePositions)
            .map { (color, position) ->
                GradientPoint(
                    color = color,
                    physicalPosition = (geometry.startY + (position * geometry.effectHeight)) /
                        geometry.height
                )
            }
            .toMutableList()

        when (geometry.edge) {
            EffectEdge.Top -> mapTopGradientPoints(gradientPoints, colors, sourcePositions, geometry)
            EffectEdge.Bottom -> mapBottomGradientPoints(
                gradientPoints, colors, sourcePositions, geometry
            )
        }

        return gradientPoints
    }

    /**
     * BottomTop mirrors each position to 1 − p; positions are clamped to 0..1 and sorted because
     * LinearGradient needs ascending positions and the edge helpers append stops out of order.
     */
    private fun buildExtendedGradient(
        points: List<GradientPoint>,
        direction: VerticalGradient.Direction
    ): ExtendedGradient {
        val isTopBottom = direction == VerticalGradient.Direction.TopBottom
        return points
            .map { point ->
                point.copy(
                    physicalPosition = (
                        if (isTopBottom) {
                            point.physicalPosition
                        } else {
                            1f - point.physicalPosition
                        }
                        ).coerceIn(0f, 1f)
                )
            }
            .sortedBy { it.physicalPosition }
            .let { sortedPoints ->
                ExtendedGradient(
                    colors = sortedPoints.map { point -> point.color },
                    positions = sortedPoints.map { point -> point.physicalPosition }
                )
            }
    }

    /**
     * Turns an overlay into animatable stop lists, one per layer. A plain shader becomes a single
     * SourceOver layer, and a stack keeps each layer's blend mode. A layer's gradient may be null
     * when a tint shader has no provider yet.
     */
    private fun resolveGradientLayers(shader: OverlayShader?): List<ResolvedGradientLayer>? {
        shader ?: return null
        return when (shader) {
            is OverlayShader.SolidColor,
            is OverlayShader.ThemeColor,
            is OverlayShader.TintColor,
            is OverlayShader.TintColorGradient,
            is OverlayShader.VerticalGradient -> listOf(ResolvedGradientLayer(resolveGradientSource(shader)))

            is OverlayShader.LayerStack -> shader.layers.map { layer ->
                ResolvedGradientLayer(
                    gradient = resolveGradientSource(layer.shader),
                    blendMode = layer.blendMode
                )
            }
        }
    }

    /**
     * Solid, theme and tint colors become two equal stops, so they can interpolate with multi-stop
     * gradients. Tint variants return null until a provider is found, and a stack returns null
     * because stacks cannot be nested.
     */
    private fun resolveGradientSource(shader: OverlayShader?): GradientAnimation<Int, VerticalGradient.Direction>? {
        shader ?: return null
        return when (shader) {
            is OverlayShader.SolidColor -> gradientOf(listOf(shader.color, shader.color))

            is OverlayShader.ThemeColor -> {
                val color = context.resolveColor(shader.colorAttr)
                gradientOf(listOf(color, color))
            }

            is OverlayShader.TintColor -> {
                val provider = tintProvider ?: return null
                val tintedColor = withAlpha(provider.getColor(), shader.alpha)
                gradientOf(listOf(tintedColor, tintedColor))
            }

            is OverlayShader.TintColorGradient -> {
                val provider = tintProvider ?: return null
                val color = provider.getColor()
                gradientOf(
                    colors = shader.alphas.map { alpha -> withAlpha(color, alpha) },
                    positions = shader.positions,
                    direction = shader.direction
                )
            }

            is OverlayShader.VerticalGradient -> gradientOf(
                colors = shader.colors,
                positions = shader.positions,
                direction = shader.direction
            )

            is OverlayShader.LayerStack -> null
        }
    }

    private fun gradientOf(
        colors: List<Int>,
        positions: List<Float>? = null,
        direction: VerticalGradient.Direction = VerticalGradient.Direction.TopBottom
    ): GradientAnimation<Int, VerticalGradient.Direction> = GradientAnimation(colors, positions, direction)

    /**
     * Keeps RGB, positions and direction and sets only alpha to 0, so a fade to or from nothing
     * changes opacity without shifting hue.
     */
    private fun GradientAnimation<Int, VerticalGradient.Direction>.toTransparent(): GradientAnimation<Int, VerticalGradient.Direction> =
        gradientOf(
            colors = colors.map { color -> ColorUtils.setAlphaComponent(color, 0) },
            positions = positions,
            direction = direction
        )

    /**
     * Builds real Shader objects at the given size. A stack resolves each layer recursively and
     * keeps that layer's first shader, or null, with its blend mode. The result is null for an
     * empty size or when no layer produced a shader, for example tint layers without a provider.
     */
    private fun resolveOverlayLayers(
        shader: OverlayShader,
        width: Int,
        height: Int,
        config: Config
    ): List<OverlayShaderLayer>? {
        if (width <= 0 || height <= 0) return null
        val layers = when (shader) {
            is OverlayShader.SolidColor -> listOf(
                OverlayShaderLayer(createSolidShader(shader.color, height))
            )

            is OverlayShader.ThemeColor -> listOf(
                OverlayShaderLayer(createSolidShader(context.resolveColor(shader.colorAttr), height))
            )

            is OverlayShader.TintColor -> tintProvider?.let { provider ->
                listOf(
                    OverlayShaderLayer(
                        createSolidShader(
                            color = withAlpha(provider.getColor(), shader.alpha),
                            height = height
                        )
                    )
                )
            }

            is OverlayShader.TintColorGradient -> tintProvider?.let { provider ->
                val color = provider.getColor()
                listOf(
                    OverlayShaderLayer(
                        createVerticalGradientShader(
                            width = width,
                            height = height,
                            colors = shader.alphas.map { alpha ->
                                withAlpha(color, alpha)
                            },
                            positions = shader.positions,
                            direction = shader.direction,
                            config = config
                        )
                    )
                )
            }

            is OverlayShader.VerticalGradient -> listOf(
                OverlayShaderLayer(
                    createVerticalGradientShader(
                        width = width,
                        height = height,
                        colors = shader.colors,
                        positions = shader.positions,
                        direction = shader.direction,
                        config = config
                    )
                )
            )

            is OverlayShader.LayerStack -> shader.layers.map { layer ->
                OverlayShaderLayer(
                    resolveOverlayLayers(
                        shader = layer.shader,
                        width = width,
                        height = height,
                        config = config
                    )?.firstOrNull()?.shader,
                    layer.blendMode
                )
            }
        }

        // A list in which every shader is null is treated the same as no layers at all.
        return layers?.takeIf { it.any { layer -> layer.shader != null } }
    }

    /**
     * When both sides have the same number of layers with matching blend modes, the stops of each
     * layer pair are blended with ColorUtils.blendARGB at the given progress and rebuilt as
     * gradient shaders, so solid colors here also pass through the extent and band fitting. In
     * every other case the shader switches at the halfway point. The size comes from getBounds,
     * and the result is null for an empty size.
     */
    private fun interpolateOverlayLayers(
        startShader: OverlayShader?,
        targetShader: OverlayShader?,
        progress: Float,
        config: Config
    ): List<OverlayShaderLayer>? {
        if (getBounds().width() <= 0 || getBounds().height() <= 0) return null

        val resolvedStart = resolveGradientLayers(startShader)
        val resolvedTarget = resolveGradientLayers(targetShader)
        if (resolvedStart == null && resolvedTarget == null) return null
        // A missing side fades from or to the transparent version of the other side.
        val transparentLayers = if (resolvedStart == null || resolvedTarget == null) {
            (resolvedTarget ?: resolvedStart!!).map { layer ->
                layer.copy(gradient = layer.gradient?.toTransparent())
            }
        } else {
            null
        }
        // After the step above, at most one side is missing, so the transparent copy always exists
        // when it is needed.
        val startLayers = resolvedStart ?: transparentLayers!!
        val targetLayers = resolvedTarget ?: transparentLayers!!

        if (startLayers.size == targetLayers.size &&
            startLayers.zip(targetLayers).all { (start, target) ->
                start.blendMode == target.blendMode
            }
        ) {
            // Each layer keeps the start layer's blend mode, which the check above proved equal to
            // the target's.
            return startLayers.zip(targetLayers) { start, target ->
                val gradient = interpolate(start.gradient, target.gradient, progress, 0) { startColor: Int, endColor: Int, fraction: Float ->
                    ColorUtils.blendARGB(startColor, endColor, fraction)
                }
                OverlayShaderLayer(
                    gradient?.let {
                        createVerticalGradientShader(
                            width = getBounds().width(),
                            height = getBounds().height(),
                            colors = it.colors,
                            positions = it.positions,
                            direction = it.direction,
                            config = config
                        )
                    },
                    start.blendMode
                )
            }
        }

        // With mismatched layer shapes there is no blend: at progress 0.3 the start shader is
        // used, at 0.5 or more the target shader.
        val fallbackShader = if (progress < 0.5f) startShader else targetShader
        return fallbackShader?.let {
            resolveOverlayLayers(
                shader = it,
                width = getBounds().width(),
                height = getBounds().height(),
                config = config
            )
        }
    }

    /**
     * Rebuilds the overlay shaders for the current state: during a transition it delegates to
     * interpolation, and otherwise the primary layers use the overlay shader, or the fallback
     * shader when the target has no blur. Gradient geometry always uses resolvedConfig, so
     * extension sizes in the middle of a transition shape the bands.
     */
    private fun updateBlurShaders() {
        if (clearBlurContent()) return
        val start = transitionStart
        if (start != null && animationProgress < 1f) {
            interpolateBlurShaders(start, targetConfig, animationProgress)
            return
        }
        val shader = if (targetConfig.blur == Blur.None) {
            targetConfig.fallbackOverlayShader
        } else {
            targetConfig.overlayShader
        }
        blurDrawable.setPrimaryLayers(
            shader?.let {
                resolveOverlayLayers(it, getBounds().width(), getBounds().height(), resolvedConfig)
            }
        )
        blurDrawable.setFallbackLayers(
            targetConfig.fallbackOverlayShader?.let {
                resolveOverlayLayers(it, getBounds().width(), getBounds().height(), resolvedConfig)
            }
        )
    }

    /**
     * Whether the target blur is None decides which shaders feed the primary layers on both sides,
     * so a transition into no blur blends the fallback shaders throughout.
     */
    private fun interpolateBlurShaders(start: Config, target: Config, progress: Float) {
        if (clearBlurContent()) return
        val useNoBlurFallback = target.blur == Blur.None
        blurDrawable.setPrimaryLayers(
            interpolateOverlayLayers(
                startShader = if (useNoBlurFallback) start.fallbackOverlayShader else start.overlayShader,
                targetShader = if (useNoBlurFallback) target.fallbackOverlayShader else target.overlayShader,
                progress = progress,
                config = resolvedConfig
            )
        )
        blurDrawable.setFallbackLayers(
            interpolateOverlayLayers(
                startShader = start.fallbackOverlayShader,
                targetShader = target.fallbackOverlayShader,
                progress = progress,
                config = resolvedConfig
            )
        )
    }

    /**
     * Replaces alpha with a 0..1 fraction, truncated: 0.4 gives (0.4 × 255).toInt() = 102, and RGB
     * is kept.
     */
    private fun withAlpha(color: Int, alpha: Float) = Color.argb(
        (alpha * 255).toInt(),
        Color.red(color),
        Color.green(color),
        Color.blue(color)
    )

    /**
     * For a Top band ending at endY, a last position below 1 gets the last color pinned at endY so
     * it holds to the band end. If the band stops above the bottom, a transparent copy one epsilon
     * later makes the area below clear. With the Top example band 0..140 of 200, stops are added
     * at 0.7 and 0.705.
     */
    private fun mapTopGradientPoints(
        gradientPoints: MutableList<GradientPoint>,
        colors: List<Int>,
        sourcePositions: List<Float>,
        geometry: GradientGeometry
    ) {
        if (sourcePositions.last() < 1f) {
            gradientPoints.add(GradientPoint(colors.last(), geometry.endY / geometry.height))
        }
        if (geometry.endY < geometry.height) {
            gradientPoints.add(
                GradientPoint(
                    withAlpha(colors.last(), 0f),
                    (geometry.endY / geometry.height + geometry.epsilon).coerceAtMost(1f)
                )
            )
        }
    }

    /**
     * Mirror of the Top case: a transparent first color one epsilon before startY clears the area
     * above the band, and the first color is pinned at startY when the first position is above 0.
     * With band start 60 of 200 this adds stops at 0.295 and 0.3, appended out of order and sorted
     * later.
     */
    private fun mapBottomGradientPoints(
        gradientPoints: MutableList<GradientPoint>,
        colors: List<Int>,
        sourcePositions: List<Float>,
        geometry: GradientGeometry
    ) {
        if (geometry.startY > 0f) {
            gradientPoints.add(
                GradientPoint(
                    withAlpha(colors.first(), 0f),
                    (geometry.startY / geometry.height - geometry.epsilon).coerceAtLeast(0f)
                )
            )
        }
        if (sourcePositions.first() > 0f) {
            gradientPoints.add(GradientPoint(colors.first(), geometry.startY / geometry.height))
        }
    }

    /**
     * Boost shaders depend on the drawable size and on bottomGradientPosition, so they are rebuilt
     * from both.
     */
    private fun updateBoostShaders() {
        startBoostPaint.shader = startBoost?.let { boost ->
            createBottomBoostShader(boost, getBounds().width(), getBounds().height())
        }
        endBoostPaint.shader = endBoost?.let { boost ->
            createBottomBoostShader(boost, getBounds().width(), getBounds().height())
        }
    }

    /**
     * Light boosts are white and Dark and Overlay are black. Overlay always uses the shadow stop
     * set and ignores bottomGradientPosition; otherwise a set position picks the edge and inset
     * stops and no position picks the fill and blur stops. LinearGradient needs the two stop lists
     * to be the same length. Each alpha is scaled to 0..255 and rounded.
     */
    private fun createBottomBoostShader(boost: BottomGradientBoost, width: Int, height: Int): Shader? {
        if (width <= 0 || height <= 0) return null
        val color = when (boost) {
            BottomGradientBoost.Light -> Color.WHITE
            BottomGradientBoost.Dark, BottomGradientBoost.Overlay -> Color.BLACK
        }
        val position = bottomGradientPosition
            ?.takeIf { boost != BottomGradientBoost.Overlay }
        val gradientAlphas = when {
            boost == BottomGradientBoost.Overlay -> MaterialDrawing.getShadowStops()
            position != null -> MaterialDrawing.getEdgeStops()
            else -> MaterialDrawing.getFillStops()
        }
        val gradientPositions = when {
            boost == BottomGradientBoost.Overlay -> MaterialDrawing.getLinearStops()
            position != null -> MaterialDrawing.getInsetStops()
            else -> MaterialDrawing.getBlurStops()
        }
        // Clamping to height − 1 keeps the gradient at least one pixel long; with height 300 and a
        // position of 500, it starts at 299.
        val startY = position?.coerceIn(0f, height - 1f) ?: 0f

        return LinearGradient(
            /* x0 = */ 0f,
            /* y0 = */ startY,
            /* x1 = */ 0f,
            /* y1 = */ height.toFloat(),
            /* colors = */
            gradientAlphas.map { alpha ->
                ColorUtils.setAlphaComponent(color, (alpha * 255).roundToInt())
            }.toIntArray(),
            /* positions = */
            gradientPositions,
            /* tile = */
            Shader.TileMode.CLAMP
        )
    }

    /**
     * True when either overlay needs the tint provider's color.
     */
    private fun configHasTint(config: Config): Boolean =
        config.overlayShader.hasTint() || config.fallbackOverlayShader.hasTint()

    private fun needsTintProvider(): Boolean {
        // The transition start counts too, so a provider stays registered until an animation away
        // from a tinted config has finished.
        return configHasTint(targetConfig) || transitionStart?.let(::configHasTint) == true
    }

    /**
     * A stack needs tint if any of its layers does; every other shader is decided by its own type.
     */
    private fun OverlayShader?.hasTint(): Boolean = when (this) {
        null -> false
        is OverlayShader.TintColor -> true
        is OverlayShader.TintColorGradient -> true
        is OverlayShader.LayerStack -> layers.any { it.shader.hasTint() }
        is OverlayShader.VerticalGradient -> false
        is OverlayShader.SolidColor -> false
        is OverlayShader.ThemeColor -> false
    }

    /**
     * Applies the target as both ends at progress 1, then refreshes the attach listener and the
     * tint provider, because the new config may need or drop tint.
     */
    private fun applyCurrentConfig() {
        applyConfig(targetConfig, targetConfig, 1f)
        updateAttachListener()
        updateBlurSource()
    }

    /**
     * Start and progress 0 are set before updateBlurSource so needsTintProvider already sees the
     * start config. Each frame calls applyConfig against the live targetConfig.
     */
    private fun startAnimatorFor(start: Config) {
        cancelAnimator()
        transitionStart = start
        animationProgress = 0f
        updateAttachListener()
        updateBlurSource()

        animator = ValueAnimator.ofFloat(0f, 1f).apply {
            duration = animationSpec.durationMillis.toLong()
            // The easing control points become a cubic Bézier interpolator.
            interpolator = animationSpec.easing.let { PathInterpolator(it.x1, it.y1, it.x2, it.y2) }
            addUpdateListener { animation ->
                animationProgress = animation.animatedValue as Float
                applyConfig(start, targetConfig, animationProgress)
            }
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    // cancelAnimator nulls the field before cancelling, so the end callback of a
                    // replaced animator fails this identity check and cannot reset the state of
                    // the animation that replaced it.
                    if (animation !== animator) return
                    animator = null
                    transitionStart = null
                    animationProgress = 1f
                    updateAttachListener()
                    updateBlurSource()
                }
            })
            start()
        }
    }

    /**
     * Central update for one point of a transition. Extension sizes interpolate only during
     * external transitions; the internal animator jumps straight to the target sizes.
     * resolvedConfig must be set before the mask and shaders are recomputed, because both read it.
     * Gradient direction switches at progress 0.5, while the corner radius is lerped.
     */
    private fun applyConfig(start: Config, target: Config, progress: Float) {
        val transitionSizes = if (transitionDriven) {
            interpolateExtensionSizes(start.extensionSizes, target.extensionSizes, progress)
        } else {
            target.extensionSizes
        }
        extensionSizes = transitionSizes
        // Keeps the target instance itself when sizes match, so no copy is made in the settled
        // case.
        resolvedConfig = if (transitionSizes == target.extensionSizes) {
            target
        } else {
            target.copy(extensionSizes = transitionSizes)
        }
        updateBlurRadius()
        blurDrawable.setProcessingScope(target.processingScope)
        blurDrawable.setGradientDirection(
            if (progress < 0.5f) start.blurGradientDirection else target.blurGradientDirection
        )
        blurDrawable.setHorizontal(horizontal)
        applyExtensionSizes(extensionSizes)

        val blurRadius = lerp(start.cornerRadius, target.cornerRadius, progress)
        // With a protected outer edge the blur is drawn as a plain rectangle and the rounded shape
        // comes from the eraser pass in drawMaterial.
        blurDrawable.setCornerRadius(if (target.protectStrokeOuterEdge) 0f else blurRadius)
        val usePhotonStroke = isStrokeFallbackNeeded(target)
        val stroke = target.stroke
        // The blur drawable draws the stroke only when this class will not; the two paths are
        // exclusive so a stroke is never drawn twice.
        if (stroke != null && !usePhotonStroke) {
            blurDrawable.setStroke(
                stroke.widthDp * context.resources.displayMetrics.density,
                resolveStrokeColor(stroke.color)
            )
        } else {
            blurDrawable.setStroke(0f, 0)
        }

        applyConfigGeometry(target, blurRadius, usePhotonStroke)

        interpolateBlurShaders(start, target, progress)

        interpolateBoosts(start, target, progress)

        invalidateSelf()
    }

    /**
     * Lets a caller drive the transition frame by frame, for example from a scroll. Non-finite
     * progress is treated as 0 and other values are clamped. An identical repeat call is ignored,
     * and any internal animation is cancelled. transitionDriven stays true until targetConfig is
     * assigned or material is disabled, and it enables interpolation of sizes, blur radius and
     * boosts.
     */
    fun setTransition(start: Config, end: Config, progress: Float) {
        checkMainThread()
        val clampedProgress = if (progress.isFinite()) progress.coerceIn(0f, 1f) else 0f
        if (
            transitionDriven &&
            transitionStart == start &&
            currentTargetConfig == end &&
            animationProgress == clampedProgress
        ) {
            return
        }
        cancelAnimator()
        transitionDriven = true
        transitionStart = start
        currentTargetConfig = end
        animationProgress = clampedProgress
        updateBlurSource()
        applyConfig(start, end, clampedProgress)
    }

    /**
     * Scales the final blur radius: Medium's 16 dp at progress 0.5 becomes 8 dp before conversion
     * to px. A repeated equal value returns without work.
     */
    fun withProgress(progress: Float): VkMaterial {
        checkMainThread()
        val clamped = progress.coerceIn(0f, 1f)
        if (this.progress == clamped) return this
        this.progress = clamped
        updateBlurRadius()
        invalidateSelf()
        return this
    }

    /**
     * Any of photon, glow, a gradient stroke, or a stroke while material effects are enabled makes
     * this class draw the stroke itself in drawHighlightAndStroke, above its own effects.
     */
    private fun isStrokeFallbackNeeded(config: Config): Boolean =
        config.photon != null ||
            config.glow != null ||
            config.stroke?.gradientEndColor != null ||
            (config.stroke != null && MaterialEffects.isEnabled(context))

    /**
     * Equal sizes or finished progress return the target, and progress 0 returns the start.
     * Different edges switch at 0.5. Otherwise both sizes are lerped, with a missing side counted
     * as zero on the other side's edge: from null to Bottom(80, 20) at progress 0.25 gives
     * Bottom(20, 5).
     */
    private fun interpolateExtensionSizes(
        start: BlurOverlayExtensionSizes?,
        target: BlurOverlayExtensionSizes?,
        progress: Float
    ): BlurOverlayExtensionSizes? {
        if (start == target || progress >= 1f) return target
        if (progress <= 0f) return start
        if (start != null && target != null && start.edge != target.edge) {
            return if (progress < 0.5f) start else target
        }
        val edge = target?.edge ?: start!!.edge
        return BlurOverlayExtensionSizes(
            edge = edge,
            blurPx = lerp(start?.blurPx ?: 0f, target?.blurPx ?: 0f, progress),
            overlayPx = lerp(start?.overlayPx ?: 0f, target?.overlayPx ?: 0f, progress)
        )
    }

    /**
     * An explicit blurRadiusDp wins over the enum radius. The radius is lerped only for external
     * transitions, so the internal animator jumps to the target radius. Example: from Small (8 dp)
     * to blurRadiusDp 12 at animationProgress 0.5 gives 10 dp, which is converted to px and
     * multiplied by progress.
     */
    private fun updateBlurRadius() {
        var radius = targetConfig.blurRadiusDp ?: targetConfig.blur.radius
        val start = transitionStart?.takeIf { transitionDriven }
        if (start != null) {
            radius = lerp(start.blurRadiusDp ?: start.blur.radius, radius, animationProgress)
        }
        blurDrawable.setBlurRadius(radius.dpToPx(context) * progress)
    }

    /**
     * Works only on API 31 and above while the blur is active. The first call creates the local
     * content source and attaches it to the blur drawable; later calls reuse it and pass along the
     * size, cache key and draw lambda.
     */
    fun recordBlurContent(width: Int, height: Int, cacheKey: Any?, draw: (Canvas) -> Unit) {
        checkMainThread()
        if (Build.VERSION.SDK_INT < 31 || !blurDrawable.isActive) return
        val source = blurRecorder ?: LocalContentBlurSource(view).also {
            blurRecorder = it
            blurDrawable.attachSource(it)
        }
        source.draw(width, height, cacheKey, draw)
    }

    /**
     * NaN becomes 0 and other values are clamped to 0..1. The shaders are rebuilt because the
     * extent is baked into the gradient coordinates.
     */
    fun withGradientExtent(gradientExtentFraction: Float): VkMaterial {
        checkMainThread()
        gradientExtent = if (gradientExtentFraction.isNaN()) 0f else gradientExtentFraction.coerceIn(0f, 1f)
        blurDrawable.setGradientExtent(gradientExtent)
        updateBlurShaders()
        invalidateSelf()
        return this
    }

    /**
     * Stores the override before applying it, so later applyExtensionSizes calls from config
     * changes or resizes keep it.
     */
    fun withRampOverride(scale: Float, offset: Float, useExactMask: Boolean): VkMaterial {
        checkMainThread()
        rampOverride = BlurRampOverride(scale, offset, useExactMask)
        blurDrawable.setMaskParams(scale, offset, useExactMask)
        invalidateSelf()
        return this
    }

    fun asHorizontal(): VkMaterial = withHorizontal(true)

    /**
     * No-op when unchanged; otherwise the gradient axis changes, so the overlay shaders are
     * rebuilt.
     */
    fun withHorizontal(isHorizontal: Boolean): VkMaterial {
        checkMainThread()
        if (horizontal == isHorizontal) return this
        horizontal = isHorizontal
        blurDrawable.setHorizontal(isHorizontal)
        updateBlurShaders()
        invalidateSelf()
        return this
    }

    /**
     * Boost shaders bake this position in, so they are rebuilt only when the value actually
     * changes.
     */
    fun setBottomGradientPosition(posPx: Float?) {
        checkMainThread()
        if (bottomGradientPosition == posPx) return
        bottomGradientPosition = posPx
        updateBoostShaders()
        invalidateSelf()
    }

    /**
     * A running animation keeps its old duration and easing; the new spec applies to the next one.
     */
    fun setAnimationSpec(animationSpec: MaterialAnimationConfig) {
        checkMainThread()
        this.animationSpec = animationSpec
    }

    /**
     * The field is cleared before cancel so the end callback sees a different animator and returns
     * early.
     */
    private fun cancelAnimator() {
        val oldAnimator = animator ?: return
        animator = null
        oldAnimator.cancel()
    }

    /**
     * Stores the config, radius and stroke mode used by drawing. Stroke width is in px only when
     * this class draws the stroke; zero makes drawStroke skip. It then rebuilds the clip paths,
     * glow and stroke paint.
     */
    private fun applyConfigGeometry(
        target: Config,
        radius: Float,
        strokeWithMaterial: Boolean
    ) {
        config = target
        cornerRadius = radius
        drawStrokeWithMaterialLayers = strokeWithMaterial
        noiseEffect.setConfig(target.photon)
        val stroke = target.stroke
        strokePaint.strokeWidth = if (strokeWithMaterial && stroke != null) {
            stroke.widthDp * context.resources.displayMetrics.density
        } else {
            0f
        }
        updateFillAndStroke()
        invalidateSelf()
    }

    /**
     * Theme strokes are resolved from the current context each time, so theme changes apply on the
     * next config or bounds update.
     */
    private fun resolveStrokeColor(strokeColor: StrokeColor): Int = when (strokeColor) {
        is StrokeColor.Solid -> strokeColor.value
        is StrokeColor.Theme -> context.resolveColor(strokeColor.attr)
    }

    /**
     * During an external transition between different boosts, the start boost fades out as the
     * target fades in: at progress 0.25 the alphas are 191 and 64. In every other case a single
     * boost switches at 0.5 and is fully opaque. Shaders are rebuilt only when a boost identity
     * changes.
     */
    private fun interpolateBoosts(start: Config, target: Config, progress: Float) {
        // While an external transition switches boosts, both are drawn and cross-faded.
        val boostTransition = transitionDriven &&
            start.bottomGradientBoost != target.bottomGradientBoost
        val fadingOut = if (boostTransition) start.bottomGradientBoost else null
        val fadingIn = when {
            boostTransition -> target.bottomGradientBoost
            progress < 0.5f -> start.bottomGradientBoost
            else -> target.bottomGradientBoost
        }
        val changedBoost = startBoost != fadingOut || endBoost != fadingIn
        startBoost = fadingOut
        endBoost = fadingIn
        startBoostPaint.alpha = if (boostTransition) ((1f - progress) * 255).roundToInt() else 0
        endBoostPaint.alpha = if (boostTransition) (progress * 255).roundToInt() else 255
        if (changedBoost) updateBoostShaders()
    }

    /**
     * A provider is looked up only while tint is needed and the view is attached; otherwise null
     * is used. An unchanged provider is kept as is. A new one replaces the old listener
     * registration and triggers a shader rebuild, while going to null only unregisters.
     */
    private fun updateBlurSource() {
        if (released) return
        val provider = if (needsTintProvider() && view.isAttachedToWindow) view.findTintProvider() else null
        if (provider === tintProvider) return

        releaseBlurSource()
        tintProvider = provider
        provider?.addListener(blurSourceCallback)
        if (provider != null) {
            updateBlurShaders()
            invalidateSelf()
        }
    }

    /**
     * Rebuilds size-dependent paint state. With glowBlurRadiusDp set, the glow is a cached blurred
     * oval tinted by an SRC_IN color filter. Otherwise it is a centered radial gradient with a
     * radius of half the larger side, whose stop alphas scale the glow color alpha (alpha 128 ×
     * 0.5 gives 64), reshaped by a scale matrix. Empty bounds produce no glow shader.
     */
    private fun updateFillAndStroke() {
        val config = config ?: return
        clipPath.reset()
        clipPath.addRoundRect(bounds, cornerRadius, cornerRadius, Path.Direction.CW)
        invertedClipPath.set(clipPath)
        invertedClipPath.fillType = Path.FillType.INVERSE_WINDING
        glowPaint.colorFilter = null
        val glow = config.glow
        val glowShader = if (glow != null && !bounds.isEmpty) {
            val radiusDp = glowBlurRadiusDp
            if (radiusDp != null) {
                glowPaint.colorFilter = PorterDuffColorFilter(glow.color, PorterDuff.Mode.SRC_IN)
                radialShaders.getOvalBlurShader(bounds.width(), bounds.height(), radiusDp.dpToPx(context))
            } else {
                val stops = MaterialDrawing.getGlowStops()
                RadialGradient(
                    bounds.centerX(),
                    bounds.centerY(),
                    max(bounds.width(), bounds.height()) / 2f,
                    stops.map {
                        ColorUtils.setAlphaComponent(glow.color, (Color.alpha(glow.color) * it.alpha).roundToInt())
                    }.toIntArray(),
                    stops.map { it.radiusFraction }.toFloatArray(),
                    Shader.TileMode.CLAMP
                ).apply {
                    val glowScale = MaterialDrawing.computeGlowShaderScale(bounds.width(), bounds.height())
                    val matrix = Matrix()
                    matrix.setScale(glowScale.x, glowScale.y, bounds.centerX(), bounds.centerY())
                    setLocalMatrix(matrix)
                }
            }
        } else {
            null
        }
        glowPaint.shader = glowShader

        val strokeConfig = config.stroke
        val strokeColor = strokeConfig?.color?.let(::resolveStrokeColor) ?: Color.TRANSPARENT
        val gradientColor = strokeConfig?.gradientEndColor
        strokePaint.color = strokeColor
        // A gradient stroke runs diagonally from the top-left to the bottom-right corner; empty
        // bounds leave the shader null.
        strokePaint.shader = if (gradientColor == null) {
            null
        } else {
            bounds
                .takeUnless(RectF::isEmpty)
                ?.let {
                    LinearGradient(
                        it.left,
                        it.top,
                        it.right,
                        it.bottom,
                        strokeColor,
                        gradientColor,
                        Shader.TileMode.CLAMP
                    )
                }
        }
        // When material effects are on and there is no gradient, alpha follows the stroke color;
        // otherwise the paint is made fully opaque, which also overrides any alpha in the stroke
        // color.
        strokePaint.alpha = if (gradientColor == null && MaterialEffects.isEnabled(context)) {
            Color.alpha(strokeColor)
        } else {
            255
        }
    }

    /**
     * Applied through an offscreen layer in drawMaterial whenever
     * MaterialDrawing.requiresOffscreenLayer asks for one.
     */
    override fun setAlpha(alpha: Int) {
        layerPaint.alpha = alpha.coerceIn(0, 255)
        invalidateSelf()
    }

    /**
     * Also applied only through the offscreen layer paint, so it affects the whole composed
     * material.
     */
    override fun setColorFilter(colorFilter: ColorFilter?) {
        layerPaint.colorFilter = colorFilter
        invalidateSelf()
    }

    @Deprecated("Deprecated in Java")
    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT

    /**
     * Invalidates only on change; the color is drawn under everything and given to the blur
     * drawable as its tint during draw.
     */
    fun setFillColor(color: Int?) {
        if (fillColor != color) {
            fillColor = color
            invalidateSelf()
        }
    }

    /**
     * Switches between the two glow shader variants, so the paint state must be rebuilt.
     */
    fun setGlowBlurRadius(radiusDp: Float?) {
        if (glowBlurRadiusDp != radiusDp) {
            glowBlurRadiusDp = radiusDp
            updateFillAndStroke()
            invalidateSelf()
        }
    }

    @Deprecated("Use setBlurSourceFor(BlurSource) instead")
    fun setBlurSource(sourceView: VkBlurContentView) = setBlurSourceFor(sourceView)

    /**
     * A previously recorded local source is invalidated and dropped before the new source is set.
     */
    fun setBlurSourceFor(source: BlurSource) {
        checkMainThread()
        releaseRenderSurface()
        blurDrawable.setSource(source)
    }

    /**
     * A null view clears the source; the scale factor is applied in both cases.
     */
    fun setBlurSourceWithScale(sourceView: VkBlurContentView?, scaleFactor: Float) {
        if (sourceView != null) {
            setBlurSourceFor(sourceView)
        } else {
            clearBlurSource()
        }
        blurDrawable.setScaleFactor(scaleFactor)
    }

    /**
     * No-op when nothing has been recorded yet.
     */
    fun clearBlurRecorder() {
        checkMainThread()
        blurRecorder?.markDirty()
    }

    fun clearBlurSource() {
        checkMainThread()
        releaseRenderSurface()
        blurDrawable.clearSource()
    }

    /**
     * Draws without the edge, glow and noise effects and without the fill color.
     */
    fun captureBitmap(): Bitmap? = renderToBitmap(applyEffects = false)

    /**
     * Draws the effects but still leaves out the fill color.
     */
    fun captureBitmapWithEffects(): Bitmap? = renderToBitmap(applyEffects = true)

    /**
     * Shaders are rebuilt only when the presence of a background override flips, since
     * clearBlurContent depends on exactly that.
     */
    fun setMaterialState(state: MaterialMotionState?) {
        checkMainThread()
        val hadCustomOverlay = materialState?.targetBackgroundColorOverride != null
        materialState = state
        if (hadCustomOverlay != (state?.targetBackgroundColorOverride != null)) updateBlurShaders()
        invalidateSelf()
    }

    /**
     * Passes the flag straight to the blur drawable's setBlurEnabled.
     */
    fun setBlurDirty(dirty: Boolean) {
        checkMainThread()
        blurDrawable.setBlurEnabled(dirty)
    }

    /**
     * Turns extension sizes into mask scale and offset along the active axis. Height 200 with
     * blurPx 20 and overlayPx 80 gives extension 80 and effectiveSize 200 − 80 + 20 = 140, so
     * scale ≈ 1.43, offset ≈ −0.43 and exact masking. With blurPx 80 and overlayPx 20 the
     * effective size is 200 and the scale is 1. No sizes or an empty size resets the scale to 1.
     */
    private fun applyExtensionSizes(sizes: BlurOverlayExtensionSizes?) {
        val ramp = rampOverride
        if (ramp != null) {
            blurDrawable.setMaskParams(ramp.scale, ramp.offset, ramp.useExactMask)
            return
        }
        val screenSize = if (horizontal) getBounds().width() else getBounds().height()
        if (sizes == null || screenSize <= 0) {
            blurDrawable.setMaskParams(1f)
            return
        }

        val fullSize = screenSize.toFloat()
        val extension = sizes.maxPx.coerceAtMost(fullSize)
        // The floor of 1 px keeps the division below away from zero.
        val effectiveSize = (fullSize - extension + sizes.blurPx.coerceIn(0f, extension))
            .coerceAtLeast(1f)
        val rawScale = fullSize / effectiveSize

        blurDrawable.setMaskParams(rawScale, 1f - rawScale, effectiveSize < fullSize)
    }

    /**
     * An alpha of 0 skips drawing and 1 draws directly. Anything between goes through an alpha
     * layer: 0.5 gives 127.
     */
    private fun drawMaterialContent(canvas: Canvas) {
        val state = materialState
        val clampedAlpha = (state?.targetAlpha ?: 1f).coerceIn(0f, 1f)
        if (clampedAlpha <= 0f) return
        if (clampedAlpha >= 1f) {
            drawMaterialWithGlass(canvas, state)
            return
        }
        val saveCount = canvas.saveLayerAlpha(bounds, (clampedAlpha * 255).toInt())
        try {
            drawMaterialWithGlass(canvas, state)
        } finally {
            canvas.restoreToCount(saveCount)
        }
    }

    /**
     * The blur drawable comes first, then the state's target background on top.
     */
    private fun drawMaterialWithGlass(canvas: Canvas, state: MaterialMotionState?) {
        blurDrawable.draw(canvas)
        if (state != null) materialRenderer.drawTargetBackground(canvas, bounds, cornerRadius, state)
    }

    /**
     * Runs only when this class owns the stroke or a motion state exists. It clips to the rounded
     * shape unless the outer edge is protected, where the eraser trims later. It draws the
     * retained photon layer, then the effects at photon alpha, the glow, and finally the stroke at
     * background alpha × stroke alpha (0.8 × 0.5 = 0.4, a layer alpha of 102).
     */
    private fun drawHighlightAndStroke(canvas: Canvas) {
        val config = config ?: return
        val state = materialState
        if (!drawStrokeWithMaterialLayers && state == null) return

        val strokeCount = canvas.save()
        try {
            if (!config.protectStrokeOuterEdge) {
                canvas.clipPath(clipPath)
            }

            if (state != null) materialRenderer.drawRetainedPhotonLayer(canvas, bounds, state)

            val effectsAlpha = state?.targetBackgroundAlpha ?: 1f
            drawEffects(canvas, config, state?.targetPhotonAlpha ?: 1f)
            MaterialDrawing.drawGlow(materialRenderer, canvas, bounds, cornerRadius, strokePaint.strokeWidth, state)

            val strokeAlpha = (effectsAlpha * (state?.strokeAlpha ?: 1f)).coerceIn(0f, 1f)
            if (strokeAlpha > 0f) {
                if (strokeAlpha >= 1f) {
                    drawStroke(canvas)
                } else {
                    val saveCount = canvas.saveLayerAlpha(bounds, (strokeAlpha * 255).toInt())
                    try {
                        drawStroke(canvas)
                    } finally {
                        canvas.restoreToCount(saveCount)
                    }
                }
            }
        } finally {
            canvas.restoreToCount(strokeCount)
        }
    }

    /**
     * Skipped only while captureBitmap renders.
     */
    private fun drawEffects(canvas: Canvas, config: Config, targetEffectAlpha: Float) {
        if (skipEffects) return
        drawMaterialEdge(canvas, config, targetEffectAlpha)
        drawMaterialGlow(canvas, config, targetEffectAlpha)
        drawMaterialNoise(canvas, targetEffectAlpha)
    }

    /**
     * Same alpha pattern as the other effect passes: nothing at 0, direct at 1, alpha layer in
     * between.
     */
    private fun drawMaterialEdge(canvas: Canvas, config: Config, alpha: Float) {
        val edgeAlpha = alpha.coerceIn(0f, 1f)
        if (edgeAlpha <= 0f) return
        if (edgeAlpha >= 1f) {
            MaterialDrawing.drawMaterial(canvas, noiseEffect, config, bounds, edgeRenderer, strokePaint.strokeWidth, cornerRadius)
            return
        }
        val saveCount = canvas.saveLayerAlpha(bounds, (edgeAlpha * 255).toInt())
        try {
            MaterialDrawing.drawMaterial(canvas, noiseEffect, config, bounds, edgeRenderer, strokePaint.strokeWidth, cornerRadius)
        } finally {
            canvas.restoreToCount(saveCount)
        }
    }

    /**
     * hasGlow lets MaterialDrawing skip drawing when the config has no glow, even though glowPaint
     * may still hold a shader.
     */
    private fun drawMaterialGlow(canvas: Canvas, config: Config, alpha: Float) {
        val glowAlpha = alpha.coerceIn(0f, 1f)
        if (glowAlpha <= 0f) return
        val hasGlow = config.glow != null
        if (glowAlpha >= 1f) {
            MaterialDrawing.drawRoundRectIfEnabled(canvas, bounds, cornerRadius, glowPaint, hasGlow)
            return
        }
        val saveCount = canvas.saveLayerAlpha(bounds, (glowAlpha * 255).toInt())
        try {
            MaterialDrawing.drawRoundRectIfEnabled(canvas, bounds, cornerRadius, glowPaint, hasGlow)
        } finally {
            canvas.restoreToCount(saveCount)
        }
    }

    /**
     * Noise tint follows the same alpha pattern as the edge and glow passes.
     */
    private fun drawMaterialNoise(canvas: Canvas, alpha: Float) {
        val noiseAlpha = alpha.coerceIn(0f, 1f)
        if (noiseAlpha <= 0f) return
        if (noiseAlpha >= 1f) {
            noiseEffect.drawTint(canvas, bounds, cornerRadius)
            return
        }
        val saveCount = canvas.saveLayerAlpha(bounds, (noiseAlpha * 255).toInt())
        try {
            noiseEffect.drawTint(canvas, bounds, cornerRadius)
        } finally {
            canvas.restoreToCount(saveCount)
        }
    }

    /**
     * A stroke is centered on its path, so an inset of half the width keeps it inside the bounds,
     * and the corner radius shrinks to match: width 2 with radius 16 draws from 1 to size − 1 with
     * radius 15.
     */
    private fun drawStroke(canvas: Canvas) {
        if (strokePaint.strokeWidth <= 0f) return
        val originalStrokeWidth = strokePaint.strokeWidth
        val protectOuterEdge = config?.protectStrokeOuterEdge == true
        // With a protected outer edge the outer half of the stroke is erased later, so it is drawn twice as wide.
        val inset = if (protectOuterEdge) 0f else originalStrokeWidth / 2f

        // Doubling makes the inner half equal the configured width once the eraser removes the
        // outer half.
        strokePaint.strokeWidth = if (protectOuterEdge) originalStrokeWidth * 2f else originalStrokeWidth

        canvas.drawRoundRect(
            bounds.left + inset,
            bounds.top + inset,
            bounds.right - inset,
            bounds.bottom - inset,
            (cornerRadius - inset).coerceAtLeast(0f),
            (cornerRadius - inset).coerceAtLeast(0f),
            strokePaint
        )
        // The width is restored because other passes read it, and it also serves as the flag that
        // skips drawing.
        strokePaint.strokeWidth = originalStrokeWidth
    }

    /**
     * Both boosts are clipped to the rounded shape; the fading-out one is drawn first so the
     * fading-in one composites over it.
     */
    private fun drawBottomBoosts(canvas: Canvas) {
        if (endBoostPaint.shader == null && startBoostPaint.shader == null) return
        val saveCount = canvas.save()
        try {
            canvas.clipPath(clipPath)
            if (startBoostPaint.shader != null && startBoostPaint.alpha > 0) {
                canvas.drawRect(bounds, startBoostPaint)
            }
            if (endBoostPaint.shader != null && endBoostPaint.alpha > 0) {
                canvas.drawRect(bounds, endBoostPaint)
            }
        } finally {
            canvas.restoreToCount(saveCount)
        }
    }

    /**
     * The blur drawable gets origin-zero bounds because draw translates the canvas. Local bounds
     * must be set before the mask, paths, overlay shaders and boost shaders are rebuilt, since all
     * of them depend on the size.
     */
    override fun onBoundsChange(bounds: Rect) {
        super.onBoundsChange(bounds)
        blurDrawable.setBounds(0, 0, bounds.width(), bounds.height())
        this.bounds.set(0f, 0f, bounds.width().toFloat(), bounds.height().toFloat())
        applyExtensionSizes(extensionSizes)
        updateFillAndStroke()
        updateBlurShaders()
        updateBoostShaders()
    }

    /**
     * Re-arms the pre-draw check in case it was removed, then draws in local coordinates. The
     * motion blur path needs API 31, a hardware canvas and a positive container blur radius;
     * otherwise the material is drawn directly.
     */
    override fun draw(canvas: Canvas) {
        registerPreDraw()
        val saveCount = canvas.save()
        try {
            canvas.translate(getBounds().left.toFloat(), getBounds().top.toFloat())
            val motionBlurRadius = materialState?.containerBlurRadiusPx ?: 0f
            if (Build.VERSION.SDK_INT >= 31 &&
                canvas.isHardwareAccelerated &&
                motionBlurRadius > 0f
            ) {
                drawMotionBlur(canvas, motionBlurRadius)
            } else {
                drawMaterial(canvas)
            }
        } finally {
            canvas.restoreToCount(saveCount)
        }
    }

    /**
     * Idempotent. It stops animation, drops the tint provider and listeners, releases the blur
     * drawable and recorder, and frees the render node's display list.
     */
    fun release() {
        checkMainThread()
        if (released) return
        released = true
        cancelAnimator()
        releaseBlurSource()
        removePreDrawListener()
        updateAttachListener()
        blurDrawable.release()
        releaseRenderSurface()
        motionBlurNode?.discardDisplayList()
        motionBlurNode = null
    }

    /**
     * Records the whole material into a reused RenderNode of at least 1 × 1 px, applies a cached
     * blur render effect, and draws it clipped to the rounded shape so the blur does not spill
     * outside.
     */
    private fun drawMotionBlur(canvas: Canvas, radius: Float) {
        val width = bounds.width().roundToInt().coerceAtLeast(1)
        val height = bounds.height().roundToInt().coerceAtLeast(1)
        val node = motionBlurNode ?: RenderNode("VkMaterialMotionBlur").apply {
            setClipToBounds(false)
            motionBlurNode = this
        }
        node.setPosition(0, 0, width, height)
        val recording = node.beginRecording(width, height)
        try {
            drawMaterial(recording)
        } finally {
            node.endRecording()
        }
        node.setRenderEffect(RenderEffectCache.getBlurEffect(radius))
        canvas.clipPath(clipPath)
        canvas.drawRenderNode(node)
    }

    /**
     * Composition order: fill, then an optional alpha and color filter layer, the retained layer
     * and content clipped to the shape, boosts, highlight and stroke. With a protected outer edge,
     * everything is drawn into its own layer first so the DST_OUT eraser removes only this
     * drawable's pixels outside the shape, not what lies beneath on the canvas.
     */
    private fun drawMaterial(canvas: Canvas) {
        val protectBoundaryClip = config?.protectStrokeOuterEdge == true
        val boundaryClipCount = if (protectBoundaryClip) {
            canvas.saveLayer(bounds, null)
        } else {
            -1
        }
        val color = fillColor
        if (color != null && !capturingBitmap) {
            fillPaint.color = color
            if (protectBoundaryClip) {
                canvas.drawRect(bounds, fillPaint)
            } else {
                canvas.drawRoundRect(bounds, cornerRadius, cornerRadius, fillPaint)
            }
        }
        // The tint is passed even while capturing, when the fill itself is not drawn.
        blurDrawable.setTintColor(color ?: 0)

        val alphaLayerCount = if (MaterialDrawing.requiresOffscreenLayer(layerPaint.alpha, layerPaint.colorFilter != null)) {
            canvas.saveLayer(bounds, layerPaint)
        } else {
            -1
        }
        val state = materialState
        if (state != null) {
            val saveCount = canvas.save()
            try {
                canvas.clipPath(clipPath)
                materialRenderer.drawRetainedLayer(canvas, bounds, state)
                drawMaterialContent(canvas)
            } finally {
                canvas.restoreToCount(saveCount)
            }
        } else {
            drawMaterialContent(canvas)
        }
        drawBottomBoosts(canvas)
        drawHighlightAndStroke(canvas)
        if (alphaLayerCount != -1) {
            canvas.restoreToCount(alphaLayerCount)
        }
        if (boundaryClipCount != -1) {
            // Erases everything outside the rounded shape, including the outer half of the stroke.
            canvas.drawPath(invertedClipPath, eraserPaint)
            canvas.restoreToCount(boundaryClipCount)
        }
    }

    /**
     * The bitmap has the size of the bounds. The negative translate cancels the translate inside
     * draw so content lands at 0,0. Both flags are reset in finally, and empty bounds return null.
     */
    private fun renderToBitmap(applyEffects: Boolean): Bitmap? {
        checkMainThread()
        val drawableBounds = getBounds()
        if (drawableBounds.isEmpty) return null
        val bitmap = Bitmap.createBitmap(
            drawableBounds.width(),
            drawableBounds.height(),
            Bitmap.Config.ARGB_8888
        )
        val canvas = Canvas(bitmap)
        canvas.translate(-drawableBounds.left.toFloat(), -drawableBounds.top.toFloat())
        capturingBitmap = true
        skipEffects = !applyEffects
        try {
            draw(canvas)
        } finally {
            capturingBitmap = false
            skipEffects = false
        }
        return bitmap
    }

    /**
     * Captures only the photon and glow part, clipped to the shape. It returns null without a
     * config, with empty bounds, or when there is neither a glow nor a retained photon layer. No
     * translate is needed because clipPath and bounds are already local.
     */
    fun captureBlurBitmap(): Bitmap? {
        checkMainThread()
        val cfg = config ?: return null
        val ms = materialState
        val drawableBounds = getBounds()
        if (drawableBounds.isEmpty) return null
        if (cfg.glow == null && ms?.retainedPhotonLayer == null) return null

        val bmp = Bitmap.createBitmap(
            drawableBounds.width(),
            drawableBounds.height(),
            Bitmap.Config.ARGB_8888
        )
        val canvas = Canvas(bmp)
        val saveCount = canvas.save()
        try {
            canvas.clipPath(clipPath)
            if (ms != null) materialRenderer.drawRetainedPhotonLayer(canvas, bounds, ms)
            val glowAlpha = (ms?.targetPhotonAlpha ?: 1f).coerceIn(0f, 1f)
            if (glowAlpha > 0f) {
                if (glowAlpha >= 1f) {
                    MaterialDrawing.drawRoundRectIfEnabled(canvas, bounds, cornerRadius, glowPaint, cfg.glow != null)
                } else {
                    val layerCount = canvas.saveLayerAlpha(bounds, (glowAlpha * 255).toInt())
                    try {
                        MaterialDrawing.drawRoundRectIfEnabled(canvas, bounds, cornerRadius, glowPaint, cfg.glow != null)
                    } finally {
                        canvas.restoreToCount(layerCount)
                    }
                }
            }
        } finally {
            canvas.restoreToCount(saveCount)
        }
        return bmp
    }

    /**
     * Separate entry point for drawing the ellipse over content, which the caller invokes after
     * drawing that content. It draws only when the state asks for an ellipse over content with
     * positive alpha, using the same translation as draw.
     */
    fun drawHighlight(canvas: Canvas) {
        val ms = materialState
        if (ms == null || !ms.ellipseOverContent || ms.ellipse.alpha <= 0f) return
        val saveCount = canvas.save()
        try {
            canvas.translate(getBounds().left.toFloat(), getBounds().top.toFloat())
            canvas.clipPath(clipPath)
            materialRenderer.drawEllipse(canvas, bounds, cornerRadius, ms.ellipse)
        } finally {
            canvas.restoreToCount(saveCount)
        }
    }

    /**
     * Without extension sizes or with a non-positive height the gradient is used as given.
     * Otherwise it is fitted into the band and mirrored for BottomTop.
     */
    private fun buildGradientSource(
        colors: List<Int>,
        positions: List<Float>?,
        direction: VerticalGradient.Direction,
        height: Int,
        config: Config
    ): ExtendedGradient {
        val geometry = computeGradientGeometry(config, height) ?: return ExtendedGradient(colors, positions)
        // Without explicit positions the colors are spread evenly.
        val sourcePositions = positions ?: List(colors.size) { index ->
            index.toFloat() / (colors.size - 1).coerceAtLeast(1)
        }
        return buildExtendedGradient(resolveGradientPoints(colors, sourcePositions, geometry), direction)
    }

    /**
     * A zero-height band gets the hard-step fallback instead of stretched stops.
     */
    private fun resolveGradientPoints(
        colors: List<Int>,
        sourcePositions: List<Float>,
        geometry: GradientGeometry
    ): List<GradientPoint> =
        if (geometry.effectHeight <= 0f) {
            buildFallbackGradientPoints(colors, geometry)
        } else {
            buildGradientPoints(colors, sourcePositions, geometry)
        }

    /**
     * Invalidation from the inner blur drawable becomes invalidation of this drawable.
     */
    override fun invalidateDrawable(who: Drawable) {
        invalidateSelf()
    }

    /**
     * Scheduling requests from the blur drawable are forwarded so its animations run through this
     * drawable's callback.
     */
    override fun scheduleDrawable(who: Drawable, what: Runnable, `when`: Long) {
        scheduleSelf(what, `when`)
    }

    /**
     * Unscheduling is forwarded in the same way as scheduling.
     */
    override fun unscheduleDrawable(who: Drawable, what: Runnable) {
        unscheduleSelf(what)
    }

    /**
     * Needs a live, attached view and no pending registration, so at most one listener is
     * registered at a time.
     */
    private fun registerPreDraw() {
        if (released || !view.isAttachedToWindow || preDrawPending) return
        preDrawPending = true
        view.viewTreeObserver.addOnPreDrawListener(preDrawListener)
    }

    /**
     * The observer can be dead after detach, and removing a listener from a dead observer throws,
     * hence the isAlive check.
     */
    private fun removePreDrawListener() {
        preDrawPending = false
        view.viewTreeObserver.takeIf(ViewTreeObserver::isAlive)?.removeOnPreDrawListener(preDrawListener)
    }

    /**
     * A null callback means nothing owns this drawable anymore, so it releases itself; returning
     * true lets the frame proceed.
     */
    private fun releaseIfDetached(): Boolean {
        if (callback == null) release()
        return true
    }

    /**
     * Gradient ready for LinearGradient; positions may be null for even spacing.
     */
    private data class ExtendedGradient(val colors: List<Int>, val positions: List<Float>?)

    /**
     * Overlay band of one draw size: pixel start and end, its height and a one-pixel step as a
     * fraction.
     */
    private data class GradientGeometry(
        val edge: EffectEdge,
        val height: Int,
        val startY: Float,
        val endY: Float,
        val effectHeight: Float,
        val epsilon: Float
    )

    /**
     * Color stop with its position as a fraction of the full height.
     */
    internal data class GradientPoint(val color: Int, val physicalPosition: Float)

    /**
     * Animatable stops of one overlay layer with the blend mode used against the layers below.
     */
    private data class ResolvedGradientLayer(
        val gradient: GradientAnimation<Int, VerticalGradient.Direction>?,
        val blendMode: OverlayBlendMode = OverlayBlendMode.SourceOver
    )

    /**
     * Material definition and built-in presets.
     *
     * [VkMaterial] reads this config to decide how the view blurs,
     * tints, highlights, glows, strokes and animates itself.
     */
    data class Config(
        val blur: Blur = Blur.Medium,
        val blurGradientDirection: GradientDirection? = null,
        val overlayShader: OverlayShader? = null,
        val fallbackOverlayShader: OverlayShader? = overlayShader,
        val extensionSizes: BlurOverlayExtensionSizes? = null,
        val cornerRadius: Float = 0f,
        val stroke: Stroke? = null,
        val protectStrokeOuterEdge: Boolean = false,
        val processingScope: ProcessingScope = ProcessingScope.Material,
        val glow: Glow? = null,
        val photon: PhotonConfig? = null,
        val blurRadiusDp: Float? = null,
        val bottomGradientBoost: BottomGradientBoost? = null
    ) {
        /**
         * Negative corner radii, and blur radii that are negative, infinite or NaN, fail at
         * construction with IllegalArgumentException.
         */
        init {
            require(cornerRadius >= 0f) { "Corner radius must be non-negative" }
            require(blurRadiusDp == null || (blurRadiusDp.isFinite() && blurRadiusDp >= 0f)) {
                "Blur radius must be finite and non-negative"
            }
        }

        /**
         * Sizes in px by which the blur and the overlay extend from one edge of the material.
         */
        data class BlurOverlayExtensionSizes(
            val edge: EffectEdge,
            val blurPx: Float,
            val overlayPx: Float
        ) {
            /**
             * Negative sizes are rejected so the band arithmetic can assume non-negative values.
             */
            init {
                require(blurPx >= 0f) { "Blur extension must be non-negative" }
                require(overlayPx >= 0f) { "Overlay extension must be non-negative" }
            }

            /**
             * The larger of the two sizes is the part of the edge both effects reserve: blur 80
             * and overlay 20 give 80.
             */
            val maxPx: Float
                get() = max(blurPx, overlayPx)
        }

        /**
         * Creates a top gradient material for light or dark content with optional blur and bottom boost.
         */
        object ConfigFactory {
            /**
             * With blur enabled, an explicit 12 dp radius replaces Medium's 16; with it disabled,
             * Blur.None leaves radius 0 and the primary overlay comes from the fallback shader,
             * which these presets leave equal to their gradient.
             */
            fun create(onDark: Boolean, blurEnabled: Boolean, boostEnabled: Boolean): Config {
                val base = if (onDark) DARK_TOP_GRADIENT else LIGHT_TOP_GRADIENT
                return base.copy(
                    blur = if (blurEnabled) Blur.Medium else Blur.None,
                    blurRadiusDp = if (blurEnabled) 12f else null,
                    bottomGradientBoost = if (boostEnabled) {
                        if (onDark) BottomGradientBoost.Dark else BottomGradientBoost.Light
                    } else null
                )
            }
        }

        /**
         * Picks a top gradient material that follows the current theme.
         */
        object ThemedConfigFactory {
            /**
             * An unknown theme state counts as not light. Content on dark always gets the soft
             * dark gradient; otherwise a light theme maps to the dark gradient and any other theme
             * to the light one.
             */
            fun createForTheme(context: Context, onDark: Boolean): Config {
                ThemeState.ensureLoaded()
                val isLightTheme = ThemeState.isLightTheme(context) == true
                return when {
                    onDark -> DARK_TOP_GRADIENT_SOFT
                    isLightTheme -> DARK_TOP_GRADIENT
                    else -> LIGHT_TOP_GRADIENT
                }
            }
        }

        /**
         * Picks a bottom gradient material that follows the current theme.
         */
        object ThemedGradients {
            /**
             * Same mapping as the top factory, using the bottom presets.
             */
            fun createBottom(context: Context, onDark: Boolean): Config {
                ThemeState.ensureLoaded()
                val isLightTheme = ThemeState.isLightTheme(context) == true
                return when {
                    onDark -> DARK_BOTTOM_GRADIENT_SOFT
                    isLightTheme -> DARK_BOTTOM_GRADIENT
                    else -> LIGHT_BOTTOM_GRADIENT
                }
            }
        }

        /**
         * Presets that [VkMaterialView] reads by material name.
         */
        object PRESETS {
            /**
             * Getters return shared preset instances; since Config is immutable, callers change
             * them only through copy.
             */
            val lightSensitiveOverlay: Config get() = LARGE_BLUR_LIGHT
            val gradientAlphas: Config get() = MEDIUM_SOLID_BLUR
            val darkTintGradient: Config get() = DARK_TOP_OVERLAY_BOOST
            val lightTintStrip: Config get() = LARGE_TINT_BLUR_LIGHT
        }

        /**
         * Builds a tint material with optional stroke.
         */
        object TintConfigFactory {
            /**
             * The overlay is the tint provider's color at the given alpha; blur stays at the
             * Medium default.
             */
            fun create(alpha: Float = 0.4f, stroke: Stroke? = null): Config = Config(
                overlayShader = OverlayShader.TintColor(alpha),
                stroke = stroke
            )
        }

        /**
         * Builds a layered material made of a fill color base and a color-dodge tint.
         */
        object LayeredConfigFactory {
            /**
             * A solid fill with a color-dodge solid above it; without a separate fallback, the
             * no-blur path uses the same stack.
             */
            fun create(
                fillColor: Int,
                dodgeColor: Int,
                blurRadiusDp: Float,
                cornerRadiusPx: Float,
                fallbackOverlayShader: OverlayShader? = null
            ): Config {
                val overlayShader = OverlayShader.LayerStack(
                    listOf(
                        OverlayLayer(
                            shader = OverlayShader.SolidColor(fillColor)
                        ),
                        OverlayLayer(
                            shader = OverlayShader.SolidColor(dodgeColor),
                            blendMode = OverlayBlendMode.ColorDodge
                        )
                    )
                )
                return Config(
                    overlayShader = overlayShader,
                    fallbackOverlayShader = fallbackOverlayShader ?: overlayShader,
                    cornerRadius = cornerRadiusPx,
                    blurRadiusDp = blurRadiusDp
                )
            }
        }

        /**
         * Radius of the material blur in dp.
         */
        enum class Blur(val radius: Float) {
            /**
             * Values are radii in dp. None gives radius 0, and the shader updates also switch to
             * the fallback overlay when the target blur is None.
             */
            None(0f),
            ExtraSmall(6f),
            Small(8f),
            Medium(16f),
            Large(48f),
            ExtraLarge(80f)
        }

        /**
         * Edge of the material from which the extension sizes are measured.
         */
        enum class EffectEdge {
            /**
             * Decides whether extension bands and padding stops are measured from the top or the
             * bottom.
             */
            Top,
            Bottom
        }

        /**
         * Blend modes available between overlay layers.
         */
        enum class OverlayBlendMode {
            /**
             * SourceOver is the default for layers that give none.
             */
            SourceOver,
            ColorDodge
        }

        /**
         * Material overlay color or gradient painted above the blur.
         *
         * [OverlayShader.LayerStack] can use only [OverlayShader.SolidColor],
         * [OverlayShader.ThemeColor], [OverlayShader.TintColor], [OverlayShader.TintColorGradient]
         * or [OverlayShader.VerticalGradient].
         */
        sealed interface OverlayShader {
            /**
             * Painting layer stack.
             *
             * Contains only non-stack layers.
             */
            data class LayerStack(
                val layers: List<OverlayLayer>
            ) : OverlayShader {
                /**
                 * Empty stacks and nested stacks are rejected, which lets the layer resolvers
                 * recurse only one level deep.
                 */
                init {
                    require(layers.isNotEmpty()) { "Layer stack must contain at least one layer" }
                    require(layers.none { it.shader is LayerStack }) { "Nested layer stacks are not allowed" }
                }
            }

            /**
             * Solid color overlay.
             */
            data class SolidColor(val color: Int) : OverlayShader

            /**
             * Solid color read from a theme attribute.
             */
            data class ThemeColor(val colorAttr: Int) : OverlayShader

            /**
             * Solid color made from the current [TintProvider] color with the given alpha.
             */
            data class TintColor(val alpha: Float) : OverlayShader {
                /**
                 * Alpha is a fraction applied through withAlpha.
                 */
                init {
                    require(alpha in 0f..1f) { "Tint alpha must be in the 0..1 range" }
                }
            }

            /**
             * Gradient made from the current [TintProvider] color with the given alpha stops.
             */
            data class TintColorGradient(
                val alphas: List<Float>,
                val positions: List<Float>? = null,
                val direction: VerticalGradient.Direction = VerticalGradient.Direction.TopBottom
            ) : OverlayShader {
                /**
                 * Needs at least two alphas; positions, when given, must match in count, lie in
                 * 0..1 and be ascending, as LinearGradient requires.
                 */
                init {
                    require(alphas.size >= 2) { "Tint gradient must contain at least two alpha values" }
                    require(alphas.all { it in 0f..1f }) { "Tint gradient alpha values must be in the 0..1 range" }
                    require(positions == null || positions.size == alphas.size) {
                        "Tint gradient positions count must match alpha values count"
                    }
                    require(positions == null || positions.all { it in 0f..1f }) {
                        "Tint gradient positions must be in the 0..1 range"
                    }
                    require(positions == null || positions.zipWithNext().all { (a, b) -> a <= b }) {
                        "Tint gradient positions must be sorted in ascending order"
                    }
                }
            }

            /**
             * Linear vertical color gradient.
             */
            data class VerticalGradient(
                val colors: List<Int>,
                val positions: List<Float>? = null,
                val direction: Direction = Direction.TopBottom
            ) : OverlayShader {
                /**
                 * Same rules as the tint gradient, applied to the colors.
                 */
                init {
                    require(colors.size >= 2) { "Vertical gradient must contain at least two colors" }
                    require(positions == null || positions.size == colors.size) {
                        "Gradient positions count must match colors count"
                    }
                    require(positions == null || positions.all { it in 0f..1f }) {
                        "Gradient positions must be in the 0..1 range"
                    }
                    require(positions == null || positions.zipWithNext().all { (a, b) -> a <= b }) {
                        "Gradient positions must be sorted in ascending order"
                    }
                }

                /**
                 * BottomTop mirrors positions in buildExtendedGradient and reverses the gradient
                 * line in createVerticalGradientShader.
                 */
                enum class Direction {
                    TopBottom,
                    BottomTop
                }
            }
        }

        /**
         * One composited overlay layer.
         */
        data class OverlayLayer(
            val shader: OverlayShader,
            val blendMode: OverlayBlendMode = OverlayBlendMode.SourceOver
        )

        /**
         * Scope of the content used for blur processing.
         */
        enum class ProcessingScope {
            /**
             * Passed unchanged to the blur drawable's setProcessingScope.
             */
            Material,
            SharedSource
        }

        /**
         * Material stroke.
         */
        data class Stroke(
            val widthDp: Float,
            val color: StrokeColor,
            val gradientEndColor: Int? = null,
        ) {
            /**
             * Width is in dp and is converted with display density wherever it is applied.
             */
            init {
                require(widthDp >= 0f) { "Stroke width must be non-negative" }
            }

            /**
             * Stroke color, fixed or read from a theme attribute.
             */
            sealed interface StrokeColor {
                /**
                 * Solid holds a color; Theme holds an attribute resolved against the drawable's
                 * context.
                 */
                data class Solid(val value: Int) : StrokeColor
                data class Theme(val attr: Int) : StrokeColor
            }
        }

        /**
         * Soft radial highlight in the material center.
         */
        data class Glow(val color: Int)

        /**
         * Bottom gradient boost layer drawn above the blur and overlay.
         */
        enum class BottomGradientBoost {
            /**
             * Light boosts draw white, Dark and Overlay draw black, and Overlay also ignores
             * bottomGradientPosition.
             */
            Light,
            Dark,
            Overlay
        }

        companion object {
            const val STOP_COUNT = 9

            /**
             * No positions are given where these are used, so the six alphas are spread evenly at
             * 0, 0.2, 0.4, 0.6, 0.8 and 1.
             */
            private val GRADIENT_ALPHAS = listOf(0.4f, 0.39f, 0.31f, 0.13f, 0.06f, 0f)

            /**
             * Presets built by the two helpers below; calls with equal arguments, such as
             * LARGE_BLUR and LARGE_BLUR_LIGHT, produce equal data class values.
             */
            val SMALL_BLUR = overlayBlurConfig(blur = Blur.Small)
            val SMALL_TINT_BLUR = tintBlurConfig(blur = Blur.Small)
            val LARGE_BLUR = overlayBlurConfig(blur = Blur.Large)
            val LARGE_TINT_BLUR = tintBlurConfig(blur = Blur.Large)
            /**
             * Private; it is exposed only through PRESETS.gradientAlphas.
             */
            private val MEDIUM_SOLID_BLUR = Config(
                blur = Blur.Medium,
                overlayShader = OverlayShader.SolidColor(0x333B3B3B)
            )
            val MEDIUM_BLUR = overlayBlurConfig(blur = Blur.Medium, stroke = defaultStroke())
            val MEDIUM_TINT_BLUR = tintBlurConfig(blur = Blur.Medium, stroke = defaultStroke())
            val LARGE_BLUR_LIGHT = overlayBlurConfig(blur = Blur.Large)
            val LARGE_TINT_BLUR_LIGHT = tintBlurConfig(blur = Blur.Large)

            /**
             * Each pair is a position percent and an opacity percent: 15 to 58 becomes position
             * 0.15 and alpha (58 × 255 + 50) / 100 = 148.
             */
            val LIGHT_BOTTOM_GRADIENT = create(
                GradientDirection.BottomTop,
                Color.WHITE,
                0 to 60,
                15 to 58,
                33 to 52,
                48 to 43,
                57 to 36,
                63 to 31,
                70 to 25,
                76 to 19,
                86 to 9,
                100 to 0
            ).copy(blurRadiusDp = 6f)
            /**
             * The first stop sits at 33%, so LinearGradient clamps that first color over the range
             * above it.
             */
            val DARK_BOTTOM_GRADIENT = create(
                GradientDirection.BottomTop,
                Color.BLACK,
                33 to 50,
                48 to 48,
                57 to 44,
                63 to 37,
                70 to 24,
                76 to 15,
                86 to 8,
                100 to 0
            ).copy(blurRadiusDp = 6f)
            val DARK_BOTTOM_GRADIENT_SOFT = create(
                GradientDirection.BottomTop,
                Color.BLACK,
                40 to 40,
                47 to 40,
                53 to 39,
                60 to 35,
                67 to 31,
                79 to 13,
                87 to 6,
                100 to 0
            ).copy(blurRadiusDp = 6f)
            /**
             * Runs top to bottom, from transparent at the top to 95% opacity at the bottom.
             */
            val LIGHT_TOP_GRADIENT = create(
                GradientDirection.TopBottom,
                Color.WHITE,
                0 to 0,
                12 to 7,
                29 to 22,
                35 to 30,
                52 to 63,
                60 to 78,
                65 to 83,
                79 to 92,
                100 to 95
            )
            val DARK_TOP_GRADIENT = create(
                GradientDirection.TopBottom,
                Color.BLACK,
                0 to 0,
                12 to 7,
                29 to 22,
                35 to 30,
                52 to 63,
                60 to 78,
                65 to 83,
                79 to 92,
                100 to 95
            )
            val DARK_TOP_GRADIENT_SOFT = create(
                GradientDirection.TopBottom,
                Color.BLACK,
                0 to 0,
                21 to 6,
                35 to 13,
                60 to 33,
                79 to 39,
                100 to 40
            )
            /**
             * Private; it is exposed only through PRESETS.darkTintGradient.
             */
            private val DARK_TOP_OVERLAY_BOOST = DARK_TOP_GRADIENT_SOFT.copy(
                bottomGradientBoost = BottomGradientBoost.Overlay
            )
            val LIGHT_TOP_FADE = create(
                GradientDirection.TopBottom,
                Color.WHITE,
                0 to 1,
                22 to 5,
                47 to 26,
                71 to 58,
                92 to 89,
                100 to 100
            )
            val DARK_TOP_FADE = create(
                GradientDirection.TopBottom,
                Color.BLACK,
                0 to 1,
                22 to 5,
                47 to 26,
                71 to 58,
                92 to 89,
                100 to 100
            )
            /**
             * Pairs a bottom-to-top blur direction with a top-to-bottom tint gradient, both passed
             * on unchanged.
             */
            val BOTTOM_TINT_GRADIENT = buildColorGradient(
                GradientDirection.BottomTop,
                OverlayShader.VerticalGradient.Direction.TopBottom
            )
            /**
             * Mirror of the bottom variant: blur runs top to bottom and the tint gradient bottom
             * to top.
             */
            val TOP_TINT_GRADIENT = buildColorGradient(
                GradientDirection.TopBottom,
                OverlayShader.VerticalGradient.Direction.BottomTop
            )

            private fun buildColorGradient(
                blurGradientDirection: GradientDirection,
                colorGradientDirection: OverlayShader.VerticalGradient.Direction
            ): Config = Config(
                blurGradientDirection = blurGradientDirection,
                overlayShader = OverlayShader.TintColorGradient(
                    alphas = GRADIENT_ALPHAS,
                    direction = colorGradientDirection
                )
            )

            /**
             * Percent to a 0..255 alpha, rounded half up with integer math: 50% gives (12750 + 50)
             * / 100 = 128, 0% gives 0 and 100% gives 255.
             */
            private fun withOpacity(color: Int, opacityPercent: Int): Int {
                val alpha = (opacityPercent * 255 + 50) / 100
                return Color.argb(alpha, Color.red(color), Color.green(color), Color.blue(color))
            }

            /**
             * Overlay is the theme color behind ResourceIds.blurTintBackground.
             */
            private fun tintBlurConfig(
                blurGradientDirection: GradientDirection? = null,
                blur: Blur = Blur.Medium,
                stroke: Stroke? = null
            ): Config = Config(
                blur = blur,
                blurGradientDirection = blurGradientDirection,
                overlayShader = OverlayShader.ThemeColor(ResourceIds.blurTintBackground),
                stroke = stroke
            )

            /**
             * Overlay is the theme color behind ResourceIds.blurOverlayBackground.
             */
            private fun overlayBlurConfig(
                blurGradientDirection: GradientDirection? = null,
                blur: Blur = Blur.Medium,
                stroke: Stroke? = null
            ): Config = Config(
                blur = blur,
                blurGradientDirection = blurGradientDirection,
                overlayShader = OverlayShader.ThemeColor(ResourceIds.blurOverlayBackground),
                stroke = stroke
            )

            /**
             * A 0.8 dp stroke whose color is read from the theme.
             */
            private fun defaultStroke(): Stroke = Stroke(
                widthDp = 0.8f,
                color = Stroke.StrokeColor.Theme(ResourceIds.blurStroke)
            )

            /**
             * Converts percent pairs into a vertical gradient. Fewer than two stops, or positions
             * outside 0..100 or not ascending, fail in VerticalGradient's init with
             * IllegalArgumentException.
             */
            fun create(
                blurGradientDirection: GradientDirection,
                color: Int,
                vararg stops: Pair<Int, Int>
            ): Config {
                val stopColors = stops.map { (_, opacityPercent) ->
                    withOpacity(color, opacityPercent)
                }
                val stopPositions = stops.map { (position, _) ->
                    position / 100f
                }
                return Config(
                    blurGradientDirection = blurGradientDirection,
                    overlayShader = OverlayShader.VerticalGradient(
                        colors = stopColors,
                        positions = stopPositions
                    )
                )
            }
        }
    }
}
