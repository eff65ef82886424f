/*
 * Reports one analytics event per call for the trash cleanup entry point being shown, tagged with
 * a source value that tells whether it was shown with info.
 */
package ru.pelraro.cloud.ui.recyclebin

import ru.pelraro.cloud.reporting.packets.ReportDsl
import ru.pelraro.cloud.reporting.reportPacket

object TrashCleanupEntryReporter {

    @JvmStatic
    fun logEntryPointShown(withInfo: Boolean) {
        // The flag is the only input: true sends "with_info", false sends "without_info", under
        // the same event name.
        val source = if (withInfo) SHOWN_SOURCE_WITH_INFO else SHOWN_SOURCE_WITHOUT_INFO
        reportPacket(ReportDsl.namedWithParams(EVENT, mapOf(PARAM_SOURCE to source)))
    }

    private const val EVENT = "event_trash_cleanup_entry_point_show"
    private const val PARAM_SOURCE = "source"

    private const val SHOWN_SOURCE_WITHOUT_INFO = "without_info"
    private const val SHOWN_SOURCE_WITH_INFO = "with_info"
}
