/*
 * Maps the JSON keys expires_in, refresh_token and access_token into one serializable credential
 * set.
 */
package ru.pelraro.id.models.oauth

import json.mapper.JsonKey
import java.io.Serializable

data class CreadentialHolder(
    @JsonKey(name = "expires_in")
    val expires: Long,
    @JsonKey(name = "refresh_token")
    val refreshToken: String,
    @JsonKey(name = "access_token")
    val accessToken: String
) : Serializable
