/*
 * Draws an animated radio control in one of two looks: a filled circle with a border and centre
 * dot, or a stroked check mark that grows along its path. State changes arrive through
 * onStateChange. It either snaps the progress fields at once through applyChecked, or starts value
 * animators that write those fields and invalidate, and draw reads the fields on every frame. On
 * Android S and later, with render effects allowed and a hardware canvas, the mark is recorded
 * into a padded RenderNode and blurred by a radius that shrinks with markScale; otherwise it is
 * drawn straight onto the canvas. Anything that changes the mark's pixels must set needsRecord, so
 * the node is recorded again before it is next drawn.
 */
package com.vk.core.view.components.radio

import android.annotation.SuppressLint
import android.animation.AnimatorSet
import android.animation.TimeInterpolator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PathMeasure
import android.graphics.PixelFormat
import android.graphics.Rect
import android.graphics.RenderNode
import android.graphics.drawable.Drawable
import android.os.Build
import android.view.animation.LinearInterpolator
import android.view.animation.PathInterpolator
import androidx.core.content.res.ResourcesCompat
import androidx.core.graphics.ColorUtils
import app.resids.DimenRes
import app.resids.ResourceIds
import ui.common.canUseHardwareAcceleration
import ui.common.isAndroidSOrLater
import ui.drawables.dpToPx
import theme.ThemeColors
import blur.effect.BlurEffectCache
import com.vk.design.tiers.CurrentDesignEffects
import kotlin.math.min

/**
 * The look is fixed by type at construction, and colours and paints are read from the theme once
 * in the constructor, so picking up other theme colours takes a new instance.
 */
@SuppressLint("NewApi")
internal class VkRadioButtonDrawable(
    private val context: Context,
    private val type: VkRadioButton.Type,
) : Drawable() {

    private val fillPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.FILL
    }
    private val borderColor = ThemeColors.getColor(context, ResourceIds.strokeColor)
    private val borderPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = borderColor
        style = Paint.Style.STROKE
        strokeWidth = dpToPx(1f, context)
    }
    /**
     * The mark colour depends on the look: the radio dot uses the radio mark colour, and the check
     * mark reuses the checked colour.
     */
    private val checkColor = ThemeColors.getColor(
        context = context,
        resId = when (type) {
            VkRadioButton.Type.RadioButton -> ResourceIds.radioMarkColor
            VkRadioButton.Type.Checkmark -> ResourceIds.checkedColor
        },
    )
    /**
     * A fill draws the radio dot and a round-capped stroke draws the check path, so the 2.5dp
     * stroke width only affects the Checkmark look.
     */
    private val markPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = checkColor
        style = when (type) {
            VkRadioButton.Type.RadioButton -> Paint.Style.FILL
            VkRadioButton.Type.Checkmark -> Paint.Style.STROKE
        }
        strokeCap = Paint.Cap.ROUND
        strokeJoin = Paint.Join.ROUND
        strokeWidth = dpToPx(2.5f, context)
    }
    /**
     * These two colours are blended by checkedProgress in drawRadioButton to give the circle's
     * fill.
     */
    private val fromColor = ThemeColors.getColor(context, ResourceIds.uncheckedColor)
    private val toColor = ThemeColors.getColor(context, ResourceIds.checkedColor)
    /**
     * The disabled alpha multiplies every drawn alpha whenever the state set lacks state_enabled.
     */
    private val disabledAlpha = ResourcesCompat.getFloat(context.resources, DimenRes.disabledAlpha)

    /**
     * The blur radius also sets the padding around the render node, so the blurred mark has room
     * beyond the bounds; at density 2 both are 20px.
     */
    private val blurRadiusPx = dpToPx(10f, context)
    private val paddingPx = blurRadiusPx.toInt()
    /**
     * The dot keeps a fixed 5dp radius whatever the bounds, unlike the check path, which scales
     * with the bounds.
     */
    private val dotRadius = dpToPx(5f, context)
    /**
     * This is the reference square in which the check path coordinates are given; updateCheckPath
     * scales it to the bounds.
     */
    private val designSize = dpToPx(24f, context)

    /**
     * Only Android S and later get a node, because the blur goes through
     * RenderNode.setRenderEffect.
     */
    private val renderNode = if (isAndroidSOrLater()) {
        RenderNode("LegoRadioButtonMark")
    } else {
        null
    }

    /**
     * These fields run from 0 to 1. checkedProgress blends the fill, ringProgress fades the radio
     * dot, markScale falls to 0 when checked and scales the blur, and dotScale is the drawn
     * fraction of the check path.
     */
    private var checkedProgress: Float = 0f
    private var ringProgress: Float = 0f
    private var markScale: Float = 1f
    private var dotScale: Float = 0f
    private val checkPath = Path()
    private val segmentPath = Path()
    private val pathMeasure = PathMeasure()
    private var alphaValue: Int = 255
    private var enabledAlphaFactor: Float = 1f
    private var animatorSet: AnimatorSet? = null
    private var animationEnabled = true
    private var initialized = false
    private var checkedState = false
    /**
     * When set, the node's recorded content is stale and draw records the mark again.
     */
    private var needsRecord = true
    private var layerWidth = 0
    private var layerHeight = 0
    /**
     * This holds the blur key last set on the node; 0 means no effect is set.
     */
    private var renderEffectRadius = 0
    /**
     * NaN never equals any dotScale, so setting it forces updateSegmentPath to rebuild the
     * segment.
     */
    private var lastProgress: Float = Float.NaN

    /**
     * Snaps every progress field to its end value for the given state and drops the blur. It also
     * forces a new recording and a new segment. This is used when an animation ends, on jumps,
     * when hidden, and when animation is turned off.
     */
    private fun applyChecked(checked: Boolean) {
        checkedProgress = if (checked) 1f else 0f
        ringProgress = if (checked) 1f else 0f
        markScale = if (checked) 0f else 1f
        dotScale = if (checked) 1f else 0f
        lastProgress = Float.NaN
        needsRecord = true
        clearRenderEffect()
        invalidateSelf()
    }

    private fun computeAlpha(contentAlpha: Float): Int {
        // For example, alphaValue 255, a disabled factor of 0.5 and a content alpha of 1 give 127.
        return (alphaValue * enabledAlphaFactor * contentAlpha).toInt().coerceIn(0, 255)
    }

    /**
     * Does nothing unless a blur is set; the SDK check guards the S-only setRenderEffect call.
     */
    private fun clearRenderEffect() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            if (renderEffectRadius != 0) {
                renderNode?.setRenderEffect(null)
                renderEffectRadius = 0
            }
        }
    }

    /**
     * Animates the check: markScale moves toward 0 with the enter curve while dotScale draws or
     * erases the path. Both run together for 350 ms, so the scale animator's invalidate redraws
     * each frame for both.
     */
    private fun createMarkAnimator(checked: Boolean): AnimatorSet {
        val scale = createValueAnimator(
            from = markScale,
            to = if (checked) 0f else 1f,
            durationMillis = 350,
            interpolator = ENTER_INTERPOLATOR,
            invalidateOnUpdate = true,
        ) {
            markScale = it
        }
        val dot = createValueAnimator(
            from = dotScale,
            to = if (checked) 1f else 0f,
            durationMillis = 350,
            interpolator = if (checked) EXIT_INTERPOLATOR else LinearInterpolator(),
        ) {
            dotScale = it
        }
        return AnimatorSet().apply {
            playTogether(scale, dot)
        }
    }

    /**
     * On uncheck, the ring fade waits 250 ms and then runs 100 ms, so it ends at 350 ms together
     * with the fill and scale. On check it starts at once. Only the scale animator invalidates.
     */
    private fun createRadioAnimator(checked: Boolean): AnimatorSet {
        val fill = createValueAnimator(
            from = checkedProgress,
            to = if (checked) 1f else 0f,
            durationMillis = 350,
            interpolator = EXIT_INTERPOLATOR,
        ) { checkedProgress = it }
        val scale = createValueAnimator(
            from = markScale,
            to = if (checked) 0f else 1f,
            durationMillis = 350,
            interpolator = ENTER_INTERPOLATOR,
            invalidateOnUpdate = true,
        ) { markScale = it }
        val ring = createValueAnimator(
            from = ringProgress,
            to = if (checked) 1f else 0f,
            durationMillis = 100,
            startDelayMillis = if (checked) 0 else 250,
            interpolator = LinearInterpolator(),
        ) { ringProgress = it }
        return AnimatorSet().apply {
            playTogether(fill, scale, ring)
        }
    }

    private fun drawRadioButton(canvas: Canvas) {
        val cx = bounds.exactCenterX()
        val cy = bounds.exactCenterY()
        val radius = min(bounds.width(), bounds.height()) / 2f
        // A checkedProgress of 0.5 gives a colour halfway between the unchecked and checked
        // colours.
        val fillColor = ColorUtils.blendARGB(fromColor, toColor, checkedProgress)

        fillPaint.color = fillColor
        // Setting color also resets the paint's alpha, so the alpha is applied again afterwards,
        // scaled by the drawable and enabled alphas.
        fillPaint.alpha = computeAlpha(Color.alpha(fillColor) / 255f)
        borderPaint.alpha = computeAlpha(Color.alpha(borderColor) / 255f)
        canvas.drawCircle(cx, cy, radius, fillPaint)
        // The radius is inset by half the stroke so the border stays inside the bounds; a 1dp
        // stroke at density 2 gives radius minus 1px.
        canvas.drawCircle(cx, cy, radius - borderPaint.strokeWidth / 2f, borderPaint)
    }

    private fun drawCenterDot(canvas: Canvas) {
        canvas.drawCircle(bounds.exactCenterX(), bounds.exactCenterY(), dotRadius, markPaint)
    }

    /**
     * animatorSet is cleared before cancel. Cancel fires the old onAnimationEnd, and its identity
     * check then fails, so the old target is not applied. The new animators start from the current
     * field values, so a reversal mid-animation is continuous.
     */
    private fun animateTo(checked: Boolean) {
        val previous = animatorSet
        animatorSet = null
        previous?.cancel()
        val animator = when (type) {
            VkRadioButton.Type.RadioButton -> createRadioAnimator(checked)
            VkRadioButton.Type.Checkmark -> createMarkAnimator(checked)
        }
        animator.addListener(object : android.animation.AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: android.animation.Animator) {
                if (animatorSet === animation) {
                    animatorSet = null
                    applyChecked(checked)
                }
            }
        })
        animator.start()
        animatorSet = animator
    }

    /**
     * Builds a three-point check in the 24dp design square, centred on the bounds and scaled to
     * their shorter side. For 48x48px bounds at density 2, the scale is 1 and the first point sits
     * 8.5px right and 26px down from the square's corner.
     */
    private fun updateCheckPath() {
        val size = min(bounds.width(), bounds.height()).toFloat()
        val cx = bounds.exactCenterX()
        val cy = bounds.exactCenterY()
        val scale = size / designSize
        val leftBase = cx - size / 2f
        val topBase = cy - size / 2f

        checkPath.reset()
        checkPath.moveTo(
            leftBase + dpToPx(4.25f, context) * scale,
            topBase + dpToPx(13f, context) * scale,
        )
        checkPath.lineTo(
            leftBase + dpToPx(9.416f, context) * scale,
            topBase + dpToPx(18.75f, context) * scale,
        )
        checkPath.lineTo(
            leftBase + dpToPx(19.75f, context) * scale,
            topBase + dpToPx(7.25f, context) * scale,
        )
    }

    /**
     * Cuts out the first dotScale fraction of the check path's length. It is skipped when dotScale
     * has not changed since the last cut.
     */
    private fun updateSegmentPath() {
        if (lastProgress == dotScale) return
        pathMeasure.setPath(checkPath, false)
        segmentPath.reset()
        // A dotScale of 0.5 covers the short first leg and part of the longer second one.
        pathMeasure.getSegment(0f, pathMeasure.length * dotScale, segmentPath, true)
        lastProgress = dotScale
        // The node still holds the previous segment, so the mark must be recorded again.
        needsRecord = true
    }

    /**
     * invalidateOnUpdate is opt-in so that, when several animators play together, only one of them
     * requests redraws.
     */
    private fun createValueAnimator(
        from: Float,
        to: Float,
        durationMillis: Long,
        startDelayMillis: Long = 0,
        interpolator: TimeInterpolator,
        invalidateOnUpdate: Boolean = false,
        onValueChanged: (Float) -> Unit,
    ): ValueAnimator {
        return ValueAnimator.ofFloat(from, to).apply {
            duration = durationMillis
            startDelay = startDelayMillis
            this.interpolator = interpolator
            addUpdateListener { animator ->
                onValueChanged(animator.animatedValue as Float)
                if (invalidateOnUpdate) {
                    invalidateSelf()
                }
            }
        }
    }

    override fun draw(canvas: Canvas) {
        if (bounds.isEmpty) return

        when (type) {
            VkRadioButton.Type.RadioButton -> {
                drawRadioButton(canvas)
                // An unchecked radio has ringProgress 0, so only the circle is drawn.
                if (ringProgress <= 0f) {
                    clearRenderEffect()
                    return
                }
                // The dot fades in with ringProgress on top of the drawable and enabled alphas.
                val markAlpha = computeAlpha(ringProgress * Color.alpha(checkColor) / 255f)
                if (markPaint.alpha != markAlpha) {
                    markPaint.alpha = markAlpha
                    needsRecord = true
                }
                // A markScale near 0 means almost no blur, so the dot is drawn sharp without the
                // node.
                if (markScale <= 0.001f) {
                    clearRenderEffect()
                    drawCenterDot(canvas)
                    return
                }
                if (!CurrentDesignEffects.effects.useRenderEffects() ||
                    !canUseHardwareAcceleration(canvas)
                ) {
                    clearRenderEffect()
                    drawCenterDot(canvas)
                    return
                }
                // Without a render node nothing is drawn in this mode.
                val node = renderNode ?: return
                // The node's origin sits paddingPx up and to the left of the bounds, as set in
                // onBoundsChange, so drawing is shifted to land at the bounds' place inside the
                // node.
                if (needsRecord) {
                    val recordingCanvas = node.beginRecording(layerWidth, layerHeight)
                    try {
                        recordingCanvas.translate(
                            paddingPx.toFloat() - bounds.left,
                            paddingPx.toFloat() - bounds.top,
                        )
                        drawCenterDot(recordingCanvas)
                    } finally {
                        node.endRecording()
                    }
                    needsRecord = false
                }
                // The blur scales with markScale: 1 gives the full 10dp, and 0.5 gives half. The
                // effect is replaced only when the cache's key changes.
                val radiusKey = BlurEffectCache.radiusToKey(blurRadiusPx * markScale)
                if (radiusKey != renderEffectRadius) {
                    node.setRenderEffect(BlurEffectCache.getBlurEffect(radiusKey))
                    renderEffectRadius = radiusKey
                }
                canvas.drawRenderNode(node)
            }
            VkRadioButton.Type.Checkmark -> {
                // The segment is updated before any early return, so lastProgress always tracks
                // dotScale.
                updateSegmentPath()
                // When dotScale is 0 (an unchecked mark), nothing is drawn.
                if (type == VkRadioButton.Type.Checkmark && dotScale <= 0f) {
                    clearRenderEffect()
                    return
                }
                // Unlike the radio dot, the check mark does not fade; only the drawable and
                // enabled alphas apply.
                val markAlpha = computeAlpha(1f * Color.alpha(checkColor) / 255f)
                if (markPaint.alpha != markAlpha) {
                    markPaint.alpha = markAlpha
                    needsRecord = true
                }
                if (markScale <= 0.001f) {
                    clearRenderEffect()
                    canvas.drawPath(segmentPath, markPaint)
                    return
                }
                if (!CurrentDesignEffects.effects.useRenderEffects() ||
                    !canUseHardwareAcceleration(canvas)
                ) {
                    clearRenderEffect()
                    canvas.drawPath(segmentPath, markPaint)
                    return
                }
                // Without a render node nothing is drawn in this mode.
                val node = renderNode ?: return
                // This records the current segment into the node with the same padding offset as
                // the radio dot.
                if (needsRecord) {
                    val recordingCanvas = node.beginRecording(layerWidth, layerHeight)
                    try {
                        recordingCanvas.translate(
                            paddingPx.toFloat() - bounds.left,
                            paddingPx.toFloat() - bounds.top,
                        )
                        recordingCanvas.drawPath(segmentPath, markPaint)
                    } finally {
                        node.endRecording()
                    }
                    needsRecord = false
                }
                val radiusKey = BlurEffectCache.radiusToKey(blurRadiusPx * markScale)
                if (radiusKey != renderEffectRadius) {
                    node.setRenderEffect(BlurEffectCache.getBlurEffect(radiusKey))
                    renderEffectRadius = radiusKey
                }
                canvas.drawRenderNode(node)
            }
        }
    }

    override fun getAlpha(): Int {
        return alphaValue
    }

    /**
     * The intrinsic size is 24dp, the same as designSize, so at that size the check path scale is
     * exactly 1.
     */
    override fun getIntrinsicHeight(): Int {
        return dpToPx(24f, context).toInt()
    }

    override fun getIntrinsicWidth(): Int {
        return dpToPx(24f, context).toInt()
    }

    @Deprecated("Deprecated in Java")
    override fun getOpacity(): Int {
        return PixelFormat.TRANSLUCENT
    }

    /**
     * Returning true makes the view pass in its checked and enabled states.
     */
    override fun isStateful(): Boolean {
        return true
    }

    /**
     * Cancels any running animation without letting its listener act, then shows the current state
     * at once.
     */
    override fun jumpToCurrentState() {
        super.jumpToCurrentState()
        val running = animatorSet
        animatorSet = null
        running?.cancel()
        applyChecked(checkedState)
    }

    /**
     * For 48x48px bounds with 20px padding, the node is 88x88px and placed 20px up and left of the
     * bounds. The segment is rebuilt because the path has moved.
     */
    override fun onBoundsChange(bounds: Rect) {
        super.onBoundsChange(bounds)
        updateCheckPath()
        lastProgress = Float.NaN
        layerWidth = bounds.width() + paddingPx * 2
        layerHeight = bounds.height() + paddingPx * 2
        renderNode?.setPosition(
            bounds.left - paddingPx,
            bounds.top - paddingPx,
            bounds.right + paddingPx,
            bounds.bottom + paddingPx,
        )
        needsRecord = true
    }

    /**
     * Returns true when the look changes: on the first call, on a change in checked state, or on a
     * change in the enabled factor alone.
     */
    override fun onStateChange(state: IntArray): Boolean {
        val checked = state.contains(android.R.attr.state_checked)
        val enabled = state.contains(android.R.attr.state_enabled)
        val previousFactor = enabledAlphaFactor
        val expectedFactor = if (enabled) 1f else disabledAlpha
        val changed = previousFactor != expectedFactor
        enabledAlphaFactor = if (enabled) 1f else disabledAlpha
        if (changed) {
            needsRecord = true
        }
        // The first state is applied without animation, so the initial check state never animates.
        if (!initialized) {
            initialized = true
            checkedState = checked
            applyChecked(checked)
            return true
        }
        // Only the enabled factor may have changed here; a redraw is requested just for that.
        if (checked == checkedState) {
            if (changed) {
                invalidateSelf()
            }
            return changed
        }
        checkedState = checked
        // Animation needs both this drawable's flag and the global motion setting; otherwise the
        // new state is snapped.
        if (animationEnabled && CurrentDesignEffects.effects.isMotionEnabled) {
            animateTo(checked)
        } else {
            applyChecked(checked)
        }
        return true
    }

    /**
     * The value is clamped to 0..255, and an unchanged value skips the redraw.
     */
    override fun setAlpha(alpha: Int) {
        val newAlpha = alpha.coerceIn(0, 255)
        if (alphaValue == newAlpha) return
        alphaValue = newAlpha
        needsRecord = true
        invalidateSelf()
    }

    /**
     * The node has the old filter baked in, so it must be recorded again.
     */
    override fun setColorFilter(colorFilter: ColorFilter?) {
        fillPaint.colorFilter = colorFilter
        borderPaint.colorFilter = colorFilter
        markPaint.colorFilter = colorFilter
        needsRecord = true
        invalidateSelf()
    }

    /**
     * Hiding snaps to the final state, so a drawable shown again does not resume mid-animation.
     */
    override fun setVisible(visible: Boolean, restart: Boolean): Boolean {
        if (!visible) {
            val running = animatorSet
            animatorSet = null
            running?.cancel()
            applyChecked(checkedState)
        }
        return super.setVisible(visible, restart)
    }

    /**
     * Turning animation off mid-animation finishes the animation at once in the current state.
     */
    fun setAnimationEnabled(value: Boolean) {
        if (animationEnabled == value) return
        animationEnabled = value
        if (!value) {
            val running = animatorSet
            animatorSet = null
            running?.cancel()
            applyChecked(checkedState)
        }
    }

    private companion object {
        /**
         * ENTER eases in and out symmetrically; EXIT rises quickly and then settles slowly.
         */
        val ENTER_INTERPOLATOR = PathInterpolator(0.3f, 0f, 0.7f, 1f)
        val EXIT_INTERPOLATOR = PathInterpolator(0.3f, 0f, 0f, 1f)
    }
}
