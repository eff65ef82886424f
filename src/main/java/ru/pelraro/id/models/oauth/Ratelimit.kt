/*
 * Maps JSON left to the nullable tries; timeout is a required Long.
 */
package ru.pelraro.id.models.oauth

import java.io.Serializable
import json.mapper.JsonKey

data class Ratelimit(
    @JsonKey(name = "left")
    val tries: Int?,
    @JsonKey(name = "timeout")
    val timeout: Long,
) : Serializable
