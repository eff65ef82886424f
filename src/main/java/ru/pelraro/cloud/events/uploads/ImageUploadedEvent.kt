/*
 * Counts image uploads. send always queues a count of 1, and the reducer below merges queued
 * counts so that repeated uploads end up as a single Gson-serialized event.
 */
package ru.pelraro.cloud.events.uploads

import kotlinx.coroutines.Job
import ru.pelraro.cloud.utils.appevents.Event
import ru.pelraro.cloud.utils.appevents.EventType2
import ru.pelraro.cloud.utils.appevents.TypeId
import ru.pelraro.cloud.utils.appevents.persistence.GsonEventSerializer

data class ImageUploadedEvent(val count: Int) : Event() {
    override val type get() = TypeObject

    object TypeObject : EventType2(
        TypeId.IMAGE_UPLOADED,
        ImageUploadedEvent::class.java,
        GsonEventSerializer.instance,
        reducer
    )

    /**
     * Example: queued counts 2 and 3 plus a new event with count 1 give [ImageUploadedEvent(6)]. A
     * new event of another type adds 0. The returned list holds only that one event.
     */
    companion object {
        @JvmStatic
        fun send(): Job = issueEvent(ImageUploadedEvent(1))

        // collapses all queued uploads and the new one into a single event with the total count
        private val reducer = { events: List<Event>, new: Event ->
            val prevCount = events.filterIsInstance<ImageUploadedEvent>().fold(0) { acc, current ->
                acc + current.count
            }
            listOf(ImageUploadedEvent(prevCount + ((new as? ImageUploadedEvent)?.count ?: 0)))
        }
    }
}
