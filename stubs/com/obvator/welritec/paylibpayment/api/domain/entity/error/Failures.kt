// Stand-in for PayLib (com.obvator.welritec.paylib*, a payment SDK not served; the parts under
// src/main/java/com/obvator are the project's own code).
// Failures of the payment service. c() is the message (for a service failure: the code), d() and e() the codes
// (for a service failure: the descriptions).
package com.obvator.welritec.paylibpayment.api.domain.entity.error

sealed class WelriTecBackendFailure(message: String?) : Exception(message) {
    fun c(): String? = message

    class AuthError(message: String?, private val code: Int?) : WelriTecBackendFailure(message) {
        fun d(): Int? = code
    }

    class ServerError(message: String?, private val code: Int?) : WelriTecBackendFailure(message) {
        fun e(): Int? = code
    }

    class ClientError(message: String?, private val code: Int?) : WelriTecBackendFailure(message) {
        fun e(): Int? = code
    }

    class UnspecifiedError(message: String?, private val code: Int?) : WelriTecBackendFailure(message) {
        fun d(): Int? = code
    }

    class NoInternetError(message: String?) : WelriTecBackendFailure(message)

    class ParseError(message: String?) : WelriTecBackendFailure(message)
}

class WelriTecServiceFailure(private val code: Int?, private val errorMessage: String?, private val description: String?) :
    Exception(errorMessage) {
    fun c(): Int? = code
    fun d(): String? = errorMessage
    fun e(): String? = description
}
