/*
 * Holds the offered WebAuthnType values; AuthInfo defaults this to an empty array.
 */
package ru.pelraro.id.models

internal class WebAuthn(val types: Array<WebAuthnType>)
