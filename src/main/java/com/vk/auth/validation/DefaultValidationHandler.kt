package com.vk.auth.validation

import androidx.fragment.app.FragmentActivity

/**
 * The phone-validation router the auth library gives each activity by default. The number and code
 * entry and the change of number in the account settings are VK ID pages; none stands in this
 * build, so nothing is opened.
 */
class DefaultValidationHandler(private val activity: FragmentActivity) : PhoneValidationRouter {

    override fun openValidation(validationData: VkValidateRouterInfo) = Unit

    override fun openChangePhone(changePhoneData: VkChangePhoneRouterInfo) = Unit
}
