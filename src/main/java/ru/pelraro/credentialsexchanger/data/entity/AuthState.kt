/*
 * Kinds of sign-in error an account can carry, including none.
 */
package ru.pelraro.credentialsexchanger.data.entity

enum class AuthState {
    TWO_FA,
    BLOCKED,
    NONE,
    UNKNOWN
}
