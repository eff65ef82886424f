package com.vk.api.sdk.exceptions

/**
 * A failure of an API request.
 */
open class VKApiException(detailMessage: String?) : Exception(detailMessage)
