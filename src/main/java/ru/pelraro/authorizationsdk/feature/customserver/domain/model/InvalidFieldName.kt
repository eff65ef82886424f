package ru.pelraro.authorizationsdk.feature.customserver.domain.model

/** Field of the custom mail server form that failed validation. */
enum class InvalidFieldName {
    LOCAL_ERROR_EMAIL_LOGIN,
    COLLECT_SERVER,
    COLLECT_PORT,
    COLLECT_SSL,
    SMTP_SERVER,
    SMTP_PORT,
    SMTP_SSL,
    CODE,
}
