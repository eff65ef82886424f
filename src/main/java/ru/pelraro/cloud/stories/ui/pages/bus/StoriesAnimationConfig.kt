package ru.pelraro.cloud.stories.ui.pages.bus

import kotlinx.serialization.Serializable as Serializable2
import kotlinx.serialization.SerialName

/**
 * Настройки анимации stories
 */
@Serializable2
data class StoriesAnimationConfig(
    /** Множитель итогового зума масштабируемого объекта */
    @SerialName("scale_factor")
    val scaleFactor: Float,

    /** Тип анимации, который будет использоваться при старте */
    @SerialName("initial_animation_type")
    val initialAnimationType: AnimationType,

    /** Режим анимации */
    @SerialName("animation_mode")
    val animationMode: AnimationMode
)
