/*
 * Callback contract for the three outcomes of an OAuth attempt: success, cancellation or a mapped
 * error message.
 */
package com.vk.auth.oauth

import com.vk.auth.utils.ErrorMessageMapper

internal interface OAuthListener {

    fun onSuccess()

    fun onCancel()

    fun onError(error: ErrorMessageMapper.ErrorMessage)
}
