/*
 * Classifies an IOException as a transient network failure: connection, socket, timeout, TLS, host
 * lookup and unexpected end-of-stream errors give true, anything else false.
 */
package com.vk.superapp.networkpolicy

import java.io.EOFException
import java.io.IOException
import java.net.ConnectException
import java.net.NoRouteToHostException
import java.net.SocketException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import javax.net.ssl.SSLException

internal fun IOException.isTransientNetworkError(): Boolean {
    // Each branch is a type check, so subclasses of these exceptions match too.
    return when (this) {
        is ConnectException,
        is EOFException,
        is NoRouteToHostException,
        is SocketException,
        is SocketTimeoutException,
        is SSLException,
        is UnknownHostException,
        -> true

        else -> false
    }
}
