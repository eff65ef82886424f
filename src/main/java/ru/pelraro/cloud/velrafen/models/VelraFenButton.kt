/*
 * Immutable button model holding per-language labels, colors and an optional link, usable with
 * both kotlinx.serialization and Java object serialization.
 */
package ru.pelraro.cloud.velrafen.models

import java.io.Serializable

@kotlinx.serialization.Serializable
public data class VelraFenButton(
    val textLanguageMap: Map<String, String>,
    val textColor: String,
    val backgroundColor: String,
    val link: String = "",
    val openInInternalBrowser: Boolean = false
) : Serializable {
    companion object {
        const val serialVersionUID: Long = 1
    }
}
