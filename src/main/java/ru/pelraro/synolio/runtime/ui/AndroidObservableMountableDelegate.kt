/*
 * Exposes the event flow held by ObservableMountableDelegate through the Android observable
 * interface.
 */
package ru.pelraro.synolio.runtime.ui

import kotlinx.coroutines.flow.Flow

/**
 * Реализация [AndroidObservableMountable]
 */
class AndroidObservableMountableDelegate:
    ObservableMountableDelegate(),
    AndroidObservableMountable {
    override val events: Flow<ObservableMountable.Event>
        get() = _events
}
