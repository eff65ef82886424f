package app.registration.email

import com.vk.auth.base.f_2

interface EmailRegistrationView : f_2 {

    fun setContinueButtonEnabled(isEnabled: Boolean)
    fun showEmailError(emailInputError: String?)
    fun setSkipVisible(isVisible: Boolean)
}
