package com.vk.mail.auth.impl.core.data.auth

import auth.callback.VerificationTokenProvider
import com.vk.auth.main.VkClientLibverifyInfo
import com.vk.auth.main.verify.a_2
import kotlinx.coroutines.rx3.c

/**
 * Реализация [VerificationTokenProvider].
 */
internal class LibverifySessionRepositoryImpl(
    private val libverifySessionDelegate: a_2
) : VerificationTokenProvider {
    /**
     * The service must be passed before awaiting, since the awaited value follows from it. An
     * empty token is returned as null.
     */
    override suspend fun fetchVerificationToken(verificationService: VkClientLibverifyInfo.Service): String? {
        // Передаем сервис верификации
        libverifySessionDelegate.b(verificationService)

        // Ждем результата
        return libverifySessionDelegate.c().c().takeIf { it.isNotEmpty() }
    }
}
