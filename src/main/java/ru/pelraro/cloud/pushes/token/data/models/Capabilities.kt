/*
 * Serializable model carrying a single integer field named bg.
 */
package ru.pelraro.cloud.pushes.token.data.models

import kotlinx.serialization.Serializable

@Serializable
data class Capabilities(
    val bg: Int
)
