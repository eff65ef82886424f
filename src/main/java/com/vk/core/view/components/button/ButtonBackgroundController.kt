/*
 * Manages a VkButton's background. It picks one of five backends: an external background, a link
 * passthrough, a stateful drawable, a blur-capable VkMaterial, or a legacy gradient/blur drawable.
 * Every backend except the external one ends up inside a shared ripple wrapper. bind is the entry
 * point and reruns the whole decision on each call. While the material backend is active,
 * captureMaterialLayers snapshots bitmaps and later updateFrame calls use them for motion frames.
 * reset and releaseMaterial undo that state, recycling the bitmaps and freeing the material on the
 * main thread.
 */
package com.vk.core.view.components.button

import android.content.res.ColorStateList
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.DrawableWrapper
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.RippleDrawable
import android.os.Handler
import android.os.Looper
import androidx.core.graphics.ColorUtils
import app.button.animation.PhotonButtonMotionFrame
import app.resids.ResourceIds
import app.viewext.resolveViewColor
import com.vk.core.design.ripple.RippleStrategy
import com.vk.core.design.ripple.RippleUtils
import com.vk.core.tool.view.vkblur.MaterialMotionState
import com.vk.core.tool.view.vkblur.VkBlurContentView
import com.vk.core.tool.view.vkblur.VkBlurDrawable
import com.vk.core.tool.view.vkblur.VkMaterial
import com.vk.design.tiers.DesignBlurSurface
import kotlin.math.roundToInt
import lego.screen.LegoScreenGate
import ui.common.contentColorStateListForContext

/**
 * The ripple wrapper starts with a transparent colour and backgroundDrawable as its layer-0
 * content. bind and setRippleContent later swap that content for the material, helper or blur
 * overlay.
 */
internal class ButtonBackgroundController(
    private val button: VkButton,
    private val backgroundDrawable: GradientDrawable,
    onRippleStateChanged: (IntArray) -> Unit,
) {
    /**
     * Installed only for the Link mode; isCustomBackground treats it as the controller's own
     * drawable.
     */
    private val passthroughDrawable = ButtonStateDrawable(button)
    /**
     * Lazy because only the legacy path uses it, and only when the defaults supply a background
     * config.
     */
    private val helper: PhotonButtonDrawable by lazy { PhotonButtonDrawable() }

    /**
     * White solid shape handed to the ripple wrapper; bind keeps its corner radius equal to
     * params.cornerRadius.
     */
    private val solidFill = GradientDrawable().apply { setColor(Color.WHITE) }
    private val rippleWrapper =
        RippleWithStateListener(
            ColorStateList.valueOf(Color.TRANSPARENT),
            backgroundDrawable,
            solidFill,
            isLegoRippleEnabled(LegoScreenGate.isLegoVisible(button.context)),
            onRippleStateChanged,
        )
    /**
     * Either rippleWrapper itself or a strategy-specific wrapper around it; applyBackground
     * rebuilds it only when the strategy changes.
     */
    private var currentBackground: Drawable = rippleWrapper
    private var currentRipple: RippleStrategy? = null

    private var alpha: Int = 255

    private var blurOverlay: VkBlurDrawable? = null
    private var material: VkMaterial? = null
    /**
     * Set when a material config is requested off the main looper, so no material could be
     * created; consumeBlurDeferred reads and clears it.
     */
    private var blurDeferred: Boolean = false
    private var blurSource: VkBlurContentView? = null
    private var blurScale: Float = 2.0f
    val hasMaterial: Boolean
        get() = material != null
    var isTinted: Boolean = false
        private set

    private var config: VkMaterial.Config? = null
    /**
     * lastConfig and lastAlpha are recorded by captureMaterialLayers, so a loader frame can keep
     * showing the pre-loader config.
     */
    private var lastConfig: VkMaterial.Config? = null
    private var lastAlpha: Float? = null
    private var lastFrame: PhotonButtonMotionFrame? = null
    private var pressedConfig: VkMaterial.Config? = null
    /**
     * True while updateFrame is applying lastConfig; captureMaterialLayers then skips capturing,
     * so the snapshot it would take is not overwritten.
     */
    private var hasOverride: Boolean = false
    private var blurParams: MaterialMotionState? = null
    private var cornerInset: Int = 0
    private var baseBitmap: Bitmap? = null
    private var altBitmap: Bitmap? = null
    private var overlayBitmap: Bitmap? = null
    private var tintColor: Int = 0
    private var alphaProgress: Float = 0f
    private var backend: ViewButtonBackgroundBackend = ViewButtonBackgroundBackend.Legacy

    /**
     * When the frame has no source-effects alpha, prefer the blur capture and fall back to the
     * base capture if none exists.
     */
    private fun selectLayerBitmap(frame: PhotonButtonMotionFrame): Bitmap? {
        return if (frame.sourceEffectsAlpha <= 0f) altBitmap ?: baseBitmap else baseBitmap
    }

    /**
     * In Lego mode with the default ripple strategy, the ripple is suppressed and given a
     * transparent colour; otherwise the colour comes from the context's content colour list.
     */
    private fun rippleColor(color: Int): ColorStateList {
        val skipRipple = isLegoRippleEnabled(LegoScreenGate.isLegoVisible(button.context))
        rippleWrapper.setRippleSuppressed(skipRipple)
        return if (skipRipple) {
            ColorStateList.valueOf(Color.TRANSPARENT)
        } else {
            contentColorStateListForContext(button.context, color)
        }
    }

    private fun applyBackground() {
        // A null strategy means ripples are skipped for this context. DEFAULT is never wrapped, so
        // it uses rippleWrapper directly.
        val strategy = RippleUtils.getImpl().takeIf { !RippleUtils.shouldSkipRipple(button.context) }
        if (strategy !== currentRipple) {
            val wrapped = strategy
                ?.takeIf { it !== RippleStrategy.DEFAULT }
                ?.wrapDrawable(button.context, rippleWrapper)
                ?: rippleWrapper
            currentBackground = wrapped
            currentRipple = strategy
        }
        // Reassigned on every call, not only when rewrapped, because other backends, such as the
        // Link passthrough, may have replaced button.background in between.
        button.background = currentBackground
        val self = currentBackground
        // Points the wrapper's callback at the enclosing DrawableWrapper so that invalidations
        // from the ripple reach the drawable actually set on the view.
        if (self is DrawableWrapper && self.drawable === rippleWrapper) {
            rippleWrapper.callback = self
        }
    }

    private fun tintAlpha(): Float = if (isTinted) 1f else 0f

    private fun setRippleContent(ripple: RippleDrawable, content: Drawable, color: Int) {
        // Compared by reference first, so layer 0 is replaced only when the content actually
        // changes.
        if (ripple.getDrawable(0) != content) ripple.setDrawable(0, content)
        ripple.setColor(rippleColor(color))
    }

    private fun updateOutlineClip() {
        // Outline clipping is turned off whenever a container blur radius is present, and the
        // ripple content is made visible only in that case.
        val hasBlur = (blurParams?.containerBlurRadiusPx ?: 0f) > 0f
        button.isClipToOutline = !hasBlur
        rippleWrapper.setContentVisible(hasBlur)
    }

    /**
     * Scales the tint's own alpha by the progress value; for example, tint alpha 200 at progress
     * 0.5 gives 100. A progress of 0 or less clears the fill colour entirely.
     */
    private fun applyMaterialAlpha(alpha: Float) {
        alphaProgress = alpha
        material?.setFillColor((if (alpha > 0f) tintColor else null)?.let {
            ColorUtils.setAlphaComponent(it, (Color.alpha(it) * alpha).roundToInt())
        })
    }

    /**
     * With no motion frame the alpha is simply 1 when tinted and 0 otherwise. With a frame, it is
     * interpolated from the alpha captured before the motion started.
     */
    private fun computeAlpha(): Float {
        val frame = lastFrame ?: return tintAlpha()
        return interpolateAlpha(lastAlpha, tintAlpha(), frame)
    }

    /**
     * Clears all motion state before detaching the material. With no material, the bitmaps are
     * recycled right away. Otherwise the material's teardown and the bitmap recycling run together
     * on the main thread, posting there when called from another thread.
     */
    private fun releaseMaterial() {
        config = null
        lastConfig = null
        lastAlpha = null
        lastFrame = null
        alphaProgress = 0f
        pressedConfig = null
        hasOverride = false
        blurParams = null
        alpha = 255
        updateOutlineClip()
        val oldBase = baseBitmap
        val oldAlt = altBitmap
        val oldOverlay = overlayBitmap
        baseBitmap = null
        altBitmap = null
        overlayBitmap = null
        val oldMaterial = material
        if (oldMaterial == null) {
            oldBase?.recycle()
            oldAlt?.recycle()
            oldOverlay?.recycle()
            return
        }

        material = null
        val release = {
            oldMaterial.setMaterialState(null)
            oldBase?.recycle()
            oldAlt?.recycle()
            oldOverlay?.recycle()
            oldMaterial.release()
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            release()
        } else {
            mainHandler.post(release)
        }
    }

    /**
     * A material is created or reused only on the main looper with a non-null config. Any other
     * case releases the current material and returns null, which makes bind fall back to the
     * legacy backend.
     */
    private fun ensureMaterial(config: VkMaterial.Config?): VkMaterial? {
        blurDeferred = config != null && Looper.myLooper() != Looper.getMainLooper()
        if (config != null && Looper.myLooper() == Looper.getMainLooper()) {
            val current = material ?: VkMaterial(button).apply {
                blurSurface = DesignBlurSurface.CONTROL
            }.also { material = it }
            current.targetConfig = config
            // The stored blur source is attached only when the config actually uses blur, together
            // with the scale last given to attachBlurSource.
            current.setBlurSourceWithScale(
                if (config.blur != VkMaterial.Config.Blur.None) blurSource else null,
                blurScale,
            )
            return current
        }
        releaseMaterial()
        return null
    }

    /**
     * Tries three options in order: a defaults-supplied spec drawn by helper, then the blur
     * overlay (only when one exists and the style has a border), then the plain gradient with
     * colour and stroke.
     */
    private fun applyLegacyBackground(
        params: ViewButtonBackgroundRenderParams,
        backgroundColor: Int,
        rippleContentColor: Int,
        isLego: Boolean,
    ) {
        val defaults = params.defaults
        val style = params.style
        val context = button.context
        val config = defaults.getBackgroundConfig(
            context,
            style.modeValue,
            style.appearanceValue,
            backgroundColor,
            params.cornerRadius,
        )
        if (config != null) {
            helper.applySpec(config)
            setRippleContent(rippleWrapper, helper, rippleContentColor)
        } else if (blurOverlay != null && defaults.hasBorder(context, style.modeValue, style.appearanceValue)) {
            blurOverlay?.apply {
                setSourceView(blurSource)
                setGradientColor(backgroundColor)
                setStroke(params.border.width, params.border.color)
            }
            setRippleContent(rippleWrapper, requireNotNull(blurOverlay), rippleContentColor)
        } else {
            backgroundDrawable.setColor(backgroundColor)
            // In Lego mode the border width is rounded; otherwise it is truncated, so 1.6 becomes
            // 2 and 1 respectively.
            val borderWidth = if (isLego) {
                params.border.width.roundToInt()
            } else {
                params.border.width.toInt()
            }
            backgroundDrawable.setStroke(borderWidth, params.border.color)
            setRippleContent(rippleWrapper, backgroundDrawable, rippleContentColor)
        }
    }

    private fun applyStatefulBackground() {
        blurDeferred = false
        backend = ViewButtonBackgroundBackend.Stateful
        releaseMaterial()
        // Uses the gradient's default colour for the ripple content colour, or transparent when it
        // has no colour list.
        setRippleContent(rippleWrapper, backgroundDrawable, backgroundDrawable.color?.defaultColor ?: Color.TRANSPARENT)
        applyBackground()
    }

    /**
     * The previous bitmap is recycled unless the same instance is set again, so callers must not
     * keep using a bitmap once it has been replaced. The two setters below follow the same rule.
     */
    private fun setBaseBitmap(layer: Bitmap?) {
        if (baseBitmap === layer) return
        baseBitmap?.recycle()
        baseBitmap = layer
    }

    private fun setAltBitmap(layer: Bitmap?) {
        if (altBitmap === layer) return
        altBitmap?.recycle()
        altBitmap = layer
    }

    private fun setOverlayBitmap(layer: Bitmap?) {
        if (overlayBitmap === layer) return
        overlayBitmap?.recycle()
        overlayBitmap = layer
    }

    /**
     * Any non-null drawable other than the controller's three own backgrounds counts as custom.
     */
    fun isCustomBackground(drawable: Drawable?): Boolean {
        return drawable != null &&
            drawable !== rippleWrapper &&
            drawable !== currentBackground &&
            drawable !== passthroughDrawable
    }

    fun hasCustomBackground(): Boolean {
        return isCustomBackground(button.background)
    }

    /**
     * Every condition must hold: the material backend, a config and a material, the controller's
     * own background still on the view, no tint list, and the material as the ripple's content.
     */
    fun isMaterialActive(): Boolean {
        return backend.isMaterial && config != null && material != null &&
            button.background === currentBackground && button.backgroundTintList == null &&
            rippleWrapper.getDrawable(0) === material
    }

    fun setEnabledAlpha(enabled: Boolean) {
        // Disabled, tinted buttons get alpha ButtonMaterials.DefaultRadius; every other case is
        // fully opaque.
        alpha = if (isTinted && !enabled) ButtonMaterials.DefaultRadius else 255
        material?.alpha = alpha
    }

    fun captureMaterialLayers() {
        if (hasOverride) return

        lastConfig = config
        lastAlpha = alphaProgress

        // A null source makes all three bitmaps null, which recycles any earlier capture.
        val source = material?.takeIf { isMaterialActive() }
        var altLayer: Bitmap? = null
        val captures = source?.let {
            // Captures at full alpha with the pressed config, if one exists, and no motion state.
            // The finally block restores the config and alpha even if a capture throws.
            it.alpha = 255

            val restoredConfig = it.targetConfig
            pressedConfig?.let { pc -> it.targetConfig = pc }
            try {
                it.setMaterialState(null)
                val layers = FinalMaterialMotionLayers(
                    material = it.captureBitmapWithEffects(),
                    photon = it.captureBitmap(),
                )
                // The extra blur capture is taken only when the config has glow or photon effects.
                altLayer = if (config?.glow != null || config?.photon != null) {
                    it.captureBlurBitmap()
                } else {
                    null
                }
                layers
            } finally {
                it.targetConfig = restoredConfig
                it.alpha = alpha
            }
        }
        setBaseBitmap(captures?.material)
        setAltBitmap(altLayer)
        setOverlayBitmap(captures?.photon)
    }

    fun setBlurRadius(radius: Float) {
        blurOverlay?.setCornerRadius(radius)
    }

    fun setBlurTint(color: Int?) {
        blurOverlay?.setGradientColor(color)
    }

    /**
     * Stores the source and scale for later ensureMaterial calls. Returns false without creating a
     * blur overlay when there is no source and no overlay yet; otherwise it creates the overlay
     * lazily and configures it.
     */
    fun attachBlurSource(source: VkBlurContentView?, scale: Float, radius: Float): Boolean {
        blurSource = source
        blurScale = scale
        material?.setBlurSourceWithScale(
            source?.takeIf { material?.targetConfig?.blur != VkMaterial.Config.Blur.None },
            scale,
        )
        if (source == null && blurOverlay == null) return false

        val target = blurOverlay ?: VkBlurDrawable(button)
            .apply { surface = DesignBlurSurface.CONTROL }
            .also { blurOverlay = it }
        target.setSourceView(source)
        target.setBlurRadius(radius)
        target.setDownsampleFactor(scale)
        target.setCornerRadius(backgroundDrawable.cornerRadius)
        return true
    }

    fun setRippleColor(color: Int) {
        rippleWrapper.setColor(rippleColor(color))
    }

    /**
     * Returns false, changing nothing, unless the material is active. A colourful background
     * replaces both overlay shaders with the solid background colour. The border colour is applied
     * only when the config already has a stroke.
     */
    fun applyColors(colors: ButtonAnimatedColors, backgroundColorful: Boolean): Boolean {
        val startConfig = config ?: return false
        val current = material ?: return false
        if (!isMaterialActive()) return false

        val backgroundShader = backgroundColorful.takeIf { it }?.let {
            VkMaterial.Config.OverlayShader.SolidColor(colors.background)
        }
        val next = startConfig.copy(
            overlayShader = backgroundShader ?: startConfig.overlayShader,
            fallbackOverlayShader = backgroundShader ?: startConfig.fallbackOverlayShader,
            stroke = startConfig.stroke?.copy(
                color = VkMaterial.Config.Stroke.StrokeColor.Solid(colors.border),
            ),
        )
        config = next
        current.targetConfig = next
        blurParams = blurParams?.copy(targetConfig = next)
        current.setMaterialState(blurParams)
        return true
    }

    fun updateFrame(
        frame: PhotonButtonMotionFrame,
        appearance: VkButton.Appearance,
        ellipseColorProgress: Float,
    ) {
        val current = material
        val startConfig = config
        // Any frame arriving while the material is inactive resets all motion state instead of
        // being drawn.
        if (!isMaterialActive() || current == null || startConfig == null) {
            reset()
            return
        }
        // While a loader frame is still fading in its new state (newStateAlpha below 1), the
        // config captured before the loader is shown instead of the current one.
        val override = lastConfig?.takeIf {
            frame.isLoader && frame.newStateAlpha < 1f
        }
        hasOverride = override != null
        val frameConfig = fadeConfig(
            override ?: startConfig,
            frame.loaderBackgroundAlpha,
        )
        // Kept only for loader frames, so a capture taken during loading uses the faded loader
        // config.
        pressedConfig = frameConfig.takeIf { frame.isLoader }
        if (current.targetConfig != frameConfig) {
            current.targetConfig = frameConfig
        }
        // Loader frames are rendered as if the new state were fully shown, and they get no layer
        // bitmap; the overlay bitmap is always passed.
        blurParams = createMaterial(
            if (frame.isLoader) frame.copy(newStateAlpha = 1f) else frame,
            selectLayerBitmap(frame).takeIf { !frame.isLoader },
            overlayBitmap,
            frameConfig,
            cornerInset,
            appearance,
            button.resources.displayMetrics.density,
            ellipseColorProgress,
        )
        current.setMaterialState(blurParams)
        // Stored before computeAlpha, which interpolates only when a frame exists.
        lastFrame = frame
        applyMaterialAlpha(computeAlpha())
        updateOutlineClip()
    }

    /**
     * Returns the material to its bound config, with the alpha it has when no frame is present,
     * and drops the captured bitmaps.
     */
    fun reset() {
        config?.let { current -> material?.targetConfig = current }
        lastConfig = null
        lastAlpha = null
        lastFrame = null
        applyMaterialAlpha(tintAlpha())
        pressedConfig = null
        hasOverride = false
        blurParams = null
        material?.setMaterialState(null)
        updateOutlineClip()
        setBaseBitmap(null)
        setAltBitmap(null)
        setOverlayBitmap(null)
    }

    fun consumeBlurDeferred(): Boolean = blurDeferred.also { blurDeferred = false }

    fun drawMaterial(canvas: Canvas) {
        if (isMaterialActive()) material?.drawHighlight(canvas)
    }

    fun bind(params: ViewButtonBackgroundRenderParams) {
        updateOutlineClip()
        // Reset first because only the material branch sets it again, and computeAlpha there reads
        // it.
        isTinted = false
        solidFill.cornerRadius = params.cornerRadius
        val defaults = params.defaults
        val context = button.context
        val mode = VkButton.Mode.Secondary
        val appearance = VkButton.Appearance.Overlay
        cornerInset = defaults.getAppearanceStyle(context, mode, appearance).backgroundColor.resolve(context)
        val isLego = LegoScreenGate.isLegoVisible(context)
        rippleWrapper.setRippleSuppressed(isLegoRippleEnabled(isLego))
        val backgroundOwnership = resolveBackgroundState(
            hasExternalBackgroundDrawable = hasCustomBackground(),
            hasExternalBackgroundTint = button.hasExternalBackgroundTint(),
            supportsInternalBackgroundTint = isLego,
        )
        // When the caller owns the background, the controller releases its material and leaves
        // button.background untouched.
        if (!backgroundOwnership.shouldRenderInternalBackground) {
            blurDeferred = false
            backend = ViewButtonBackgroundBackend.External
            releaseMaterial()
            return
        }
        val style = params.style
        if (style.modeValue == VkButton.Mode.Link) {
            blurDeferred = false
            backend = ViewButtonBackgroundBackend.Link
            releaseMaterial()
            button.background = passthroughDrawable
            return
        }
        val fill = params.fill
        // A fill with no plain background colour means a stateful fill, which is drawn by
        // backgroundDrawable.
        val backgroundColor = fill.backgroundColor ?: run {
            applyStatefulBackground()
            return
        }
        val contentBackgroundColor = if (fill.hasContentOverride) backgroundColor else fill.contentColor ?: backgroundColor
        val hasPrimaryFill = isPrimaryFilled(style.modeValue, style.appearanceValue)
        val materialConfig = buildMaterialConfig(
            ViewButtonMaterialRequest(
                isLego = isLego,
                isPlain = shouldUseDefaultBackground(
                    hasContentOverride = fill.hasContentOverride,
                    hasStatefulFill = fill.hasStatefulFill,
                    hasExternalBackgroundTint = backgroundOwnership.hasCallerOwnedBackground,
                ),
                style = style,
                photonEnabled = params.photonEnabled,
                isDarkTheme = isDarkTheme(context),
                density = button.resources.displayMetrics.density,
                cornerRadius = params.cornerRadius,
                backgroundColor = backgroundColor,
                border = params.border,
            ),
        )?.let { config ->
            if (hasPrimaryFill && !button.isEnabled) {
                config.copy(blur = VkMaterial.Config.Blur.None)
            } else {
                config
            }
        }
        ensureMaterial(materialConfig)?.let { current ->
            backend = ViewButtonBackgroundBackend.Material
            config = materialConfig
            blurOverlay?.setSourceView(null)
            isTinted = hasPrimaryFill
            // Only the Overlay appearance gets a size-based tint alpha, for example 20 for Medium;
            // other appearances get null.
            current.tintAlpha = getSizeDimension(style.sizeValue).takeIf {
                style.appearanceValue == appearance
            }
            tintColor = button.resolveViewColor(
                if (style.appearanceValue == appearance) ResourceIds.overlayMaterialTint else ResourceIds.materialTint,
            )
            // Must come after tintColor and isTinted are set, since both feed the fill colour.
            applyMaterialAlpha(computeAlpha())
            setRippleContent(rippleWrapper, current, contentBackgroundColor)
            applyBackground()
            setEnabledAlpha(button.isEnabled)
        } ?: run {
            backend = ViewButtonBackgroundBackend.Legacy
            applyLegacyBackground(
                params = params,
                backgroundColor = backgroundColor,
                rippleContentColor = contentBackgroundColor,
                isLego = isLego,
            )
            applyBackground()
        }
    }

    companion object {
        private val mainHandler = Handler(Looper.getMainLooper())
    }
}
