/*
 * Technical analytics for the duplicates pipeline, covering start and finish, counts found,
 * removal outcomes, errors split by stage (load, delete, trash, filter, viewer, trigger), and
 * info-block config parsing. Most per-trigger events take a trigger string, so one run can be
 * followed across filtering and counting.
 */
package team.vk.cloud.duplicates.impl.api

interface DuplicatesTechAnalytics {
    fun sendStarted()
    fun sendFinished()
    fun sendDuplicatesFound(duplicatesCount: Int)
    fun sendDuplicatesCount(duplicatesCount: Int)
    fun sendRemoveSuccess(source: String, removedFilesCount: Int, removedFilesSizeInBytes: Long)
    /**
     * This is the failure counterpart of sendRemoveSuccess: it takes the same source, count and
     * byte size, plus the throwable.
     */
    fun sendRemovedFiles(
        source: String,
        removedFilesCount: Int,
        removedFilesSizeInBytes: Long,
        throwable: Throwable,
    )
    fun sendLoadError(throwable: Throwable)
    fun sendDeleteError(throwable: Throwable)
    fun sendTrashError(throwable: Throwable)
    fun sendFilterError(throwable: Throwable)
    fun sendViewerError(throwable: Throwable)
    fun sendTriggerError(trigger: String, throwable: Throwable)

    /**
     * Compares the number of groups before filtering with the number produced by filtering for the
     * same trigger.
     */
    fun sendFilteringResult(
        trigger: String,
        duplicatesGroupsCountBeforeFiltering: Int,
        filteringDuplicatesGroupsCount: Int,
    )
    fun sendGroupsCount(trigger: String, duplicatesGroupsCount: Int, duplicatesCount: Int)
    /**
     * Each config has a pair of events, one for a successful parse and one for a parse error.
     */
    fun onInfoBlockConfigParsed()
    fun onInfoBlockConfigError(throwable: Throwable)
    fun onEntryPointInfoBlockConfigParsed()
    fun onEntryPointInfoBlockConfigError(throwable: Throwable)
}
