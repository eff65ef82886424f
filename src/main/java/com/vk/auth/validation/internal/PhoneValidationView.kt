/*
 * Callbacks a phone validation flow uses to end (dismissed, phone validated, validation succeeded)
 * or to open one of five dialogs, each built from the same dialog meta info.
 */
package com.vk.auth.validation.internal

import com.vk.auth.validation.VkValidatePhoneInfo

internal interface PhoneValidationView {
    fun onValidationDismissed()
    fun onPhoneValidated(result: VkValidatePhoneInfo, notifyUser: Boolean)
    fun onValidationSuccess(isAuth: Boolean, appId: Long?, notifyUser: Boolean)

    fun showPhoneChangeDialog(metaInfo: PhoneValidationContract.ValidationDialogMetaInfo)
    fun showCodeDialog(metaInfo: PhoneValidationContract.ValidationDialogMetaInfo)
    fun showRevalidationDialog(metaInfo: PhoneValidationContract.ValidationDialogMetaInfo)
    fun showValidationDialog(metaInfo: PhoneValidationContract.ValidationDialogMetaInfo)
    fun showLogoutDialog(metaInfo: PhoneValidationContract.ValidationDialogMetaInfo)
}
