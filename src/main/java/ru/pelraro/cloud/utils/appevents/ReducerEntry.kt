/*
 * Pairs one reducer with its sort order and its dependee types.
 */
package ru.pelraro.cloud.utils.appevents

internal class ReducerEntry(val order: Int,
                            val reducer: (List<Event>, Event) -> List<Event>,
                            val dependee: Set<EventType2>)
