/*
 * Maps code_length, the email key into emailMasked, and a nested Ratelimit; all three are
 * required.
 */
package ru.pelraro.id.models.oauth

import java.io.Serializable
import json.mapper.JsonKey

data class SendEmailCodeStatus(
    @JsonKey(name = "code_length")
    val codeLength: Int,
    @JsonKey(name = "email")
    val emailMasked: String,
    @JsonKey(name = "ratelimit")
    val ratelimit: Ratelimit
) : Serializable
