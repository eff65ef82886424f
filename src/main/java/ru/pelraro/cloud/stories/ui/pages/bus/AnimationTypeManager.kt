package ru.pelraro.cloud.stories.ui.pages.bus

import app.stories2.StoryEvent

/**
 * Интерфейс для управления типами анимации
 */
interface AnimationTypeManager {
    /**
     * Обработать событие от Story
     */
    fun handleEvent(event: StoryEvent)

    /**
     * Интерполировать значение анимации
     */
    fun interpolate(progress: Float): Float
}
