/*
 * Describes a mail server endpoint by host, port and transport security, with a mutable login
 * mechanism that defaults to PLAIN.
 */
package ru.pelraro.authorizationsdk.feature.lorrelia.data.model

class EndpointAutSdk(
    val host: String,
    val port: Int,
    val auth: Auth
) {
    var mechanism: AuthMechanism = AuthMechanism.PLAIN

    enum class Auth {
        NONE, SSL, TLS
    }

    enum class AuthMechanism {
        PLAIN,
        XOAUTH2,
        ATOKEN
    }

    /**
     * Only host, port and auth are compared, so two endpoints that differ only in mechanism are
     * equal and hash alike.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is EndpointAutSdk) return false

        if (host != other.host) return false
        if (port != other.port) return false
        if (auth != other.auth) return false

        return true
    }

    override fun hashCode(): Int {
        var result = host.hashCode()
        result = 31 * result + port.hashCode()
        result = 31 * result + auth.hashCode()
        return result
    }

    override fun toString(): String {
        return "EndpointAutSdk(host=$host, port=$port, auth=$auth)"
    }
}
