package com.vk.superapp.api.dto.auth

/**
 * A right an app asks the user for, with its description and icon.
 */
data class VkAuthAppScope(
    val scope: String,
    val description: String,
    val iconName: String?
)
