package com.vk.superapp.api.dto.qr

/**
 * Reply of auth.processAuthCode as AuthMappers builds it: the user and the auth info stay null
 * when absent, status is the raw status code.
 */
data class QrInfoResponse(
    val response: Profile?,
    val authInfo: AuthInfo?,
    val status: Int?
)
