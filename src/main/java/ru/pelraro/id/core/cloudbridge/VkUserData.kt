/*
 * Holds a VK user's id plus optional profile fields, as delivered to onSuccess.
 */
package ru.pelraro.id.core.cloudbridge

data class VkUserData(
    val vkId: Long,
    val firstName: String?,
    val lastName: String?,
    val photo: String?,
    val phone: String?,
)
