/*
 * Request error for creating a link, built from a message with both numeric codes zero.
 */
package ru.pelraro.cloud.net.exceptions

class CreateLinkException(message: String? = null) : RequestException(message, 0, 0)
