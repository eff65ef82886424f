/*
 * Maps a token refresh JSON body: access_token and its expires_in value.
 */
package ru.pelraro.id.models.oauth

import json.mapper.JsonKey

class OAuthRefreshTokenResponse(
    @JsonKey(name = "expires_in") val expiresIn: Long,
    @JsonKey(name = "access_token") val accessToken: String
)
