package com.vk.api.sdk.exceptions

/** Thrown when a response can't be parsed into the expected shape; [cause] is the parse error. */
class VKApiIllegalResponseException(cause: Throwable) : VKApiException(cause.message) {
    init {
        initCause(cause)
    }
}
