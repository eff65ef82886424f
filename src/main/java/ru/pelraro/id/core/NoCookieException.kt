/*
 * Exception with no message, cause or fields; only its type carries meaning.
 */
package ru.pelraro.id.core

class NoCookieException : Exception()
