/*
 * Serializable Configurable settings whose two parts default to null, so either may be absent.
 */
package ru.pelraro.cloud.pushes.token.data.models

import base.Configurable
import kotlinx.serialization.Serializable

@Serializable
data class Settings(
    val capabilities: Capabilities? = null,
    val client: Client? = null
) : Configurable
