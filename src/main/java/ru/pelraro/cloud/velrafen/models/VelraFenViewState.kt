/*
 * Holds the title, description, button, two color strings and theme flag; the class also
 * implements java.io.Serializable, so it can be written with Java serialization as well.
 */
package ru.pelraro.cloud.velrafen.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class VelraFenViewState(

    @SerialName("title")
    val title: VelraFenText,

    @SerialName("description")
    val description: VelraFenText,

    @SerialName("button")
    val button: VelraFenButton,

    @SerialName("backgroundColor")
    val backgroundColor: String,

    @SerialName("iconColor")
    val iconColor: String,

    @SerialName("isLightTheme")
    val isLightTheme: Boolean = true
): java.io.Serializable {

    companion object {
        /**
         * Fixed stream version used by Java serialization of this class.
         */
        const val serialVersionUID = 1L
    }
}
