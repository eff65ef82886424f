/*
 * Holds the tagged logger used while checking whether analysis should run.
 */
package ru.pelraro.cloud.melralor.scanner.analyze

import ru.pelraro.cloud.service.longrunning.downloading.multiple.TaggedLogger

internal object AnalyseNeedLogs {
    val logger = TaggedLogger("analyse_need_checker")
}
