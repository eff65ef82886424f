/*
 * Groups the Gson models for a credentials response, which is a status string plus OAuth data
 * holding the expiry, the refresh token and the access token. SerializedName binds the snake_case
 * JSON keys to the Kotlin properties.
 */
package ru.pelraro.cloud.models.swa

import com.google.gson.annotations.SerializedName

import model.Configurable

class SwaEmergencyLink {
    data class Credentials (
            val status: String,
            @SerializedName("oauth") val oauth: Oauth
    ) : Configurable

    data class Oauth(
            @SerializedName("expires_in")
            val expiresIn: Long,
            @SerializedName("refresh_token")
            val refreshToken: String,
            @SerializedName("access_token")
            val accessToken: String
    ) : Configurable
}
