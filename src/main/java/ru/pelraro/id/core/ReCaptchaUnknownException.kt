/*
 * Plain exception that carries only an optional message.
 */
package ru.pelraro.id.core

class ReCaptchaUnknownException(message: String? = null) : Exception(message)
