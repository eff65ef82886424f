/*
 * Fast-auth availability, its default flag and the offered AuthMethod values.
 */
package ru.pelraro.id.models

internal class FastAuth(
    val available: Boolean,
    val default: Boolean,
    val methods: Array<AuthMethod>
)
