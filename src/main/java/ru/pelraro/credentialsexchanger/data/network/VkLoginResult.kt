/*
 * VK login outcome as an ApiResult: token with id, or error.
 */
package ru.pelraro.credentialsexchanger.data.network

sealed class VkLoginResult : ApiResult {
    class Success(val vkToken: String, val vkId: String) : VkLoginResult()
    class Failure(val error: String) : VkLoginResult()
}
