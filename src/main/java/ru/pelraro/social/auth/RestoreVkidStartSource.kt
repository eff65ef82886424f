package ru.pelraro.social.auth

/**
 * Source of screen start for vkid restore
 */
enum class RestoreVkidStartSource {
    /**
     * Source of screen start - forgot password
     */
    FORGET_PASSWORD,

    /**
     * Source of screen start - choice screen
     */
    CHOICE,

    /**
     * Source of screen start - forced VK auth
     */
    FORCE_VK_AUTH,
}
