/*
 * Passes the chosen verification service to the handler, then suspends until the handler's result
 * stream emits its first value. That value is returned as the token, or null when it is an empty
 * string.
 */
package com.vk.mail.auth.impl.core.data.auth

import auth.callback.VerificationTokenProvider
import com.vk.auth.main.VkClientLibverifyInfo
import com.vk.auth.main.verify.VerificationHandler
import kotlinx.coroutines.rx3.awaitFirst

/**
 * Реализация [VerificationTokenProvider].
 */
internal class LibverifySessionRepositoryImpl(
    private val libverifySessionDelegate: VerificationHandler
) : VerificationTokenProvider {
    override suspend fun fetchVerificationToken(verificationService: VkClientLibverifyInfo.Service): String? {
        // Передаем сервис верификации
        libverifySessionDelegate.onServiceSelected(verificationService)

        // Ждем результата
        return libverifySessionDelegate.observeResult().awaitFirst().takeIf { it.isNotEmpty() }
    }
}
