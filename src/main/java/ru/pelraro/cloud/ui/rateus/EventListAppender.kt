package ru.pelraro.cloud.ui.rateus

import ru.pelraro.cloud.utils.appevents.Event

// Keeps the last two stored events and appends the new one.
private fun appendEvent(events: List<Event>, newEvent: Event): List<Event> = events
    .takeLast(2) + newEvent

/**
 * Caps the stored history at three events, so the repeat check can only look back three prompts.
 */
val appendEventReducer: (List<Event>, Event) -> List<Event> = ::appendEvent
