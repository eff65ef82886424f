/*
 * Exposes only the VisibleEvent items of the wrapped flow, dropping every other value.
 */
package ru.pelraro.cloud.service

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterIsInstance
import ru.pelraro.cloud.service.events.VisibleEvent

internal class VisibleEventFlow(
    private val flow: Flow<Any>
) : Flow<VisibleEvent> by flow
        .filterIsInstance<VisibleEvent>()
