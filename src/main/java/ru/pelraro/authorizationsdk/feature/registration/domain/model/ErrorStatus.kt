package ru.pelraro.authorizationsdk.feature.registration.domain.model

/** Kind of a signup field or request error returned by the server. */
enum class ErrorStatus {
    REQUIRED,
    INVALID,
    INVALID_COMPROMISED,
    INVALID_END,
    EXISTS,
    DIGISTS,
    WEAK,
    ASUSERNAME,
    ASSECRET,
    WRONG_PHONE_NUMBER,
    REACHED_ACCOUNTS,
    PASSWORD_LIKE_USERNAME,
    SERVERERROR,
    SERVER_UNAVAILABLE,
    LIMIT_EXCEED,
    LIMIT_EXCEED_MIN,
    METHOD_UNAVAILABLE,
    ACCESS_DENIED,
    CAPTCHA,
    CHILD_LIMIT_EXCEEDED,
}
