/*
 * Keeps only the two latest events plus the new one, at most three.
 */
package ru.pelraro.cloud.ui.rateus

import ru.pelraro.cloud.utils.appevents.Event

internal val holdLastTree: (List<Event>, Event) -> List<Event> =
    { events, newEvent -> events.takeLast(2) + newEvent }
