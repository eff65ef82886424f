/*
 * WebAuthn authenticator kinds, platform or cross_platform, named in lowercase.
 */
package ru.pelraro.id.models

enum class WebAuthnType {
    platform, cross_platform
}
