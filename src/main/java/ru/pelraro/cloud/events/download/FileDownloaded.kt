package ru.pelraro.cloud.events.download

import kotlinx.coroutines.Job
import ru.pelraro.cloud.utils.appevents.Event
import ru.pelraro.cloud.utils.appevents.EventType2
import ru.pelraro.cloud.utils.appevents.TypeId
import ru.pelraro.cloud.utils.appevents.persistence.GsonEventSerializer

/**
 * Defaults to one download; a larger count only comes from the reducer merging queued events.
 */
class FileDownloaded(val overallCount: Int = 1) : Event() {
    override val type get() = TypeObject

    object TypeObject : EventType2(
        TypeId.FILE_DOWNLOADED, FileDownloaded::class.java, GsonEventSerializer.instance, aggregateReducer
    )

    companion object {
        @JvmStatic
        fun send(): Job = issueEvent(FileDownloaded(1))

        /**
         * Merges every queued FileDownloaded with the new one into a single event carrying the
         * sum, keeping other events in order and putting the merged one last. Example: queued
         * counts 2 and 3 plus a new 1 give one event with count 6.
         */
        private val aggregateReducer = { events: List<Event>, newEvent: Event ->
            // sum of counts of all file downloaded events in queue and new one
            val eventsCount = events + newEvent
            val fileDownloadedEvents = eventsCount.filterIsInstance<FileDownloaded>()
            val overallCount = fileDownloadedEvents.fold(0) { acc, ev ->
                acc + ev.overallCount
            }

            // remove all download events in queue and add single one with new summ
            val prevWithoutDownload = events.filter { it !is FileDownloaded }
            prevWithoutDownload + FileDownloaded(overallCount)
        }
    }
}
