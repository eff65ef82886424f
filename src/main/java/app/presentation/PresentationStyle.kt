/*
 * Models how a promo is shown: a sized card with optional corner and inset values, or one of two
 * full-screen modes, each carrying a fixed serial type name.
 */
package app.presentation

import kotlinx.serialization.Serializable as Serializable2
import kotlinx.serialization.SerialName

// Subtypes are written and read through a custom serializer.
@Serializable2(with = PresentationStyleSerializer::class)
sealed class PresentationStyle {
    @Serializable2
    @SerialName("ru.pelraro.cloud.universalpromo.model.PresentationStyle.AutosizeCard")
    data class AutosizeCard(
        val cornersPhone: Float? = null,
        val cornersiPad: Float? = null,
        val insetsLeftRight: Float? = null
    ) : PresentationStyle()

    @Serializable2
    @SerialName("ru.pelraro.cloud.universalpromo.model.PresentationStyle.FullScreen")
    data object FullScreen : PresentationStyle() {
        override fun toString(): String = "FullScreen"
    }

    @Serializable2
    @SerialName("ru.pelraro.cloud.universalpromo.model.PresentationStyle.OverFullScreen")
    data object OverFullScreen : PresentationStyle() {
        override fun toString(): String = "OverFullScreen"
    }
}
