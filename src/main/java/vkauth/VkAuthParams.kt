package vkauth

/**
 * Parameters of the VK sign-in: the app's OAuth client (id, secret, redirect URI, scope, API
 * version) and the pages and switch the VK screens show (auth, terms and policy URLs, two-factor).
 * Unset values are empty.
 */
data class VkAuthParams(
    val clientId: String = "",
    val clientSecret: String = "",
    val redirectUri: String = "",
    val scope: String = "",
    val apiVersion: String = "",
    val authUrl: String = "",
    val termsUrl: String = "",
    val termsSubject: String = "",
    val policyUrl: String = "",
    val use2fa: Boolean = false,
)
