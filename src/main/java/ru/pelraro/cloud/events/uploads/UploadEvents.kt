/*
 * Reducers here merge upload events. Several ManualUploadStarted events sharing an uploadId
 * collapse into one, placed at the end of the list.
 */
package ru.pelraro.cloud.events.uploads

import java.io.File
import ru.pelraro.cloud.service.network.workertasks.uploads.UploadFileData
import ru.pelraro.cloud.utils.appevents.Event
import unnamed.nolog

/**
 * newEvent must be a ManualUploadStarted, because the cast throws otherwise. The merged event
 * keeps the first match's uploadedSize and uploadId and sums needUpload. For example, a stored
 * needUpload of 3 plus a new 2 gives 5.
 */
val joinByUploadId: (List<Event>, Event) -> List<Event> = { events, newEvent ->
    newEvent as ManualUploadStarted
    val fromBase = events.filterIsInstance<ManualUploadStarted>()
        .filter { it.uploadId == newEvent.uploadId }

    (events - fromBase) + (fromBase + newEvent).reduce { p1, p2 ->
        ManualUploadStarted(
            p1.uploadedSize,
            p1.needUpload + p2.needUpload,
            p1.uploadId
        )
    }
}

private fun nolog(msg: String): Int {
    return if (nolog.isEnabled()) 1 else 0
}

private fun getUploadKey(fileUploadData: UploadFileData) = File(fileUploadData.filePath).parent + fileUploadData.fileName
