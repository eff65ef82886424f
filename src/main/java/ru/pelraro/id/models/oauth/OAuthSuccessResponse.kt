/*
 * Maps snake_case JSON keys to camelCase properties through JsonKey; only tsaToken is nullable.
 */
package ru.pelraro.id.models.oauth

import json.mapper.JsonKey

class OAuthSuccessResponse(
    @JsonKey(name = "expires_in")
    val expiresIn: Long,
    @JsonKey(name = "access_token")
    val accessToken: String,
    @JsonKey(name = "refresh_token")
    val refreshToken: String,
    @JsonKey(name = "tsa_token")
    val tsaToken: String?
)
