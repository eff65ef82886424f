/*
 * Registers the added-to-auto-upload event type, binding its type id and event class to the simple
 * serializer and the replace reducer.
 */
package app.appevents.upload

import ru.pelraro.cloud.events.uploads.AddedToAutoUpload
import ru.pelraro.cloud.utils.appevents.EventReducers
import ru.pelraro.cloud.utils.appevents.EventType2
import ru.pelraro.cloud.utils.appevents.TypeId
import ru.pelraro.cloud.utils.appevents.persistence.SimpleEventSerializer

object AddedToAutoUploadEvent : EventType2(
    id = TypeId.ADDED_TO_AUTO_UPLOAD,
    clazz = AddedToAutoUpload::class.java,
    factory = SimpleEventSerializer,
    reducer = EventReducers.replaceReducer,
)
