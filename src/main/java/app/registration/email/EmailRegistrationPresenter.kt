/*
 * Presenter contract for email registration, taking input text changes and continue and next
 * clicks.
 */
package app.registration.email

import com.vk.auth.base.AuthComponent

interface EmailRegistrationPresenter : AuthComponent<EmailRegistrationView> {

    fun onEmailTextChanged(emailInputUntrimmed: String)
    fun onContinueClick()
    fun onNextClick()
}
