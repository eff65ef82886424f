/*
 * Purpose of an OAuth flow. Names are serialized, so renaming a constant breaks restoring stored
 * values.
 */
package com.vk.auth.oauth

enum class VkOAuthGoal {
    AUTH, ACTIVATION, ADDITIONAL_OAUTH_AUTH
}
