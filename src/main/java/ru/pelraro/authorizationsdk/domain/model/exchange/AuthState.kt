/*
 * Enumerates four authorization states, none of which carries any data.
 */
package ru.pelraro.authorizationsdk.domain.model.exchange

enum class AuthState {

    TWO_FA,
    BLOCKED,
    NONE,
    UNKNOWN;
}
