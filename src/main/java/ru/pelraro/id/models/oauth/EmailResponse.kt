/*
 * Maps one emails entry from JSON: its numeric id, icon string, masked email and has2fa flag.
 */
package ru.pelraro.id.models.oauth

import json.mapper.JsonKey
import java.io.Serializable

data class EmailResponse(
    @JsonKey(name = "id")
    val id: Int,
    @JsonKey(name = "icon")
    val iconUrls: String,
    @JsonKey(name = "email")
    val maskedEmail: String,
    @JsonKey(name = "has2fa")
    val has2fa: Boolean
) : Serializable
