package com.vk.push.core.network.exception

/**
 * A push-service request that got an unsuccessful HTTP response, with its status code.
 */
class VkpnsRequestException(
    val httpStatusCode: Int,
    message: String? = null,
) : Exception(message)
