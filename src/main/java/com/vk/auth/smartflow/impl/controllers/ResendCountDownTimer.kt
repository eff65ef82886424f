/*
 * Counts down to a resend timestamp in one-second ticks, showing the remaining time through the
 * controller. When it finishes, it clears the controller's timer reference, makes the resend view
 * clickable and restores the normal label.
 */
package com.vk.auth.smartflow.impl.controllers

import android.os.CountDownTimer
import android.view.View
import com.vk.auth.verification.base.states.MethodSelectorCodeState
import com.vk.design.motion.view.applyVisibility

internal class ResendCountDownTimer(
    millisInFuture: Long,
    private val controller: CodeButtonsController,
    private val state: MethodSelectorCodeState.MethodSelectorWithTimerCodeState
) : CountDownTimer(millisInFuture, 1000L) {
    override fun onFinish() {
        controller.apply {
            countDownTimer?.cancel()
            countDownTimer = null

            // True only when a motion layout exists and the target is visible; then the layout is
            // hidden, relabelled and shown again with motionConfig, so the label change passes
            // through the motion.
            val isMotionVisible = motionLayout?.let {
                motionTarget.visibility == View.VISIBLE
            } == true

            resendView.isClickable = true

            if (isMotionVisible) motionLayout?.applyVisibility(visible = false, motion = motionConfig, false)
            updateResendButton(state)
            if (isMotionVisible) motionLayout?.applyVisibility(visible = true, motion = motionConfig)
        }
    }

    override fun onTick(millisUntilFinished: Long) = controller.showRemainingTime(millisUntilFinished)
}
