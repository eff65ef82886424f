/*
 * Reports email-screen registration funnel events through static calls on S_2 and d0_2.
 * Construction sends the screen event with the fields built by RegistrationFields. The firstInput
 * flag makes the first-input event fire at most once per tracker.
 */
package app.registration.email

import com.vk.registration.funnels.S_2
import com.vk.registration.funnels.d0_2
import com.vk.stat.sak.scheme.SchemeStatSak.EventScreen
import com.vk.stat.sak.scheme.SchemeStatSak.RegistrationFieldItem

class EmailRegistrationTracker(skippable: Boolean, additionalSignUp: Boolean) {

    private var firstInput = true

    init {
        val fieldsBuilder = RegistrationFields(skippable, additionalSignUp)
        d0_2.K(EventScreen.REGISTRATION_EMAIL, fieldsBuilder.buildFields())
        S_2.N1()
    }

    /**
     * Builds the same ALERT field item as reportEmailNotSent, but passes it to S_2.r0 rather than
     * S_2.o0.
     */
    fun showEmailNotSentAlert() {
        val alertItem = RegistrationFieldItem(
            RegistrationFieldItem.Name.ALERT,
            "",
            "",
            "email_did_not_send_alert"
        )
        S_2.r0(arrayListOf(alertItem))
    }

    fun onBackClicked() {
        S_2.s0()
    }

    fun onNextClicked() {
        S_2.m0()
    }

    fun onResendClicked() {
        S_2.t0()
    }

    fun onHelpClicked() {
        S_2.u0()
    }

    /**
     * For example, "" leaves the flag set, then "a" fires v0 and clears the flag, and every later
     * input sends nothing.
     */
    fun onFirstInput(emailInput: String) {
        if (firstInput && emailInput.isNotEmpty()) {
            S_2.v0()
            firstInput = false
        }
    }

    fun onEditEmail() {
        S_2.w0()
    }

    fun reportEmailNotSent() {
        val alertItem = RegistrationFieldItem(
            RegistrationFieldItem.Name.ALERT,
            "",
            "",
            "email_did_not_send_alert"
        )
        S_2.o0(arrayListOf(alertItem))
    }

    companion object
}
