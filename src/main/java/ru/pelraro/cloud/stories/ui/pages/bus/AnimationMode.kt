package ru.pelraro.cloud.stories.ui.pages.bus

import kotlinx.serialization.Serializable as Serializable2
import kotlinx.serialization.SerialName

/**
 * Режим анимации
 */
@Serializable2
enum class AnimationMode(private val title: String) {
    /** Для каждой story используется свой тип анимации */
    @SerialName("per_story")
    PER_STORY("per_story"),

    /** Для всех story используется одинаковый тип анимации */
    @SerialName("unified")
    UNIFIED("unified")
}
