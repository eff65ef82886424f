/*
 * Pairs a certificate file's raw resource id with its display name.
 */
package ru.pelraro.cloud.ssh

internal data class LocalNamedX509Certificate(
    val resId: Int,
    val name: String
)
