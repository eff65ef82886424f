/*
 * Function object that passes a selected phone to EnterLoginPresenter.onPhoneSelected.
 */
package com.vk.auth.init.login

private class PhoneSelectedReference(
    private val presenter: EnterLoginPresenter
) : (String) -> Unit {
    override fun invoke(phone: String) {
        presenter.onPhoneSelected(phone)
    }
}
