/*
 * Type reference that keeps AuthResponse<String> as a generic argument for JsonMapper
 * deserialization.
 */
package ru.pelraro.id.data.api

import json.mapper.JsonMapper
import ru.pelraro.id.models.AuthResponse

internal class AuthResponseToken: JsonMapper.TypeReference<AuthResponse<String>>()
