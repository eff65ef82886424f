/*
 * Holds a single nullable Int read from the JSON key empty.
 */
package ru.pelraro.id.models.oauth

import json.mapper.JsonKey
import java.io.Serializable

data class Empty(
    @JsonKey(name = "empty")
    val empty : Int?
) : Serializable
