/*
 * Maps a token revoke JSON body, keeping only its numeric status field.
 */
package ru.pelraro.id.models.oauth

import json.mapper.JsonKey

class OAuthRevokeTokenResponse(
    @JsonKey(name = "status") val status: Int
)
