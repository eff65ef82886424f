/*
 * Result of VK authorization: a token with its id, or an error.
 */
package ru.pelraro.credentialsexchanger.core

sealed class VkAuthResult {
    data class Success(val vkToken: String, val vkId: String) : VkAuthResult()
    data class Fail(val error: String) : VkAuthResult()
}
