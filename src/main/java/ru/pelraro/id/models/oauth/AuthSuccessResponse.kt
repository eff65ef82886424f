/*
 * Maps a JSON status string and a nested oauth credentials object into status and oath.
 */
package ru.pelraro.id.models.oauth

import json.mapper.JsonKey

data class AuthSuccessResponse(
    @JsonKey(name = "status")
    val status: String,
    @JsonKey(name = "oauth")
    val oath: CreadentialHolder
)
