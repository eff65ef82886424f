package ru.pelraro.authorizationsdk.feature.registration.presentation.model

/** Values shown, read-only, on the registration form of a social account. */
data class SocialDoregFields(
    val name: String,
    val birthday: String,
    val gender: String,
    val phoneNumber: String,
    val domain: String,
    val photo: String,
)
