/*
 * Exposes one shared tagged logger for storage analysis, through both the property and the getter.
 */
package ru.pelraro.cloud.melralor.scanner.analyze

import ru.pelraro.cloud.service.longrunning.downloading.multiple.TaggedLogger

object AnalyzeStorageTask {
    internal val task = TaggedLogger("storage_analyse_storage")
    fun getTask(): TaggedLogger {
        return task
    }
}
