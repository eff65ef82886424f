/*
 * Adapts VkFastLoginPresenter.onPhoneSelected into a plain (String) -> Unit callback.
 */
package com.vk.auth.ui.fastlogin

internal class PhoneSelectedFunction(
    private val presenter: VkFastLoginPresenter
) : (String) -> Unit {

    override fun invoke(phone: String) {
        presenter.onPhoneSelected(phone)
    }
}
