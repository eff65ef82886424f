/*
 * Queues a cancel event for a manual upload, keyed by file path. It is serialized with Gson under
 * TypeId.MANUAL_UPLOAD_CANCEL and uses EventReducers.keepReducer.
 */
package ru.pelraro.cloud.events.uploads

import app.appevents.upload.getUploadPath
import kotlinx.coroutines.Job
import ru.pelraro.cloud.service.network.workertasks.uploads.FileUploadData
import ru.pelraro.cloud.utils.appevents.Event
import ru.pelraro.cloud.utils.appevents.EventReducers
import ru.pelraro.cloud.utils.appevents.EventType2
import ru.pelraro.cloud.utils.appevents.TypeId
import ru.pelraro.cloud.utils.appevents.persistence.GsonEventSerializer

data class ManualUploadCancel(val filePath: String) : Event() {
    override val type get() = TypeObject

    object TypeObject : EventType2(
        TypeId.MANUAL_UPLOAD_CANCEL,
        ManualUploadCancel::class.java,
        GsonEventSerializer.instance,
        EventReducers.keepReducer
    )

    companion object {
        fun enqueue(filePath: String): Job = issueEvent(ManualUploadCancel(filePath))

        /**
         * The path comes from the getUploadPath extension on FileUploadData, so all callers that
         * pass upload data derive it the same way.
         */
        fun enqueueUpload(fileUploadData: FileUploadData): Job = enqueue(fileUploadData.getUploadPath())
    }
}
