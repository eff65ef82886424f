/*
 * Declares two Single-returning instant-restore calls keyed by an Int code: one loads the
 * instant-auth data, the other submits an isConfirmed flag.
 */
package com.vk.superapp.api.contract

import com.vk.superapp.api.dto.restore.VkRestoreConfirmInstantResult
import com.vk.superapp.api.dto.restore.VkRestoreInstantAuth
import io.reactivex.rxjava3.core.Single as r_2

interface RestoreApi {
    fun getRestoreInstantAuth(code: Int): r_2<VkRestoreInstantAuth>
    fun confirmRestoreInstant(code: Int, isConfirmed: Boolean): r_2<VkRestoreConfirmInstantResult>
}
