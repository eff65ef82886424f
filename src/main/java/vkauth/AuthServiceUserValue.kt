/*
 * Service value whose type is reused directly from the auth DTO.
 */
package vkauth

import com.vk.api.generated.auth.dto.AuthServiceUserValueDto

data class AuthServiceUserValue(
    val type: AuthServiceUserValueDto.TypeDto,
    val value: String,
)
