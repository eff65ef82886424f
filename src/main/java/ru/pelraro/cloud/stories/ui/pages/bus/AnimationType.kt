/*
 * Lists the two animation types, each serialized under the same lowercase name it keeps as its
 * title.
 */
package ru.pelraro.cloud.stories.ui.pages.bus

import kotlinx.serialization.Serializable as Serializable2
import kotlinx.serialization.SerialName

/**
 * Тип анимации
 */
@Serializable2
enum class AnimationType(private val title: String) {
    @SerialName("scale_in")
    SCALE_IN("scale_in"),

    @SerialName("scale_out")
    SCALE_OUT("scale_out")
}
