/*
 * Holds a required token and siteKey; unlike OAuthStep's nested ReCaptcha, it is not Serializable.
 */
package ru.pelraro.id.models.oauth

data class ReCaptcha(
    val token: String,
    val siteKey: String,
)
