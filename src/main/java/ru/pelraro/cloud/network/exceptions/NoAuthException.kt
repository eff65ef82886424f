/*
 * I/O exception whose message is also kept in a private field.
 */
package ru.pelraro.cloud.network.exceptions

import java.io.IOException

class NoAuthException(private val msg: String): IOException(msg)
