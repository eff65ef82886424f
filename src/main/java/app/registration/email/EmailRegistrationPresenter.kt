package app.registration.email

import com.vk.auth.base.e_2

interface EmailRegistrationPresenter : e_2<EmailRegistrationView> {

    fun onEmailTextChanged(emailInputUntrimmed: String)
    fun onContinueClick()
    fun onNextClick()
}
