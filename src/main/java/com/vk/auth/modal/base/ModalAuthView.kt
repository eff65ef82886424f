/*
 * View contract for the modal auth screen: renders ModalState2, hides the dialog, shows login
 * location details and reacts to account selection, on top of phone validation.
 */
package com.vk.auth.modal.base

import com.vk.auth.validation.internal.PhoneValidationBaseView
import com.vk.superapp.multiaccount.api.AccountStatus

interface ModalAuthView : PhoneValidationBaseView {

	fun renderState(state: ModalState2)

	fun hideDialog()

	fun onShow()

	fun showLocationInfo(
		ipAddress: String, locationName: String, mapUrl: String, authId: String, appId: String?,
	)

	fun onUserSelected(selectedUser: AccountStatus)

	/** The user asked to close the sheet. */
	fun onCloseRequested()

}
