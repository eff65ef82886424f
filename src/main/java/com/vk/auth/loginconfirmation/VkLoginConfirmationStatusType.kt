package com.vk.auth.loginconfirmation

/** How a request to confirm a sign-in on another device ended. */
enum class VkLoginConfirmationStatusType {
    SUCCESS_ALLOW,
    SUCCESS_DENY,
    ERROR_ALLOW,
    ERROR_DENY,
    ALREADY_CONFIRMED,
    ALREADY_ALLOWED,
    ALREADY_DENIED,
    UNKNOWN_CONFIRMATION,
}
