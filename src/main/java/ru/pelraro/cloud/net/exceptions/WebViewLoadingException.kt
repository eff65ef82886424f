/*
 * Plain exception subtype that only passes its message to the base class.
 */
package ru.pelraro.cloud.net.exceptions

class WebViewLoadingException(
    message: String
): Exception(message)
