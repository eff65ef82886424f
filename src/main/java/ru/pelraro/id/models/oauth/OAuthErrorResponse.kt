package ru.pelraro.id.models.oauth

import json.mapper.JsonKey
import java.io.Serializable

/** Класс ошибки Oauth */
class OAuthErrorResponse(
        @JsonKey(name = "error_code") val errorCode: Int,
        @JsonKey(name = "error") val error: String,
        @JsonKey(name = "error_description") val errorDescription: String,
        @JsonKey(name = "tsa_token") val tsaToken: String? = null,
        @JsonKey(name = "length") val length: Int? = null,
        @JsonKey(name = "timeout") val timeout: Int? = null,
        @JsonKey(name = "captcha_url") val captchaUrl: String? = null,
        @JsonKey(name = "callui") val callUi: Int? = null,
        @JsonKey(name = "totp") val totp: Int? = null,
        @JsonKey(name = "ludwig_token") val ludwigToken: String? = null
) : Serializable
