package com.vk.auth.external

/**
 * External service auth methods.
 */
enum class VkExternalServiceAuthMethod {

    /**
     * External service auth is disabled.
     */
    NONE,

    /**
     * External service auth is done through the web.
     */
    WEB,
}
