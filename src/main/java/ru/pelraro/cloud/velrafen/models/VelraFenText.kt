/*
 * Immutable colored text model with per-language strings, usable with both kotlinx.serialization
 * and Java object serialization.
 */
package ru.pelraro.cloud.velrafen.models

import java.io.Serializable

@kotlinx.serialization.Serializable
public data class VelraFenText(
    val textLanguageMap: Map<String, String>,
    val textColor: String
) : Serializable {
    companion object {
        const val serialVersionUID: Long = 1
    }
}
