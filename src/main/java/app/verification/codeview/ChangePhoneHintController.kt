/*
 * Positions and shows or hides the change-phone link on the code-entry screen based on the current
 * code state and an error flag. Both views are looked up once from a nullable root, so every step
 * is skipped when the root or a view is missing. setErrorState stores the flag that
 * updateForCodeState reads later, so a later state update keeps the link hidden while the error is
 * set. Clicks go through a throttled listener to the constructor callback.
 */
package app.verification.codeview

import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import com.vk.auth.verification.base.states.BaseCodeState
import com.vk.auth.verification.base.states.CodeState
import com.vk.auth.verification.base.states.MethodSelectorCodeState
import com.vk.core.extensions.hideView
import com.vk.core.extensions.setThrottledClickAction
import com.vk.core.extensions.showView
import g8.ViewIds

class ChangePhoneHintController(
    rootView: View?,
    private val onChangePhoneButtonClicked: () -> Unit
) {

    private val changePhoneView = rootView?.findViewById<TextView>(ViewIds.changePhone)
    private val rootLayout = rootView?.findViewById<ConstraintLayout>(ViewIds.rootContainer)

    /**
     * Holds the last value passed to setErrorState and starts as false. updateForCodeState reads
     * it to keep the link hidden in states where it would otherwise appear.
     */
    private var errorState = false

    init {
        if (changePhoneView != null) {
            changePhoneView.setThrottledClickAction { onChangePhoneViewClicked() }
        }
    }

    fun setErrorState(isErrorState: Boolean) {
        errorState = isErrorState
        if (isErrorState) {
            changePhoneView?.let { hideView(it) }
        } else {
            changePhoneView?.let { showView(it) }
        }
    }

    fun updateForCodeState(codeState: BaseCodeState) {
        val isPreviewState = codeState is CodeState.CallResetPreview
        // The call-reset preview pins the link under the subtitle and centres it with bias 0.5.
        // NotReceive states skip both layout branches, so the constraints from the previous state
        // stay in place.
        if (isPreviewState && rootLayout != null) {
            val constraintSet = ConstraintSet()
            constraintSet.clone(rootLayout)
            constraintSet.connect(ViewIds.changePhone, ConstraintSet.TOP, ViewIds.subtitle, ConstraintSet.BOTTOM)
            constraintSet.setHorizontalBias(ViewIds.changePhone, 0.5f)
            constraintSet.applyTo(rootLayout)
        } else if (codeState !is CodeState.NotReceive && rootLayout != null) {
            val constraintSet = ConstraintSet()
            constraintSet.clone(rootLayout)
            constraintSet.connect(ViewIds.changePhone, ConstraintSet.TOP, ViewIds.codeInputContainer, ConstraintSet.BOTTOM)
            // Method-selector states centre the link under the code input. Every other state
            // aligns it to the start with bias 0.0.
            if (codeState is MethodSelectorCodeState) {
                constraintSet.setHorizontalBias(ViewIds.changePhone, 0.5f)
            } else {
                constraintSet.setHorizontalBias(ViewIds.changePhone, 0.0f)
            }
            constraintSet.applyTo(rootLayout)
        }
        when {
            codeState is MethodSelectorCodeState.Sms
                    || codeState is MethodSelectorCodeState.CallReset
                    || codeState is MethodSelectorCodeState.Push
                    || codeState is CodeState.SmsWait
                    || codeState is CodeState.CallResetWait
                    || codeState is CodeState.PushWait
                    || isPreviewState -> {

                if (errorState) {
                    changePhoneView?.let { hideView(it) }
                } else {
                    changePhoneView?.let { showView(it) }
                }
            }
            codeState !is CodeState.NotReceive -> {
                changePhoneView?.let { hideView(it) }
            }
        }
    }

    companion object {
        /**
         * Forwards a throttled click from the link to the constructor callback.
         */
        private fun ChangePhoneHintController.onChangePhoneViewClicked() {
            onChangePhoneButtonClicked()
        }
    }
}
