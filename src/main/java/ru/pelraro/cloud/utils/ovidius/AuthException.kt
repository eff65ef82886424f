/*
 * Declares an exception type with no message or fields, extending Throwable directly.
 */
package ru.pelraro.cloud.utils.ovidius

class AuthException : Throwable()
