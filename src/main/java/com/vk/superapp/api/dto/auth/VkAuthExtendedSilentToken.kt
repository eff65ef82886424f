/*
 * Carries a silent token with its UUID, its expiry time, and the hashes and UUIDs provided with
 * it.
 */
package com.vk.superapp.api.dto.auth

data class VkAuthExtendedSilentToken(
    val silentToken: String,
    val silentTokenUuid: String,
    val expireTime: Long,
    val providedHashes: List<String>,
    val providedUuids: List<String>,
)
