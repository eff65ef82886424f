/*
 * Reports technical events of the duplicates feature: load, filter, delete and remove results, and
 * the info-block config outcomes. Error methods attach the throwable through specify. Success
 * methods send only name and value pairs. No RadarVisitor is involved here, unlike in the product
 * analytics. The four interface callbacks at the end hand off to the send methods above them.
 */
package ru.pelraro.cloud.feature.duplicates.analytics

import ru.pelraro.cloud.reporting.packets.namedWithDefaults
import ru.pelraro.cloud.reporting.packets.namedWithPairs
import ru.pelraro.cloud.reporting.packets.specify
import ru.pelraro.cloud.reporting.reportPacket
import team.vk.cloud.duplicates.impl.api.DuplicatesTechAnalytics

class DuplicatesTechAnalyticsImpl : DuplicatesTechAnalytics {

    /**
     * The event carries only its name and default parameters, plus the throwable.
     */
    override fun sendLoadError(throwable: Throwable) {
        reportPacket(
            namedWithDefaults("load_duplicates_paywall_config_error").specify {
                setThrowable(throwable)
            }
        )
    }

    /**
     * The trigger string is sent as a pair alongside the attached throwable.
     */
    override fun sendTriggerError(trigger: String, throwable: Throwable) {
        reportPacket(
            namedWithPairs("load_duplicates_error", "trigger" to trigger).specify {
                setThrowable(throwable)
            }
        )
    }

    /**
     * The file count goes out as a decimal string under count_files.
     */
    override fun sendDuplicatesFound(duplicatesCount: Int) {
        reportPacket(
            namedWithPairs(
                "load_duplicates_groups_success",
                "count_files" to duplicatesCount.toString(),
            )
        )
    }

    /**
     * Sends the "group by id" error event name, which is unrelated to the member's name.
     */
    override fun sendDeleteError(throwable: Throwable) {
        reportPacket(
            namedWithDefaults(
                "load_duplicates_group_by_id_error"
            ).specify {
                setThrowable(throwable)
            }
        )
    }

    /**
     * The exception's simple class name and message are also sent as plain pairs. A null message
     * is sent as an empty string.
     */
    override fun sendFilterError(throwable: Throwable) {
        reportPacket(
            namedWithPairs(
                "duplicates_entry_point_infoblock_config_error",
                "exception" to throwable.javaClass.simpleName,
                "message" to (throwable.message ?: "")
            ).specify {
                setThrowable(throwable)
            }
        )
    }

    /**
     * Has the same shape as sendFilterError but a different event name. onInfoBlockConfigError
     * routes here.
     */
    override fun sendTrashError(throwable: Throwable) {
        reportPacket(
            namedWithPairs(
                "duplicates_infoblock_config_error",
                "exception" to throwable.javaClass.simpleName,
                "message" to (throwable.message ?: "")
            ).specify {
                setThrowable(throwable)
            }
        )
    }

    /**
     * Sends the groups load error event with only the throwable attached.
     */
    override fun sendViewerError(throwable: Throwable) {
        reportPacket(
            namedWithDefaults(
                "load_duplicates_groups_error"
            ).specify {
                setThrowable(throwable)
            }
        )
    }

    /**
     * Reports group counts before and after filtering, for example 12 and 8 give "12" and "8".
     */
    override fun sendFilteringResult(
        trigger: String,
        duplicatesGroupsCountBeforeFiltering: Int,
        filteringDuplicatesGroupsCount: Int,
    ) {
        reportPacket(
            namedWithPairs(
                "filter_duplicates_groups",
                "trigger" to trigger,
                "duplicates_groups_count_before_filtering" to duplicatesGroupsCountBeforeFiltering.toString(),
                "filtering_duplicates_groups_count" to filteringDuplicatesGroupsCount.toString(),
            )
        )
    }

    /**
     * Sends the "group by id" success event. The count goes under count_files.
     */
    override fun sendDuplicatesCount(duplicatesCount: Int) {
        reportPacket(
            namedWithPairs(
                "load_duplicates_group_by_id_success",
                "count_files" to duplicatesCount.toString(),
            )
        )
    }

    /**
     * The error event records what the removal tried to do: its source, its file count and its
     * byte size.
     */
    override fun sendRemovedFiles(
        source: String,
        removedFilesCount: Int,
        removedFilesSizeInBytes: Long,
        throwable: Throwable
    ) {
        reportPacket(
            namedWithPairs(
                "remove_duplicates_error",
                "source" to source,
                "count" to removedFilesCount.toString(),
                "size_files" to removedFilesSizeInBytes.toULong().toString()
            ).specify {
                setThrowable(throwable)
            }
        )
    }

    /**
     * Sends the info-block config success event. onInfoBlockConfigParsed calls this.
     */
    override fun sendStarted() {
        reportPacket(
            namedWithDefaults(
                "duplicates_infoblock_config_success",
            )
        )
    }

    /**
     * Sends the entry-point info-block config success event. onEntryPointInfoBlockConfigParsed
     * calls this.
     */
    override fun sendFinished() {
        reportPacket(
            namedWithDefaults(
                "duplicates_entry_point_infoblock_config_success",
            )
        )
    }

    /**
     * This is the success counterpart of sendRemovedFiles, with the same three pairs and no
     * throwable.
     */
    override fun sendRemoveSuccess(
        source: String,
        removedFilesCount: Int,
        removedFilesSizeInBytes: Long
    ) {
        reportPacket(
            namedWithPairs(
                "remove_duplicates_success",
                "source" to source,
                "count" to removedFilesCount.toString(),
                "size_files" to removedFilesSizeInBytes.toULong().toString(),
            )
        )
    }

    /**
     * Sends the trigger, the group count and the file count as three decimal string pairs.
     */
    override fun sendGroupsCount(
        trigger: String,
        duplicatesGroupsCount: Int,
        duplicatesCount: Int
    ) {
        reportPacket(
            namedWithPairs(
                "load_duplicates_success",
                "trigger" to trigger,
                "groups_count" to duplicatesGroupsCount.toString(),
                "count_files" to duplicatesCount.toString(),
            )
        )
    }

    // The info-block config events of the interface; each goes to the member above that sends the
    // event of that name (duplicates_[entry_point_]infoblock_config_success / _error).
    override fun onInfoBlockConfigParsed() = sendStarted()

    /**
     * Both error callbacks reach members that send the exception name and message as well as the
     * throwable.
     */
    override fun onInfoBlockConfigError(throwable: Throwable) = sendTrashError(throwable)

    override fun onEntryPointInfoBlockConfigParsed() = sendFinished()

    override fun onEntryPointInfoBlockConfigError(throwable: Throwable) = sendFilterError(throwable)
}
