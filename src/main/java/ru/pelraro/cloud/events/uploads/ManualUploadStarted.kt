/*
 * Tracks one manual upload batch as an event holding the bytes done so far, the file paths still
 * pending and the batch id. The companion registers one reducer under both the ManualUploadEnd and
 * ManualUploadCancel keys. When either arrives, each started event still waiting on that path is
 * replaced by a copy without it, and End also adds its fileSize. Once every path has ended or been
 * cancelled, isReady turns true.
 */
package ru.pelraro.cloud.events.uploads

import kotlinx.coroutines.Job
import ru.pelraro.cloud.utils.appevents.Event
import ru.pelraro.cloud.utils.appevents.EventType
import ru.pelraro.cloud.utils.appevents.ReducerRegistry
import app.appevents.upload.ManualUploadStartedEvent

data class ManualUploadStarted(
    val uploadedSize: Long,
    val needUpload: Set<String>,
    val uploadId: String,
) : Event() {
    companion object {
        /**
         * Matching events are removed with minus and their updated copies are appended, so they
         * move to the end of the list, and the End or Cancel event itself is not kept. Example:
         * started {a,b} with size 0, then End a with 100, gives size 100 and pending {b}; Cancel b
         * then gives size 100 and pending {}.
         */
        @Transient
        private val reduceEvents: (List<Event>, Event) -> List<Event> = { events, newEvent ->
            when (newEvent) {
                is ManualUploadEnd ->
                    events
                        .filterIsInstance<ManualUploadStarted>()
                        .filter { it.needUpload.contains(newEvent.filePath) }
                        .let { startedEvents ->
                            events.minus(startedEvents) + startedEvents.map { event ->
                                event.copy(
                                    uploadedSize = event.uploadedSize + newEvent.fileSize,
                                    needUpload = event.needUpload - newEvent.filePath
                                )
                            }
                        }
                is ManualUploadCancel ->
                    events
                        .filterIsInstance<ManualUploadStarted>()
                        .filter { it.needUpload.contains(newEvent.filePath) }
                        .let { startedEvents ->
                            events.minus(startedEvents) + startedEvents.map { event ->
                                event.copy(
                                    needUpload = event.needUpload - newEvent.filePath
                                )
                            }
                        }
                else -> throw IllegalArgumentException("cant't process event $newEvent")
            }
        }

        init {
            // Registration errors are ignored.
            try {
                ReducerRegistry.register(
                    ManualUploadEnd.TypeObject.typeId.key(),
                    reduceEvents,
                    setOf(ManualUploadEnd.TypeObject, ManualUploadStartedEvent),
                    0
                )
                ReducerRegistry.register(
                    ManualUploadCancel.TypeObject.typeId.key(),
                    reduceEvents,
                    setOf(ManualUploadCancel.TypeObject, ManualUploadStartedEvent),
                    0
                )
            } catch (e: Throwable) {
            }
        }

        /**
         * Starts tracking a single file with no bytes counted yet.
         */
        fun issueForFile(file: String, id: String): Job =
            issue(
                size = 0,
                files = setOf(file),
                id = id,
            )

        fun issue(size: Long, files: Set<String>, id: String): Job =
            Event.issueEvent(
                ManualUploadStarted(
                    uploadedSize = size,
                    needUpload = files,
                    uploadId = id,
                )
            )
    }

    override val type: EventType
        get() = ManualUploadStartedEvent

    /**
     * True only after each listed path has been removed by an End or Cancel; an event issued with
     * an empty set is ready at once.
     */
    fun isReady() = needUpload.isEmpty()
}
