/*
 * Wraps the UserInfo under the JSON key user; visible only within this module.
 */
package ru.pelraro.id.models.oauth

import java.io.Serializable
import json.mapper.JsonKey

internal data class PhoneInfo(
    @JsonKey(name = "user")
    val user: UserInfo
) : Serializable
