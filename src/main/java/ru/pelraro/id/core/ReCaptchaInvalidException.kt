/*
 * Plain exception passing its optional message and cause straight to Exception.
 */
package ru.pelraro.id.core

class ReCaptchaInvalidException(message: String? = null, cause: Throwable? = null) : Exception(message, cause)
