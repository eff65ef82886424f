package ru.pelraro.credentialsexchanger.core

/**
 * Outcome of the ESIA web auth: the callback's code and state, or an error message.
 */
sealed class AuthResult {
    data class Success(val code: String, val state: String) : AuthResult()
    data class Error(val error: String) : AuthResult()
}
