/*
 * Holds a user's PhoneToEmail case, two-factor and phone flags and a token, each read from its
 * JSON key, with hasPhone read from has_phone.
 */
package ru.pelraro.id.models.oauth

import java.io.Serializable
import json.mapper.JsonKey

data class UserInfo(
    @JsonKey(name = "case")     val case: PhoneToEmail,
    @JsonKey(name = "has2fa")   val has2fa: Boolean,
    @JsonKey(name = "has_phone") val hasPhone: Boolean,
    @JsonKey(name = "token")    val token: String
) : Serializable
