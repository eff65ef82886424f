package com.vk.superapp.core.api.models

/** Kind of extra validation the auth answer asks for. */
enum class ValidationType {
    SMS, PUSH, EMAIL, APP, CALL_RESET, LIBVERIFY, PHONE, URL, PHONE_OAUTH, PHONE_OAUTH_CONFIRMATION
}
