/*
 * Carries the single token string read from the JSON key token.
 */
package ru.pelraro.id.models.oauth

import json.mapper.JsonKey

data class TokenResponse(@JsonKey(name = "token") val token: String)
