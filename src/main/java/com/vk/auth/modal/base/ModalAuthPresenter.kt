/*
 * Presenter contract for the modal auth screen: show, account or QR user choice, selector check,
 * back press, auth info and teardown.
 */
package com.vk.auth.modal.base

import com.vk.dto.common.id.UserId
import com.vk.superapp.multiaccount.api.AccountStatus

interface ModalAuthPresenter<out V : ModalAuthView> {

	fun onShow()

	fun onUserSelected(selectedUser: AccountStatus)

	fun onQrUserSelected(selectedUserId: UserId, selectedUserType: SelectedQrUserType)

	fun isSelectorEnabled(): Boolean

	fun onBackPressed()

	fun showAuthInfo(info: ModalAuthInfo)

	fun onDestroy()

}
