package com.vk.superapp.api.dto.auth

import com.vk.dto.common.id.UserId
import org.json.JSONObject

/**
 * The profile found for a phone or login during sign-in or sign-up.
 */
data class VkAuthProfileInfo(
    val userId: UserId,
    val firstName: String,
    val lastName: String,
    val phone: String?,
    val photo200: String,
    val isVerified: Boolean,
    val canAccessClosed: Boolean,
    val isRegistrationAllowed: Boolean = true
) {
    object Parser {
        fun parse(json: JSONObject): VkAuthProfileInfo = VkAuthProfileInfo(
            userId = UserId(json.optLong("user_id")),
            firstName = json.optString("first_name"),
            lastName = json.optString("last_name"),
            phone = json.optString("phone").takeIf { it.isNotEmpty() },
            photo200 = json.optString("photo_200"),
            isVerified = json.optBoolean("is_verified"),
            canAccessClosed = json.optBoolean("can_access_closed"),
            isRegistrationAllowed = json.optBoolean("is_registration_allowed", true)
        )
    }

    companion object {
        @JvmField
        val parser = Parser
    }
}
