package ru.pelraro.id.presentation.authinfo

/**
 * Holds the outcome of an email check; INVALID means the address failed the format check.
 */
internal enum class CheckEmailResult {
    EXISTS,
    NOT_EXISTS,
    INVALID
}
