/*
 * Enumerates four authentication error values: TWO_FA, BLOCKED, NONE and UNKNOWN.
 */
package ru.pelraro.credentialsexchanger.data.entity

enum class AuthError {
    TWO_FA,
    BLOCKED,
    NONE,
    UNKNOWN
}
