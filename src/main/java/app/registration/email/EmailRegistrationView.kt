/*
 * View contract the email registration presenter drives: Continue enablement, a nullable email
 * error, and skip visibility.
 */
package app.registration.email

import com.vk.auth.base.AuthView

interface EmailRegistrationView : AuthView {

    fun setContinueButtonEnabled(isEnabled: Boolean)
    fun showEmailError(emailInputError: String?)
    fun setSkipVisible(isVisible: Boolean)
}
