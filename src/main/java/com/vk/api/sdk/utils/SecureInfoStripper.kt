package com.vk.api.sdk.utils

/** Hides secret values (tokens, passwords, keys) in text before it is logged. */
class SecureInfoStripper private constructor() {

    private val secret = Regex("(?i)((?:access_token|token|password|secret|sign|key|code|sid)\"?\\s*[=:]\\s*\"?)[^&\"\\s,}]+")

    fun b(msg: String?): String? = msg?.replace(secret, "$1***")

    companion object {
        private val instance = SecureInfoStripper()

        @JvmStatic
        fun b(): SecureInfoStripper = instance
    }
}
