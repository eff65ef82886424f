package com.vk.auth.validation

/**
 * Opens the screens a phone validation started outside the sign-in flow leads to: code or phone
 * entry, and the change of number in the account settings.
 */
interface PhoneValidationRouter {

    fun openValidation(validationData: VkValidateRouterInfo)

    fun openChangePhone(changePhoneData: VkChangePhoneRouterInfo)
}
