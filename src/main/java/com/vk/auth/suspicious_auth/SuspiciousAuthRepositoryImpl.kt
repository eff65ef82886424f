/*
 * Keeps the latest saved SendOtpInfo in an AtomicReference; each save replaces it, and load is
 * null before the first save.
 */
package com.vk.auth.suspicious_auth

import com.vk.superapp.core.api.models.SendOtpInfo

import java.util.concurrent.atomic.AtomicReference

internal class SuspiciousAuthRepositoryImpl() : SuspiciousAuthRepository {

    private val sendOtpInfoRef = AtomicReference<SendOtpInfo?>(null)
    override fun save(info: SendOtpInfo) {
        sendOtpInfoRef.set(info)
    }

    override fun load() = sendOtpInfoRef.get()

}
