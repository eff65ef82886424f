/*
 * User capability flags, each defaulting to false, so an omitted flag reads as absent.
 */
package ru.pelraro.id.models

internal class UserCapabilities(
    val exists: Boolean = false,
    val trusted: Boolean = false,
    val has2fa: Boolean = false,
    val hasPhone: Boolean = false,
    val hasAltEmail: Boolean = false,
    val canPush: Boolean = false,
    val webauthn: Boolean = false
)
