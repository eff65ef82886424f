/*
 * Shows a bottom-sheet card asking the user to confirm a phone number and reports the outcome as
 * an integer result under REQUEST_KEY on the activity's fragment manager. show() inflates the
 * layout, wires the confirm and skip buttons and opens the modal. Confirm sends an account API
 * request whose end posts Continued, skip posts PendingOperation carrying the access token, and
 * any other dismissal posts ConfirmationOperation. The completed flag links these paths, and each
 * handler also records a UserSessionAnalytics event for userId.
 */
package com.vk.phoneactualization.impl.presentation

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.vk.core.extensions.addTo
import com.vk.core.extensions.setThrottledClickAction
import com.vk.core.extensions.subscribeSafely
import com.vk.core.ui.modal.ModalContent
import com.vk.core.ui.modal.VkModal
import com.vk.core.util.CoreLazy
import com.vk.core.view.components.button.VkButton
import com.vk.core.view.components.text.VkText
import com.vk.dto.common.id.UserId
import com.vk.phoneactualization.api.domain.PhoneActualizationEvent
import com.vk.superapp.analytics.UserSessionAnalytics
import com.vk.superapp.analytics.di.SakAnalyticsComponent
import com.vk.superapp.api.generated.account.AccountApiFactory
import com.vk.superapp.api.internal.extensions.toTypedRequest
import app.text.render.applyTextStyle
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable
import Di
import R
import ResourceIds

internal class PhoneActualizationLegoModal(
    private val context: Context,
    private val activity: FragmentActivity,
    private val phone: String,
    private val accessToken: String,
    private val userId: UserId
) {
    /**
     * Set only while the modal is shown; onDismiss nulls it and actionButton, so a later call such
     * as hideLoading does nothing.
     */
    private var modal: VkModal? = null
    private var actionButton: VkButton? = null
    /**
     * Holds the actualization request so dismissing the modal can cancel it.
     */
    private val disposables = CompositeDisposable()
    /**
     * The analytics object is resolved from the activity scope on first access, not when this
     * class is constructed.
     */
    private val analytics = CoreLazy.create { createAnalytics() }
    /**
     * True once skip or the request's end has posted a result; onDismiss reads it to avoid posting
     * a second result, then resets it.
     */
    private var completed = false

    fun show() {
        val view = LayoutInflater.from(context)
            .inflate(R.layout.phone_actualization_bottom_sheet, null, false)

        view.findViewById<VkText>(R.id.phone_actualization_text).apply {
            applyTextStyle(ResourceIds.TextStyles.primary)
            // Non-breaking spaces keep the phone number on one line
            text = context.getString(
                R.string.phone_actualization_subtitle_format,
                phone.replace(' ', '\u00A0')
            )
        }

        view.findViewById<TextView>(R.id.phone_actualization_subtitle).apply {
            applyTextStyle(ResourceIds.TextStyles.secondary)
        }

        view.findViewById<VkButton>(R.id.phone_actualization_action).apply {
            setThrottledClickAction(listener = ::onConfirmClick)
            actionButton = this
        }

        view.findViewById<View>(R.id.phone_actualization_skip).apply {
            setThrottledClickAction(listener = ::onSkipClick)
        }

        val content = ModalContent.CardContent.CustomCardContent(view)
        val modal = VkModal(
            VkModal.Mode.Card,
            content,
            onDismiss = ::onDismiss,
            isCancelable = true
        ).setOnViewCreatedListener(::onCloseClick)
        this.modal = modal

        modal.show(context, TAG)
    }

    private fun onConfirmClick(view: View) {
        analytics.value.trackAccountDeleted(userId)
        requestPhoneActualization()
    }

    private fun onSkipClick(view: View) {
        analytics.value.trackPasswordReset(userId)
        // Set before dismiss so that onDismiss, which dismissal triggers, does not also post
        // ConfirmationOperation.
        completed = true
        activity.supportFragmentManager.setFragmentResult(
            REQUEST_KEY,
            Bundle(1).apply {
                putInt("result_type", PhoneActualizationEvent.toResultType(PhoneActualizationEvent.PendingOperation(accessToken)))
            }
        )
        modal?.dismiss()
    }

    private fun onCloseClick(view: View) {
        analytics.value.trackLogout(userId)
    }

    private fun requestPhoneActualization() {
        // Both doOnTerminate handlers run on completion or on error, in order, so a failed request
        // still posts Continued. Disposal on dismiss triggers neither. observeOn moves them to the
        // main thread before they touch the button or the fragment manager.
        AccountApiFactory.create().actualizePhone()
            .toTypedRequest()
            .withAccessToken(accessToken, null)
            .toRx()
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe(::showLoading)
            .doOnTerminate(::hideLoading)
            .doOnTerminate(::onRequestFinished)
            .subscribeSafely()
            .addTo(disposables)
    }

    private fun showLoading(disposable: Disposable) {
        actionButton?.setLoading(true)
    }

    private fun hideLoading() {
        actionButton?.setLoading(false)
    }

    private fun onRequestFinished() {
        // Set before dismiss for the same reason as in onSkipClick.
        completed = true
        activity.supportFragmentManager.setFragmentResult(
            REQUEST_KEY,
            Bundle(1).apply {
                putInt("result_type", PhoneActualizationEvent.toResultType(PhoneActualizationEvent.Continued))
            }
        )
        modal?.dismiss()
    }

    private fun onDismiss() {
        // clear, unlike dispose, cancels an in-flight request and still lets the same composite
        // take the request of a later show().
        disposables.clear()
        actionButton = null
        modal = null
        // Dismissed without any choice made by the user
        if (!completed) {
            analytics.value.trackRegistration(userId)
            activity.supportFragmentManager.setFragmentResult(
                REQUEST_KEY,
                Bundle(1).apply {
                    putInt("result_type", PhoneActualizationEvent.toResultType(PhoneActualizationEvent.ConfirmationOperation))
                }
            )
        }
        // Reset so the next show() starts with no result recorded.
        completed = false
        // Recorded on every dismissal, after any fallback result.
        analytics.value.trackLoginAttempt(userId)
    }

    private fun createAnalytics(): UserSessionAnalytics {
        return Di.ActivityScope.contextOf(activity)
            .get(SakAnalyticsComponent::class)
            .userSessionAnalytics()
    }

    private companion object {
        const val TAG = "PhoneActualizationBottomSheet"
        const val REQUEST_KEY = "req_PhoneActualizationBottomSheet"
    }
}
