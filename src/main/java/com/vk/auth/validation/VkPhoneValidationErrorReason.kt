/*
 * Seven distinct reasons a phone validation flow can report as its error cause.
 */
package com.vk.auth.validation

enum class VkPhoneValidationErrorReason {
    LOGGED_OUT,
    LOGOUT,
    LATER,
    CANCEL,
    CANCEL_ROUTER,
    API,
    UNLINK
}
