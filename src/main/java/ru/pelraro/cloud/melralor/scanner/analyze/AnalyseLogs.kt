/*
 * Holds the tagged logger shared by the file analyse work code.
 */
package ru.pelraro.cloud.melralor.scanner.analyze

import ru.pelraro.cloud.service.longrunning.downloading.multiple.TaggedLogger

internal object AnalyseLogs {
    val logger = TaggedLogger("storage_analyse_work")
}
