/*
 * Queues an end event for a manual upload, with the file size and path. It is serialized with Gson
 * under TypeId.MANUAL_UPLOAD_END and uses EventReducers.keepReducer.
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

data class ManualUploadEnd(val fileSize: Long, val filePath: String) : Event() {
    override val type get() = TypeObject

    object TypeObject : EventType2(
        TypeId.MANUAL_UPLOAD_END,
        ManualUploadEnd::class.java,
        GsonEventSerializer.instance,
        EventReducers.keepReducer
    )

    companion object {
        /**
         * Builds the event from explicit values and returns the Job from issueEvent. Java callers
         * reach it through Companion.
         */
        fun enqueue(fileSize: Long, filePath: String): Job = issueEvent(ManualUploadEnd(fileSize, filePath))

        /**
         * The size is taken from fileUploadData.size and the path from its getUploadPath
         * extension.
         */
        fun enqueueUpload(fileUploadData: FileUploadData): Job =
            enqueue(fileUploadData.size, fileUploadData.getUploadPath())
    }
}
