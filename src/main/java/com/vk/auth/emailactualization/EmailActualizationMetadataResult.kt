package com.vk.auth.emailactualization

/** How the e-mail check after sign-in ended, kept in the auth metadata by name. */
enum class EmailActualizationMetadataResult {
    SUCCESS,
    ERROR,
}
