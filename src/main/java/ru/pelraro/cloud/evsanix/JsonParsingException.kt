/*
 * Wraps a JSON parsing failure with an optional message and a required cause.
 */
package ru.pelraro.cloud.evsanix

class JsonParsingException (message: String? = null,cause: Throwable) : Throwable(message, cause)
