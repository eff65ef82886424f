/*
 * Carries user attributes for ads; every field has a default, so a caller may leave out any of
 * them.
 */
package com.vk.superapp.api.dto.ad

data class AdUserData(
    val vkId: String? = null,
    val isFemale: Boolean = false,
    val age: Int = -1,
    val appId: String = ""
)
