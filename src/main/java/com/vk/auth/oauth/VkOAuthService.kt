package com.vk.auth.oauth

/**
 * The outside accounts a user can sign in with. [serviceName] is the name the server uses.
 */
enum class VkOAuthService {
    VK,
    FAKE_VK,
    OK,
    MAILRU,
    GOOGLE,
    YANDEX,
    ESIA,
    SBER,
    TINKOFF,
    ALFA,
    VTB,
    PASSKEY;

    val serviceName: String get() = name.lowercase()

    companion object {
        /** The service of an enum name (any case), or null. */
        @JvmStatic
        fun fromName(name: String?): VkOAuthService? =
            VkOAuthService.entries.firstOrNull { it.name.equals(name, ignoreCase = true) }

        /** The service of a server name, or null. */
        @JvmStatic
        fun fromServiceName(serviceName: String?): VkOAuthService? =
            VkOAuthService.entries.firstOrNull { it.serviceName == serviceName }
    }
}
