/*
 * Fast authentication methods a FastAuth can list; constant names are lowercase.
 */
package ru.pelraro.id.models

internal enum class AuthMethod {
     webauthn, push, sms, email
}
