package com.vk.auth.existingprofile

import com.vk.auth.base.AuthView

/** The screen of an account that already exists, as [ExistingProfilePresenter] drives it. */
interface ExistingProfileView : AuthView {

    fun navigateBack()

    /** Signs in with the given credentials; screens without input fields ignore it. */
    fun submitCredentials(login: String, password: String?)

    fun setLoginButtonLocked(lock: Boolean)

    fun clearError() = Unit

    fun showMessage(message: String?) {
        if (!message.isNullOrEmpty()) showToast(message)
    }
}
