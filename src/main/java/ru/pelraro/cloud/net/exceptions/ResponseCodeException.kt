/*
 * A runtime exception that keeps a response code and a description and puts both into its message.
 */
package ru.pelraro.cloud.net.exceptions

class ResponseCodeException(
    private val code: Int,
    private val description: String
) : RuntimeException("Response code $code: $description")
