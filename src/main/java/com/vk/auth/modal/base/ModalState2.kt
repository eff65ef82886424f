/*
 * Modal auth view states: idle, hidden, or Normal with user details, list rows, auth code and id,
 * domain, browser and app flags.
 */
package com.vk.auth.modal.base

sealed class ModalState2 {

	object ModalStateIdle : ModalState2()

	data class Normal(
		val userName: String?,
		val userAvatar: String?,
		val userPhone: String,
		val infoScopeList: List<ModalItem>,
		val authCode: String,
		val authId: String,
		val authDomain: String?,
		val browserName: String?,
		val appId: Int?,
		val isExternalCameraFlow: Boolean,
		val isOfficialApp: Boolean,
	) : ModalState2()

	object ModalStateHidden : ModalState2()

}
