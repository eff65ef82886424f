/*
 * Exposes the given email as email; no message is set.
 */
package ru.pelraro.id.core

class UserBlockedException(val email: String) : Exception()
