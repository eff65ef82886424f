/*
 * Holds one tagged logger that the scanning and grouping code shares.
 */
package app.melralor

import ru.pelraro.cloud.service.longrunning.downloading.multiple.TaggedLogger

object StorageAnalyseLog {

    private val LOGGER = TaggedLogger("storage_analyse_puller")

    val logger: TaggedLogger get() = LOGGER
}
