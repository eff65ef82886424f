/*
 * Maps a JSON object's token and url keys into token and authUrl.
 */
package ru.pelraro.id.models.oauth

import json.mapper.JsonKey
import java.io.Serializable

data class AuthReadyReponse(
    @JsonKey(name = "token")
    val token: String,
    @JsonKey(name = "url")
    val authUrl: String
) : Serializable
