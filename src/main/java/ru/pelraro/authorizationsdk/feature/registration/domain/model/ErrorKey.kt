package ru.pelraro.authorizationsdk.feature.registration.domain.model

/** Signup field an error refers to. */
enum class ErrorKey {
    PHONE,
    EMAIL,
    FIRSTNAME,
    LASTNAME,
    AUTH_TOKEN,
    REG_TOKEN,
    REG_TOKEN_CHECK,
    TOO_MANY_CHILDREN,
    UNKNOWN,
}
