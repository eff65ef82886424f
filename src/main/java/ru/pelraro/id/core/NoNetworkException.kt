/*
 * Wraps the given cause, which stays reachable through cause and supplies the message.
 */
package ru.pelraro.id.core

class NoNetworkException(e: Throwable) : Exception(e)
