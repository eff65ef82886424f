/*
 * Reports the connection as valid whenever NetworkUtils, called statically, says a network is
 * available.
 */
package ru.pelraro.authorizationsdk.data.common

import auth.validation.Validatable

import network.NetworkUtils

internal class ConnectionStateChecker(private val networkUtils: NetworkUtils) : Validatable {
    override fun isValid(): Boolean = NetworkUtils.isNetworkAvailable()
}
