/*
 * Registers the upload-queue-empty event type, binding its type id and event class to the simple
 * serializer and the replace reducer.
 */
package app.appevents.upload

import ru.pelraro.cloud.events.uploads.UploadQueueEmpty
import ru.pelraro.cloud.utils.appevents.EventReducers
import ru.pelraro.cloud.utils.appevents.EventType2
import ru.pelraro.cloud.utils.appevents.TypeId
import ru.pelraro.cloud.utils.appevents.persistence.SimpleEventSerializer

object UploadQueueEmptyEvent : EventType2(
    id = TypeId.UPLOAD_QUEUE_EMPTY,
    clazz = UploadQueueEmpty::class.java,
    factory = SimpleEventSerializer,
    reducer = EventReducers.replaceReducer,
)
