package com.vk.api.sdk.exceptions

/**
 * How an API error is shown to the user.
 */
enum class ApiErrorViewType {
    ALERT,
    CUSTOM,
    FULLSCREEN,
    INPUT,
    SKIP
}
