/*
 * Names the viewer kinds a rule can select, each keyed in JSON by its SerialName string; a string
 * not listed there fails decoding.
 */
package ru.pelraro.cloud.viewer.config.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class ViewerType(private val title: String) {
    @SerialName("native")
    NATIVE("native"),

    @SerialName("web_view")
    WEB_VIEW("web_view"),

    @SerialName("r7_web_view")
    R7_WEB_VIEW("r7_web_view"),

    @SerialName("ovidius")
    OVIDIUS("ovidius"),

    @SerialName("unsupported")
    UNSUPPORTED("unsupported"),

    @SerialName("legacy")
    LEGACY("legacy")
}
