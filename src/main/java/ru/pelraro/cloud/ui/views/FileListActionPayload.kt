/*
 * Holds a file list action's open mode and selection id as a Serializable payload.
 */
package ru.pelraro.cloud.ui.views

import java.io.Serializable
import ru.pelraro.cloud.base.FileDownloadBase

class FileListActionPayload(
    val openMode: FileDownloadBase.OpenMode,
    val selectionId: Long) : Serializable {
    companion object {
        /**
         * A fixed UID keeps serialized payloads readable while the fields stay compatible.
         */
        private const val serialVersionUID = -1169700008496252L
    }
}
