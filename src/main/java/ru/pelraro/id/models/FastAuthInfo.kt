/*
 * Maps a fast-auth lookup response onto typed fields through JsonKey names. Boolean flags default
 * to false and authType may be null. Provider and both contact lists have no defaults.
 */
package ru.pelraro.id.models

import json.mapper.JsonKey

class FastAuthInfo(
    @JsonKey(name = "exists")
    val exists: Boolean = false,
    @JsonKey(name = "available")
    val available: Boolean = false,
    @JsonKey(name = "auth")
    val authType: AuthType?,
    @JsonKey(name = "phone")
    val phone: Boolean = false,
    @JsonKey(name = "twostep")
    val twoStep: Boolean = false,
    @JsonKey(name = "can_push")
    val canPush: Boolean = false,
    @JsonKey(name = "alt_email")
    val altEmail: Boolean = false,
    @JsonKey(name = "trusted")
    val trusted: Boolean = false,
    @JsonKey(name = "provider")
    val provider: AuthProvider,
    @JsonKey(name = "phones")
    val phones: List<Phone>,
    @JsonKey(name = "alt_emails")
    val altEmails: List<Email>
)
