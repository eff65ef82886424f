/*
 * Adds denial so the fragment can reject auth when the sheet is cancelled.
 */
package com.vk.auth.modal.mvk

import com.vk.auth.modal.base.ModalAuthPresenter
import com.vk.dto.common.id.UserId

internal interface MvkAuthPresenterContract<V : MvkAuthView> : ModalAuthPresenter<V> {

    fun denyAuth(selectedUserId: UserId)
}
