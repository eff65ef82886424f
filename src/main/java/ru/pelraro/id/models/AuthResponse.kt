/*
 * Generic response envelope mapping status, htmlencoded, a typed body and a nullable email from
 * JSON.
 */
package ru.pelraro.id.models

import json.mapper.JsonKey

data class AuthResponse<T>
    (
    @JsonKey(name = "status") val status : Int,
    @JsonKey(name = "htmlencoded") val htmlencoded : Boolean,
    @JsonKey(name = "body") val body: T,
    @JsonKey(name = "email") val email : String?
)
