/*
 * Declares the silent-token login contract. Email may be null, and in that case
 * AuthBySilentTokenUseCaseImpl skips its block-status check.
 */
package com.vk.mail.auth.impl.core.domain.auth

import com.vk.auth.main.VkAuthMetaInfo

interface SilentTokenAuthUseCase {

    suspend operator fun invoke(parameters: AuthParams): AuthFlowResult

    class AuthParams(
        val email: String?,
        val silentToken: String,
        val uuid: String,
        val authMetaInfo: VkAuthMetaInfo,
    )
}
