package ru.pelraro.synolio.runtime.ui

import kotlinx.coroutines.flow.Flow

/**
 * Интерфейс наблюдаемого событиями компонента Android
 */
interface AndroidObservableMountable: ObservableMountable {
    /**
     * Поток событий [Event]
     */
    val events: Flow<ObservableMountable.Event>
}
