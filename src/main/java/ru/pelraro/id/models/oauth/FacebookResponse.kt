/*
 * Holds a Facebook profile response whose fields are read from the JSON keys named by JsonKey, and
 * is Java-Serializable.
 */
package ru.pelraro.id.models.oauth

import json.mapper.JsonKey
import java.io.Serializable

/**
 * The JSON key "email" fills maskedEmail and "icon" fills iconUrls, each as one plain string.
 */
data class FacebookResponse(
        @JsonKey(name = "id") val id: Int,
        @JsonKey(name = "icon") val iconUrls: String,
        @JsonKey(name = "first_name") val firstName: String,
        @JsonKey(name = "last_name") val lastName: String,
        @JsonKey(name = "email") val maskedEmail: String,
        @JsonKey(name = "has2fa") val has2fa: Boolean
): Serializable
