/*
 * Maps silent-token API DTOs to domain credentials, one per token in response order, converting
 * service values element by element.
 */
package vkauth

import com.vk.api.generated.auth.dto.AuthGetSilentTokensResponseDto
import com.vk.api.generated.auth.dto.AuthServiceUserValueDto
import com.vk.api.generated.auth.dto.AuthSilentTokenDto

fun AuthGetSilentTokensResponseDto.toCredentialsList(): List<VkAuthAppCredentials> =
    tokens.map { it.toCredentials() }

/**
 * A null ttl becomes 0 and a null uuid becomes an empty string, while a null serviceInfo stays
 * null rather than becoming an empty list.
 */
fun AuthSilentTokenDto.toCredentials(): VkAuthAppCredentials =
    VkAuthAppCredentials(
        token = token,
        ttlSeconds = ttl ?: 0,
        uuid = uuid ?: "",
        firstName = firstName,
        lastName = lastName,
        phone = phone,
        photo50 = photo50,
        photo100 = photo100,
        photo200 = photo200,
        serviceInfo = serviceInfo?.map { it.toServiceUserValue() },
    )

fun AuthServiceUserValueDto.toServiceUserValue(): AuthServiceUserValue =
    AuthServiceUserValue(type = type, value = value)
