/*
 * Drives the button area under a code-entry field: the resend control with an optional countdown,
 * the continue button, the confirm-another-way button and a gradient button. Every setter copies
 * the stored ButtonContainerState with one field changed and passes it to applyState. applyState
 * cancels any running timer and motion, recomputes visibility, margins, styling and the resend
 * label, then stores the state. With the timer feature on and a future timerEndTimestamp, it
 * starts a ResendCountDownTimer that calls showRemainingTime each second and updateResendButton at
 * the end. The internal fields are shared with that timer, and dispose stops it.
 */
package com.vk.auth.smartflow.impl.controllers

import android.graphics.drawable.GradientDrawable
import android.os.CountDownTimer
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.graphics.ColorUtils
import com.vk.auth.utils.ViewUtils2
import com.vk.auth.verification.base.states.MethodSelectorCodeState
import com.vk.core.extensions.getColor
import com.vk.core.extensions.hide
import com.vk.core.extensions.setThrottledClickAction
import com.vk.core.extensions.setThrottledClickListener
import com.vk.core.extensions.show
import com.vk.core.view.components.button.VkButton
import com.vk.core.view.components.button.VkSimpleButton
import com.vk.design.motion.api.HiddenSpacePolicy
import com.vk.design.motion.api.MotionAxis
import com.vk.design.motion.view.LegoMotionVisibilityLayout
import com.vk.design.motion.view.applyVisibility
import com.vk.design.tiers.CurrentDesignEffects
import com.vk.design.tiers.DesignMotion
import com.vk.superapp.ui.DeviceTypeHelper
import com.vk.superapp.ui.VkGradientButton
import com.vk.superapp.utils.RippleBackgroundHelper
import com.vk.toggle.anonymous.SakFeatures
import email.EmailAvailabilityCheck
import lego.screen.LegoScreenGate
import motion.ExitMotionSpec
import motion.TransitionSpec
import palette.VKPalette
import g8.DimenRes
import resources.StringRes
import g8.ViewIds
import java.util.Locale

/**
 * resendClick is invoked again on every label reset, so the listener it returns may differ between
 * calls; onOpenMaxClicked gets the state's link, or an empty string when the link is null.
 */
internal class CodeButtonsController(
    container: ConstraintLayout,
    private val resendClick: () -> View.OnClickListener?,
    enterByMailClickListener: View.OnClickListener,
    private val onOpenMaxClicked: (String) -> Unit
) {
    internal val resendView: View = container.findViewById(ViewIds.resendView)
    /**
     * Optional; its design motion is fixed once, at construction: the current effects' motion when
     * LegoScreenGate reports visibility for the context, otherwise FULL.
     */
    internal val motionLayout: LegoMotionVisibilityLayout? = container.findViewById<LegoMotionVisibilityLayout>(ViewIds.motionLayout)?.also {
        it.designMotion = if (LegoScreenGate.isLegoVisible(it.context)) {
            CurrentDesignEffects.effects.motion
        } else {
            DesignMotion.FULL
        }
    }
    /**
     * The view whose visibility and bottom margin are changed: the motion layout when one exists,
     * otherwise the resend view itself.
     */
    internal val motionTarget: View = motionLayout ?: resendView
    internal val motionConfig = TransitionSpec.Preset(
        ExitMotionSpec.CenterExitSpec(MotionAxis.Vertical, hiddenSpacePolicy = HiddenSpacePolicy.KeepSpace)
    )
    /**
     * At most one countdown is referenced at a time; applyState, dispose and the timer's own
     * onFinish each cancel it and set it to null.
     */
    internal var countDownTimer: CountDownTimer? = null

    private val textView: TextView = container.findViewById(ViewIds.textView)
    private val continueView: View = container.findViewById(ViewIds.continueView)
    private val confirmView: View = container.findViewById(ViewIds.confirmView)
    private val gradientButton: VkGradientButton = container.findViewById(ViewIds.gradientButton)
    private val confirmAnotherWayButton: Button = container.findViewById<Button>(ViewIds.confirmAnotherWayButton).apply {
        if (this !is VkSimpleButton) {
            with(RippleBackgroundHelper) { this@apply.applyRippleBackground() }
        }
        setThrottledClickListener(enterByMailClickListener)
    }

    private val layoutHelper = EmailAvailabilityCheck()
    /**
     * Read once at construction, so a flag change afterwards has no effect on this instance.
     */
    private val isMaxAuthTimerEnabled: Boolean = SakFeatures.Type.SAK_MAX_AUTH_TIMER_ANDROID.isEnabled()
    private val stateClassifier = CodeStateClassifier()

    /**
     * Last applied state; setters build on it with copy, so every field they don't name keeps its
     * previous value.
     */
    private var currentState = ButtonContainerState()

    init {
        (continueView as? VkButton)?.hideContentOnLoading = true
        // The initial state has a null codeState, which falls into the else branches, so the
        // resend target starts visible.
        applyState(ButtonContainerState(isConfirmAnotherWayVisible = true))
    }

    private fun applyState(p: ButtonContainerState) {
        // Cancelled first so that an earlier countdown cannot overwrite the label that is set
        // below.
        countDownTimer?.cancel()
        countDownTimer = null
        // Any running motion is stopped and the layout reset to visible before the visibility
        // below is decided.
        motionLayout?.let {
            it.cancelMotion()
            it.applyVisibility(visible = true, motion = motionConfig, false)
        }
        continueView.isEnabled = p.isContinueEnable
        confirmView.hide()
        textView.hide()

        val state = p.codeState
        // Depends on layoutHelper.isAvailable, not on p.isConfirmAnotherWayVisible; that flag
        // controls the resend target instead.
        val confirmAnotherWayVisible = when (state) {
            is MethodSelectorCodeState.Loading,
            is MethodSelectorCodeState.LibverifyMobileId -> false

            else -> layoutHelper.isAvailable
        }

        confirmAnotherWayButton.visibility = if (confirmAnotherWayVisible) View.VISIBLE else View.GONE

        (resendView as? VkButton)?.let {
            // Only MaxMessenger or MaxOtpCode on a tablet counts as cornered; it switches the
            // resend button to Link mode and shrinks its margin.
            val isCornered = ((state is MethodSelectorCodeState.MaxMessenger) || (state is MethodSelectorCodeState.MaxOtpCode)) && DeviceTypeHelper.isTablet(it.context)
            // Надо имено ВьюГруп лейаут парамсы - там лежат они.
            val lp = motionTarget.layoutParams as ViewGroup.MarginLayoutParams
            // 4 dp when cornered, 12 dp otherwise, while confirm-another-way is visible; the
            // dimension resource otherwise. Margins are only set when resendView is a VkButton.
            lp.bottomMargin = if (confirmAnotherWayButton.visibility == View.VISIBLE) {
                ViewUtils2.dpToPx(if (isCornered) 4F else 12F)
            } else {
                it.resources.getDimensionPixelSize(DimenRes.defaultBottomMargin)
            }
            // Reassigning the params is what makes the view request a new layout with the changed
            // margin.
            motionTarget.layoutParams = lp

            it.textColorful = true
            it.appearance = VkButton.Appearance.Neutral
            it.mode = if (isCornered) VkButton.Mode.Link else VkButton.Mode.Secondary
        }

        continueView.visibility = if (p.isContinueVisible) View.VISIBLE else View.GONE

        val resendVisible = when (state) {
            is MethodSelectorCodeState.Loading,
            is MethodSelectorCodeState.LibverifyMobileId -> false

            else -> p.isConfirmAnotherWayVisible
        }

        // Set on motionTarget, so with a motion layout the whole layout is hidden, not only the
        // button.
        motionTarget.visibility = if (resendVisible) View.VISIBLE else View.GONE

        updateGradientButton(state)

        if (state is MethodSelectorCodeState.MethodSelectorWithTimerCodeState && isMaxAuthTimerEnabled) {
            state.timerEndTimestamp?.let { timestamp ->
                val gray = VKPalette.secondaryTextColor
                when (val view = resendView) {
                    is VkButton -> view.textTint = gray
                    is TextView -> view.setTextColor(getColor(view.context, gray))
                }
                val now = System.currentTimeMillis()
                // A timestamp already in the past shows the normal label at once. Example: a
                // timestamp 90 500 ms ahead shows "1:30" and starts a one-second timer.
                if (timestamp <= now) {
                    updateResendButton(state)
                } else {
                    countDownTimer?.cancel()
                    countDownTimer = null
                    resendView.isClickable = false
                    // Measured from a fresh clock read; if nothing remains by now, the label and
                    // clickability are restored immediately.
                    val currentTimeMillis = timestamp - System.currentTimeMillis()
                    if (currentTimeMillis <= 0) {
                        updateResendButton(state)
                        resendView.isClickable = true
                    } else {
                        showRemainingTime(currentTimeMillis)
                        countDownTimer = ResendCountDownTimer(currentTimeMillis, this, state)
                        countDownTimer?.start()
                    }
                }
            } ?: updateResendButton(state)
        } else {
            updateResendButton(state)
        }
        currentState = p
    }

    /**
     * Integer division truncates: 90 500 ms gives 90 s and "1:30"; 59 999 ms gives "0:59".
     */
    internal fun showRemainingTime(currentTimeMillis: Long) {
        val totalSeconds = currentTimeMillis / 1000
        val buttonText = String.format(Locale.getDefault(), "%d:%02d", totalSeconds / 60, totalSeconds % 60)
        when (val v = resendView) {
            is VkButton -> v.setText(buttonText)
            is TextView -> v.setText(buttonText)
        }
    }

    /**
     * The tablet wording and secondary color are used only for MaxOtpCode on a tablet; every other
     * state gets the default wording and accent or colorful text.
     */
    internal fun updateResendButton(state: MethodSelectorCodeState?) {
        (resendView as? VkButton)?.textColorful = true
        val code = state is MethodSelectorCodeState.MaxOtpCode && DeviceTypeHelper.isTablet(resendView.context)

        val str = if (code) StringRes.vk_sf_text_resend_code_in_other_way_tablet else StringRes.vk_auth_text_resend_code_in_other_way
        when (val v = resendView) {
            is VkButton -> v.setText(str)
            is TextView -> v.setText(str)
        }
        // Re-fetched on each call, so the listener follows whatever resendClick currently returns.
        resendView.setThrottledClickListener(resendClick.invoke())
        resendView.isClickable = true

        when (val c = resendView) {
            is VkButton -> if (code) c.textTint = VKPalette.secondaryTextColor else c.textColorful = true
            is TextView -> if (code) c.setTextColor(getColor(
                c.context,
                VKPalette.secondaryTextColor
            )) else c.setTextColor(getColor(c.context,
                VKPalette.accentTextColor
            ))
        }
    }

    /**
     * Shown only for MaxOtpCode with isShowOpenMaxButton. Before the first click it shows contrast
     * text on a three-color gradient; after it, colorful text with the gradient reset.
     */
    private fun updateGradientButton(state: MethodSelectorCodeState?) {
        when (state) {
            is MethodSelectorCodeState.MaxOtpCode -> {
                if (state.isShowOpenMaxButton) {
                    gradientButton.show()
                    gradientButton.setThrottledClickAction { onOpenMaxClicked.invoke(state.maxMessengerOpenLink.orEmpty()) }

                    if (state.openMaxButtonWasClicked) {
                        gradientButton.textColorful = true
                        gradientButton.resetGradient()
                    } else {
                        gradientButton.textTint = VKPalette.contrastTextColor
                        // The literals have no alpha byte, so setAlphaComponent with 255 is what
                        // makes them opaque.
                        val max1 = ColorUtils.setAlphaComponent(0x62D2FF, 255)
                        val max2 = ColorUtils.setAlphaComponent(0x122DF2, 255)
                        val max3 = ColorUtils.setAlphaComponent(0xAC4EC7, 255)
                        gradientButton.setGradient(intArrayOf(max1, max2, max3), GradientDrawable.Orientation.TL_BR)
                    }
                } else {
                    gradientButton.hide()
                }
            }

            else -> gradientButton.hide()
        }
    }

    /**
     * Attached directly rather than through applyState, so state changes don't replace it.
     */
    fun setContinueClickListener(listener: View.OnClickListener) {
        continueView.setThrottledClickListener(listener)
    }

    internal fun enableContinue() {
        applyState(currentState.copy(isContinueEnable = true))
    }

    /**
     * Continue is shown only when the classifier reports the new state as unlocked.
     */
    internal fun setCodeState(codeState: MethodSelectorCodeState) {
        applyState(
            currentState.copy(
                codeState = codeState,
                isContinueVisible = stateClassifier.isUnlocked(codeState)
            )
        )
    }

    internal fun setInErrorState(isInErrorState: Boolean) {
        applyState(currentState.copy(isInErrorState = isInErrorState))
    }

    internal fun setConfirmAnotherWayVisible(isVisible: Boolean) {
        applyState(currentState.copy(isConfirmAnotherWayVisible = isVisible))
    }

    /**
     * Re-runs the whole state with continue disabled; a pending timestamp starts a fresh
     * countdown.
     */
    internal fun refresh() {
        applyState(currentState.copy(isContinueEnable = false))
    }

    /**
     * Call this when the views go away, because a running timer keeps calling back into this
     * controller.
     */
    internal fun dispose() {
        countDownTimer?.cancel()
        countDownTimer = null

        motionLayout?.let { it.cancelMotion() }
    }

    /**
     * Whole snapshot of the button area; every field defaults to null or false.
     */
    data class ButtonContainerState(
        val codeState: MethodSelectorCodeState? = null,
        val isConfirmAnotherWayVisible: Boolean = false,
        val isContinueVisible: Boolean = false,
        val isContinueEnable: Boolean = false,
        val isInErrorState: Boolean = false
    )
}
