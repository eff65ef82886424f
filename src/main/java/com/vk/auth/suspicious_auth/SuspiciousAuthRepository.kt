/*
 * Stores one SendOtpInfo between save and load; load gives null when nothing is held.
 */
package com.vk.auth.suspicious_auth

import com.vk.superapp.core.api.models.SendOtpInfo

internal interface SuspiciousAuthRepository {

    fun save(info: SendOtpInfo)

    fun load(): SendOtpInfo?

    companion object {
        // Does-nothing implementation: saves are dropped and load always returns null.
        val STUB: SuspiciousAuthRepository = object : SuspiciousAuthRepository {
            override fun save(info: SendOtpInfo) = Unit
            override fun load(): SendOtpInfo? = null
        }
    }
}
