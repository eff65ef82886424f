/*
 * Reports phone validation funnel statistics. Companion calls record screen transitions and funnel
 * steps and keep no state. Each instance method first sends the canSkip flag as a field of the
 * verification ask-number screen, then fires its funnel event. Call setCanSkip before tracking,
 * because trackAndInvoke reads the flag on every call.
 */
package com.vk.auth.validation.internal

import com.vk.auth.verification.base.stats.RegistrationFieldSource
import com.vk.registration.funnels.FunnelStatTracker
import com.vk.registration.funnels.RegistrationFunnel
import com.vk.registration.funnels.FunnelFieldsBuilder.build
import com.vk.stat.sak.scheme.SchemeStatSak.EventScreen
import com.vk.stat.sak.scheme.SchemeStatSak.RegistrationFieldItem

internal class PhoneValidationTracker {

    companion object {
        fun trackChangeAccount() {
            FunnelStatTracker.trackScreenTransition(
                EventScreen.PHONE_CHANGE_ACCOUNT,
                EventScreen.VERIFICATION_ASK_NUMBER
            )
        }

        fun trackFirstScreenOpened() {
            RegistrationFunnel.showPhoneChangeAccount()
        }

        fun trackSecondStep() {
            RegistrationFunnel.showAlertPhoneSuccessVerification()
        }

        fun trackThirdStep() {
            RegistrationFunnel.showAlertSuccessUnlinkPhoneNumber()
        }

        fun trackDefaultEvent() {
            FunnelStatTracker.trackEvent(null, null)
        }
    }

    /**
     * Defaults to false, so events tracked before setCanSkip report false.
     */
    internal var canSkip: Boolean = false

    /**
     * Builds a CAN_SKIP registration field, passing two empty strings as the middle arguments and
     * the flag converted by build.
     */
    class CanSkipStatItem(
        private val canSkip: Boolean
    ) : RegistrationFieldSource {

        override fun toRegistrationFieldItem(): RegistrationFieldItem =
            RegistrationFieldItem(
                RegistrationFieldItem.Name.CAN_SKIP,
                "",
                "",
                build(canSkip)
            )
    }

    /**
     * Fields are tracked before function runs, so the canSkip field is recorded ahead of the
     * funnel event it triggers.
     */
    private fun trackAndInvoke(function: () -> Unit) {
        FunnelStatTracker.trackFields(EventScreen.VERIFICATION_ASK_NUMBER, arrayListOf(CanSkipStatItem(canSkip).toRegistrationFieldItem()))
        function()
    }

    fun setCanSkip(canSkip: Boolean) {
        this.canSkip = canSkip
    }

    fun trackAlertUnlinkPhoneClosed() = trackAndInvoke(RegistrationFunnel::onProceedToAlertUnlinkPhoneClosed)

    fun trackPhoneValidationErrorOpened() = trackAndInvoke(RegistrationFunnel::onPhoneValidationErrorOpened)

    fun trackAlertUnlinkPhoneOpened() = trackAndInvoke(RegistrationFunnel::onProceedToAlertUnlinkPhoneOpened)

    fun trackPhoneRevalidationOpened() = trackAndInvoke(RegistrationFunnel::onProceedToPhoneRevalidationOpened)

    fun trackValidationServiceLogout() = trackAndInvoke(RegistrationFunnel::onValidationServiceLogout)

    fun trackPhoneRevalidationClosed() = trackAndInvoke(RegistrationFunnel::onPhoneRevalidationClosed)

}
