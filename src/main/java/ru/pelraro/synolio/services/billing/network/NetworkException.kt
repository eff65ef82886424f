/*
 * Models failed network calls as a sealed hierarchy, so a when over NetworkException can cover
 * every case without an else branch. Each subclass fixes its own message and passes a status code
 * and raw body to the base class.
 */
package ru.pelraro.synolio.services.billing.network

sealed class NetworkException(
    message: String = "NetworkException",
    val statusCode: Int,
    val rawBody: String,
) : Exception(message) {

    /**
     * There is no response code here, so statusCode is 0 and the description is also stored as
     * rawBody.
     */
    data class Connection(
        val description: String,
    ) : NetworkException(
        statusCode = 0,
        message = "NetworkExceptionConnection",
        rawBody = description
    )

    data object Timeout : NetworkException(
        statusCode = 0,
        message = "NetworkExceptionTimeout",
        rawBody = "timeout"
    )

    data class Request(
        val code: Int,
        val body: String,
    ) : NetworkException(
        statusCode = code,
        message = "NetworkExceptionRequest",
        rawBody = body
    )

    data class Redirect(
        val code: Int,
        val body: String,
    ) : NetworkException(
        statusCode = code,
        message = "NetworkExceptionRedirect",
        rawBody = body
    )

    data class Server(
        val code: Int,
        val body: String,
    ) : NetworkException(
        statusCode = code,
        message = "NetworkExceptionServerError",
        rawBody = body
    )
}
