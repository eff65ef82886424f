/*
 * Exposes the unsupported type name as type; no message is set.
 */
package ru.pelraro.id.core

class UnsupportedAuthTypeException(val type: String) : Exception()
