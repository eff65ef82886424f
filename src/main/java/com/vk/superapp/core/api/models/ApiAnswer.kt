package com.vk.superapp.core.api.models

import com.vk.api.sdk.exceptions.ApiErrorViewType
import com.vk.dto.common.id.UserId

/** Error answer of the auth server with what the validation and error screens need. */
data class ApiAnswer(
    val errorCode: String? = null,
    val message: String = "",
    val sid: String = "",
    val login: String? = null,
    val hash: String? = null,
    val canSkip: Boolean = false,
    val codeLength: Int = 6,
    val phoneMask: String = "",
    val redirectUrl: String = "",
    val validationType: ValidationType? = null,
    val validationResend: ValidationType? = null,
    /** Wait before the code may be sent again, in ms. */
    val delay: Long = 0L,
    val email: String? = null,
    val userId: UserId = UserId.DEFAULT,
    val ownerName: String? = null,
    val ownerAvatar: String? = null,
    /** The answer's text as the server sent it. */
    val rawAnswer: String = "",
    /** How the answer asks to be shown, when it says. */
    val viewType: ApiErrorViewType? = null,
    /** The OAuth "error" and "error_description" of the answer. */
    val error: String? = null,
    val errorDescription: String? = null,
) {
    fun j(): String = rawAnswer

    fun T(): ApiErrorViewType? = viewType

    fun m(): String? = error

    fun k(): String? = errorDescription

    /** Data for a silent auth after a phone validation. */
    open class ValidationInfo(val token: String, val uuid: String, val trackingHash: String?)

    class OptionalData(token: String, uuid: String, trackingHash: String?) : ValidationInfo(token, uuid, trackingHash)
}
