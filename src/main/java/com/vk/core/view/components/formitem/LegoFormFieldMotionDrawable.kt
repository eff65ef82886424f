/*
 * A GradientDrawable background for a form field. It animates its fill and stroke colors as
 * drawable state changes, fades the input's hint while focused, and briefly flashes a white
 * overlay when focus is gained. Attaching the host adds the overlay, re-reads focus and theme,
 * applies hint colors and state. Detaching cancels all animators, hides the overlay and snaps the
 * colors to their last target. The owner drives setFocused and setPressed, and release unregisters
 * the drawable and restores the hint colors. Hint colors are tracked by identity: any list on the
 * input other than appliedHintColors is taken as a new default.
 */
package com.vk.core.view.components.formitem

import android.content.res.ColorStateList
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.widget.EditText
import androidx.core.graphics.ColorUtils
import com.vk.core.extensions.dimenPx
import com.vk.core.extensions.themeString
import com.vk.design.motion.view.MotionAnimator
import formres.FieldStateAttrs
import res.ids.attr.SpacingRes
import motion.ColorMotionSpec
import motion.SmoothEasings
import app.resids.ResourceIds
import theme.ThemeColors
import app.viewext.resolveViewColor

internal class LegoFormFieldMotionDrawable(
    private val host: View,
    private val input: EditText
) : GradientDrawable(), View.OnAttachStateChangeListener {

    private val cornerRadius = host.context.dimenPx(SpacingRes.fieldCornerRadius).toFloat()
    private val strokeWidth = host.context.dimenPx(SpacingRes.fieldStrokeWidth)
    /**
     * This is drawn over the host through its view overlay. Its alpha starts at 0 and only
     * updatePhotonAlpha changes it.
     */
    private val overlayDrawable = GradientDrawable().apply {
        setCornerRadius(this@LegoFormFieldMotionDrawable.cornerRadius)
        setColor(Color.WHITE)
        alpha = 0
    }

    private var pressed = false
    /**
     * Kept apart from drawable state and OR-ed with the focused state attribute in onStateChange.
     */
    private var focused = input.isFocused
    /**
     * 0 hides the hint and 1 shows it fully. The value scales the alpha of defaultHintColors.
     */
    private var hintAlpha = if (focused) 0f else 1f
    private var defaultHintColors: ColorStateList = input.hintTextColors
    private var appliedHintColors: ColorStateList? = null
    private var photonAlpha = 0f
    /**
     * The last target fill/stroke pair, so a state change resolving to the same colors does not
     * restart the animation.
     */
    private var lastColors: List<Int>? = null
    /**
     * Caps the overlay's peak alpha. It is re-resolved on each attach because the theme may have
     * changed.
     */
    private var photonAlphaScale = resolveAlphaScale()

    // Animates the pair of fill and stroke colors.
    private val colorAnimator = MotionAnimator<List<Int>>(
        accessor = { from, to, fraction ->
            List(from.size) { index -> ColorUtils.blendARGB(from[index], to[index], fraction) }
        },
        setter = { colors ->
            setColor(colors[0])
            setStroke(strokeWidth, colors[1])
        },
        spec = ColorMotionSpec(
            durationMs = 350,
            ease = SmoothEasings.easeOutSmooth
        )
    )

    private var focusAnimator: MotionAnimator<Float>? = null
    private var mutedAnimator: MotionAnimator<Float>? = null

    init {
        setCornerRadius(cornerRadius)
        host.addOnAttachStateChangeListener(this)
    }

    private fun updatePhotonAlpha(value: Float) {
        photonAlpha = value
        // At full value the overlay alpha is 153 with scale 0.6 and 15 with scale 0.06.
        overlayDrawable.alpha = (255 * value * photonAlphaScale).toInt()
    }

    private fun applyHintColor() {
        syncHintColor()
        val resolved = if (hintAlpha == 1f) {
            defaultHintColors
        } else {
            // The alpha is derived from the default color, e.g. 255 at hintAlpha 0.5 gives 127,
            // and is applied across the list.
            defaultHintColors.withAlpha((Color.alpha(defaultHintColors.defaultColor) * hintAlpha).toInt())
        }
        appliedHintColors = resolved
        input.setHintTextColor(resolved)
    }

    // Picks up hint colors that were changed on the input from outside.
    private fun syncHintColor() {
        // The comparison is by reference, so only a list this class did not set replaces the
        // default.
        if (input.hintTextColors !== appliedHintColors) {
            defaultHintColors = input.hintTextColors
        }
    }

    private fun resolveAlphaScale(): Float {
        val isDark = ThemeColors.isDarkModeOrNull(host.context)
            ?: (host.context.themeString(ResourceIds.themeName) == "dark")
        return if (isDark) 0.06f else 0.6f
    }

    /**
     * The hint is hidden only while focused and not pressed.
     */
    private fun targetHintAlpha(): Float = if (focused && !pressed) 0f else 1f

    override fun draw(canvas: Canvas) {
        // Reapplies the fade if the input's hint colors were replaced since the last application.
        if (input.hintTextColors !== appliedHintColors) applyHintColor()
        super.draw(canvas)
    }

    /**
     * Returning true makes the framework deliver state changes to onStateChange.
     */
    override fun isStateful() = true

    fun release() {
        // Runs the same cleanup as detaching before restoring the original hint colors.
        onViewDetachedFromWindow(host)
        host.removeOnAttachStateChangeListener(this)
        syncHintColor()
        input.setHintTextColor(defaultHintColors)
    }

    override fun onBoundsChange(bounds: Rect) {
        super.onBoundsChange(bounds)
        overlayDrawable.bounds = bounds
    }

    override fun onStateChange(stateSet: IntArray): Boolean {
        val error = stateSet.contains(FieldStateAttrs.stateError)
        // This local shadows the field, so either the tracked focus or the state attribute counts
        // as focused.
        val focused = focused || stateSet.contains(FieldStateAttrs.stateFocused)

        // The priority is error, then focused, active, hovered and the plain stroke.
        val strokeColorToken = when {
            error -> ResourceIds.fieldStrokeError
            focused -> ResourceIds.fieldStrokeFocused
            stateSet.contains(FieldStateAttrs.stateActive) -> ResourceIds.fieldStrokeActive
            stateSet.contains(android.R.attr.state_hovered) -> ResourceIds.fieldStrokeHovered
            else -> ResourceIds.fieldStroke
        }

        val fillColorToken = if (error) ResourceIds.fieldBackgroundError else ResourceIds.fieldBackground
        val targetColors = listOf(
            resolveViewColor(host, fillColorToken),
            resolveViewColor(host, strokeColorToken)
        )
        if (targetColors != lastColors) {
            lastColors = targetColors
            // The animation starts from the current animated colors, or snaps when there are none
            // yet.
            val currentColors = colorAnimator.currentValue() ?: targetColors
            // It animates only when the host is attached and shown, otherwise it jumps to the
            // target.
            colorAnimator.animateTo(currentColors, targetColors, animate = host.isAttachedToWindow && host.isShown)
        }

        // A disabled field stops any focus flash and hides the overlay.
        if (!host.isEnabled) {
            mutedAnimator?.cancel()
            updatePhotonAlpha(0f)
        }

        return true
    }

    override fun onViewAttachedToWindow(view: View) {
        // Resolved again here because the theme can differ between attachments.
        photonAlphaScale = resolveAlphaScale()
        host.overlay.add(overlayDrawable)
        focused = input.isFocused
        hintAlpha = targetHintAlpha()
        syncHintColor()
        applyHintColor()
        onStateChange(host.drawableState)
    }

    override fun onViewDetachedFromWindow(view: View) {
        colorAnimator.cancel()
        focusAnimator?.cancel()
        mutedAnimator?.cancel()
        updatePhotonAlpha(0f)
        host.overlay.remove(overlayDrawable)
        // Snapping to the last target makes a later attach start from the final colors instead of
        // a mid-animation value.
        lastColors?.let { colorAnimator.animateTo(it, it, animate = false) }
    }

    fun setFocused(value: Boolean) {
        if (focused == value) return
        focused = value
        onStateChange(host.drawableState)
        syncHintColor()

        focusAnimator?.cancel()
        // Hiding the hint on focus takes 100 ms and showing it again on blur takes 350 ms.
        val duration = if (value) 100 else 350
        focusAnimator = MotionAnimator<Float>(
            accessor = { start, end, fraction -> start + (end - start) * fraction },
            setter = { alpha ->
                hintAlpha = alpha
                applyHintColor()
            },
            spec = ColorMotionSpec(
                durationMs = duration,
                ease = SmoothEasings.easeInOutSmooth
            )
        ).also { it.animateTo(hintAlpha, targetHintAlpha(), animate = host.isAttachedToWindow) }

        mutedAnimator?.cancel()
        updatePhotonAlpha(0f)

        // Short flash of the overlay when the field gains focus.
        if (value && host.isEnabled && host.isAttachedToWindow) {
            // The overlay rises to full in 100 ms, then onFinished starts a 250 ms fade back to 0.
            animatePhoton(to = 1f, durationMs = 100) {
                animatePhoton(to = 0f, durationMs = 250)
            }
        }

        invalidateSelf()
    }

    fun setPressed(value: Boolean) {
        if (pressed == value) return
        pressed = value
        // Pressing interrupts the focus fade and sets the hint alpha immediately.
        focusAnimator?.cancel()
        hintAlpha = targetHintAlpha()
        applyHintColor()
    }

    private fun animatePhoton(
        to: Float,
        durationMs: Int,
        onFinished: () -> Unit = {}
    ) {
        // Stored in mutedAnimator so setFocused, onStateChange and detach can cancel it. The flash
        // starts from the current photonAlpha.
        mutedAnimator = MotionAnimator<Float>(
            accessor = { start, end, fraction -> start + (end - start) * fraction },
            setter = ::updatePhotonAlpha,
            spec = ColorMotionSpec(
                durationMs = durationMs,
                ease = SmoothEasings.easeInOutSmooth
            ),
            onFinished = onFinished
        ).also { it.animateTo(photonAlpha, to) }
    }
}
