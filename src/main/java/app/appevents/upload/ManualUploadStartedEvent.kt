/*
 * Registers the manual-upload-started event type with Gson serialization and the package reducer.
 */
package app.appevents.upload

import ru.pelraro.cloud.events.uploads.ManualUploadStarted
import ru.pelraro.cloud.utils.appevents.EventType2
import ru.pelraro.cloud.utils.appevents.TypeId
import ru.pelraro.cloud.utils.appevents.persistence.GsonEventSerializer

/**
 * The reducer merges events that share an uploadId into one, uniting their needUpload sets.
 */
object ManualUploadStartedEvent : EventType2(
    id = TypeId.MANUAL_UPLOAD_STARTED,
    clazz = ManualUploadStarted::class.java,
    factory = GsonEventSerializer,
    reducer = reducer,
)
