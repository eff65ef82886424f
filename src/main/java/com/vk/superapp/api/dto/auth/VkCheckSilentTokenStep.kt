package com.vk.superapp.api.dto.auth

/** Steps already passed before a silent token is checked again. */
enum class VkCheckSilentTokenStep(val value: String) {
    PHONE_VALIDATION("phone_validation")
}
