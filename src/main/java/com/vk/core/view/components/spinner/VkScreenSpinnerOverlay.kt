/*
 * A full-screen loading overlay that centres a vertical column, made of a spinner and an optional
 * subtitle, over a blurred background material and keeps touches from reaching the views beneath
 * it. Whether it is showing is held in `shown`, which starts true; hide() clears it and either
 * fades the column and the material out or drops them at once when motion is reduced. When the
 * blur source is a VkBlurContentView, that view is hidden from accessibility while the overlay
 * shows. Its previous importance and focused child are put back on hide, when the source is
 * cleared or replaced, and on detach.
 */
package com.vk.core.view.components.spinner

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.view.animation.PathInterpolator
import android.widget.FrameLayout
import android.widget.LinearLayout
import com.vk.core.tool.view.vkblur.BlurSource
import com.vk.core.tool.view.vkblur.VkBlurContentView
import com.vk.core.tool.view.vkblur.VkMaterial
import com.vk.core.tool.view.vkblur.toInternalBlurSource
import com.vk.core.view.components.text.VkFadeText
import com.vk.design.tiers.CurrentDesignEffects
import com.vk.design.tiers.DesignBlurSurface
import motion.ReducedMotion
import com.vk.core.text.TextSource
import ui.theme.Releasable
import app.viewext.resolveViewColor

/**
 * Полноэкранный оверлей загрузки.
 */
class VkScreenSpinnerOverlay @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr), Releasable {

    private var blurContent: VkBlurContentView? = null
    private var contentView: View? = null
    private var cancelListener: (() -> Unit)? = null
    private var backgroundClickable: Boolean = false
    /**
     * Holds the blur source's importance from before it was hidden; it is only read while
     * blurContent is non-null.
     */
    private var savedImportantForAccessibility: Int = IMPORTANT_FOR_ACCESSIBILITY_AUTO
    private var savedFocusedView: View? = null
    /**
     * Starts true; hide() clears it, and touch handling, state animation, blur-source setup and
     * release() all read it.
     */
    private var shown = true

    /** Состояние, с которым спиннер сейчас показан. По умолчанию [VkSpinnerContent.SpinnerState.Loading]. */
    var spinnerState: VkSpinnerContent.SpinnerState = VkSpinnerContent.SpinnerState.Loading
        set(value) {
            // Equal states return early, so reassigning the current state does not restart the
            // cross-fade.
            if (field == value) return
            field = value
            animateSpinnerState(value)
        }

    private val spinnerContent: VkSpinnerContent
    private val subtitleView: VkFadeText
    private val contentLayout: LinearLayout
    private val backgroundMaterial: VkMaterial

    init {
        spinnerContent = VkSpinnerContent(context).apply {
            setSpinnerSize(VkSpinner.SpinnerSize.Size56)
            // The initial state is pushed directly, because a property initializer does not run
            // the animating setter.
            setSpinnerState(spinnerState)
        }

        subtitleView = VkFadeText(context).apply {
            gravity = Gravity.CENTER
            setMaxTextLines(2)
            visibility = GONE
        }

        contentLayout = LinearLayout(context).apply {
            gravity = Gravity.CENTER_HORIZONTAL
            orientation = LinearLayout.VERTICAL
            addView(spinnerContent, LinearLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT))
            addView(subtitleView, LinearLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT))
        }

        // The material starts from the visible config (true); hiding switches it to the config
        // built with false.
        backgroundMaterial = VkMaterial(this, getDefaults().getBackgroundMaterial(context, true)).apply {
            setAnimationSpec(getDefaults().rotationAnimation)
            materialEnabled = true
            blurSurface = DesignBlurSurface.BACKDROP
        }

        layoutParams = ViewGroup.LayoutParams(MATCH_PARENT, MATCH_PARENT)
        background = backgroundMaterial
        // Being clickable without a listener makes the overlay consume clicks. It is not focusable
        // and is excluded from accessibility, so the overlay itself is not announced.
        isClickable = true
        isFocusable = false
        importantForAccessibility = IMPORTANT_FOR_ACCESSIBILITY_NO
        addView(contentLayout, FrameLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT, Gravity.CENTER))
        // This runs after addView, so subtitleView already carries LinearLayout.LayoutParams and
        // its top-margin cast succeeds.
        applyDefaults()
    }

    var progress: Float?
        get() = spinnerContent.progress
        set(value) {
            spinnerContent.progress = value
        }

    /** Текст под спиннером. null или пустая строка скрывают label полностью. */
    fun setSubtitle(text: CharSequence?) {
        subtitleView.text = text
        // Both null and "" give GONE, so an empty subtitle takes no space under the spinner.
        subtitleView.visibility = if (text.isNullOrEmpty()) GONE else VISIBLE
    }

    /** Текст под спиннером. null скрывает label полностью. */
    fun setSubtitle(text: TextSource?) {
        setSubtitle(text?.resolve(context))
    }

    val subtitle: CharSequence?
        get() = subtitleView.text

    fun setCustomContent(customContent: VkSpinnerContent.CustomContent) {
        spinnerContent.setCustomContent(customContent)
    }

    fun setOnCancelListener(listener: (() -> Unit)?) {
        // The spinner gets a wrapper that first calls hide() with animation and then the caller's
        // lambda. Passing null clears the spinner's cancel listener.
        cancelListener = listener
        spinnerContent.setOnCancelListener(
            listener?.let {
                object : VkSpinnerContent.CancelListener {
                    override fun onCancel() {
                        hide()
                        it.invoke()
                    }
                }
            },
        )
    }

    fun setOnBackgroundClickListener(listener: (() -> Unit)?) {
        backgroundClickable = listener != null
        // A clickable column consumes taps on the spinner and subtitle, so only taps on the
        // surrounding area reach the overlay's click listener.
        contentLayout.isClickable = backgroundClickable
        setOnClickListener(listener?.let { click -> OnClickListener { click() } })
    }

    /** Снимает blur source. */
    fun clearBlurSource() {
        // Restoring comes before nulling blurContent, because restoreAccessibilityState returns
        // early once blurContent is null.
        restoreAccessibilityState()
        contentView = null
        blurContent = null
        backgroundMaterial.clearBlurSource()
    }

    @Deprecated("Use setBlurSource() or clearBlurSource()")
    fun setupWithContent(content: VkBlurContentView?) {
        if (content != null) {
            setBlurSource(content)
        } else {
            clearBlurSource()
        }
    }

    fun hide(animate: Boolean = true) {
        // A second call does nothing, so the cancel wrapper and a caller can both call hide()
        // safely.
        if (!shown) return
        shown = false
        // Cancelling a pending state cross-fade drops its end action, so that fade-in cannot raise
        // alpha back to 1 during the hide.
        contentLayout.animate().cancel()
        if (animate && shouldAnimate()) {
            backgroundMaterial.targetConfig = getDefaults().getBackgroundMaterial(context, false)
            // The material retargets to its hidden config while the column fades over the same
            // rotationAnimation duration; GONE is set only when the fade ends.
            contentLayout.animate()
                .alpha(0f)
                .setDuration(getDefaults().rotationAnimation.duration)
                .setInterpolator(interpolator)
                .withEndAction { hideAfterAnimation() }
                .start()
        } else {
            // Without animation, the material config, alpha and visibility all change in one pass
            // and accessibility is restored immediately.
            updateBlurMaterial(visible = false)
            contentLayout.alpha = 0f
            visibility = GONE
            restoreAccessibilityState()
        }
    }

    override fun release() {
        spinnerContent.release()
        applyDefaults()
        // Passing the current `shown` keeps the hidden material config on an overlay that is
        // already hidden.
        updateBlurMaterial(shown)
    }

    private fun applyDefaults() {
        val defaults = getDefaults()
        spinnerContent.setColor(resolveViewColor(defaults.getDefaultIconRes()))
        subtitleView.apply {
            setTextAppearance(defaults.containerSize(context))
            setTextColor(resolveViewColor(defaults.getIconRes()))
            setFade(defaults.isAnimated())
            maxWidth = defaults.getTrackWidth(context)
        }
        (subtitleView.layoutParams as? LinearLayout.LayoutParams)?.topMargin = defaults.getStrokeWidth(context)
    }

    private fun animateSpinnerState(state: VkSpinnerContent.SpinnerState) {
        // When the overlay is hidden, not yet laid out or motion is reduced, the new state is
        // applied at once with no fade.
        if (!shown || !isLaidOut || !shouldAnimate()) {
            spinnerContent.setSpinnerState(state)
            return
        }
        contentLayout.animate().cancel()
        // There are two 175 ms halves: fade to 0, switch the state while invisible, then fade back
        // to 1, for 350 ms in total.
        contentLayout.animate()
            .alpha(0f)
            .setDuration(175L)
            .setInterpolator(interpolator)
            .withEndAction {
                spinnerContent.setSpinnerState(state)
                contentLayout.animate()
                    .alpha(1f)
                    .setDuration(175L)
                    .setInterpolator(interpolator)
                    .start()
            }
            .start()
    }

    private fun updateBlurMaterial(visible: Boolean) {
        // The material is disabled while targetConfig changes and enabled again afterwards.
        backgroundMaterial.materialEnabled = false
        backgroundMaterial.targetConfig = getDefaults().getBackgroundMaterial(context, visible)
        backgroundMaterial.materialEnabled = true
    }

    // При ограниченной анимации анимируем только если это разрешают текущие эффекты дизайна
    private fun shouldAnimate(): Boolean =
        !ReducedMotion.isEnabled(context) || CurrentDesignEffects.effects.isMotionEnabled

    fun setBlurSource(source: BlurSource) {
        source.toInternalBlurSource()
        // The previous source's accessibility is restored first, so replacing a source never
        // leaves the old one hidden.
        restoreAccessibilityState()
        contentView = null
        // Only a VkBlurContentView is tracked for accessibility; any other BlurSource is still
        // blurred but stays announced.
        blurContent = source as? VkBlurContentView
        backgroundMaterial.setBlurSourceFor(source)
        // A source set after hide() is not hidden from accessibility.
        if (shown) hideBlurSourceForAccessibility()
    }

    private fun hideAfterAnimation() {
        // The fade's end action runs later, so `shown` is checked again before GONE is applied.
        if (shown) return
        visibility = GONE
        restoreAccessibilityState()
    }

    private fun hideBlurSourceForAccessibility() {
        val source = blurContent ?: return
        savedImportantForAccessibility = source.importantForAccessibility
        // This records the focused view inside the source subtree, or null when none has focus, so
        // focus can be returned on restore.
        savedFocusedView = source.findFocus()
        // NO_HIDE_DESCENDANTS removes the whole source subtree from accessibility services, not
        // just its root.
        source.importantForAccessibility = IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS
    }

    private fun restoreAccessibilityState() {
        val source = blurContent ?: return
        source.importantForAccessibility = savedImportantForAccessibility
        // Focus is only requested back if that view is still attached. Clearing it stops a later
        // restore from requesting focus again.
        savedFocusedView?.takeIf(View::isAttachedToWindow)?.requestFocus()
        savedFocusedView = null
    }

    /**
     * Once hidden, touches pass through even while the fade keeps the overlay visible. With a
     * background listener, normal click handling runs. Otherwise every touch is consumed.
     */
    override fun onTouchEvent(event: MotionEvent?): Boolean = when {
        !shown -> false
        backgroundClickable -> super.onTouchEvent(event)
        else -> true
    }

    override fun onDetachedFromWindow() {
        // A cancelled animation skips hideAfterAnimation, so accessibility is restored here
        // directly.
        contentLayout.animate().cancel()
        restoreAccessibilityState()
        super.onDetachedFromWindow()
    }

    /**
     * Defaults are resolved again on each call from the current context.
     */
    private fun getDefaults(): SpinnerAppearance = appearanceFor(context)

    private companion object {
        // This one ease curve is shared by the hide fade and both halves of the state cross-fade.
        private val interpolator = PathInterpolator(0.7f, 0f, 0.3f, 1f)
    }
}
