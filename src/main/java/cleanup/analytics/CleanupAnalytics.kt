/*
 * Sends the cleanup feature's analytics events, each as an event name, a map of string parameters
 * and a radar descriptor (tool and scope), to an injected AnalyticsSender. Every public method
 * builds its name and parameters and goes through sendRaw, either directly or through the
 * sendFilesEvent or sendSizesEvent helpers. sendRaw adds the cleaner version to every event and,
 * unless told otherwise, derives the radar scope from the event name. Enum arguments are turned
 * into fixed strings through paramValue properties before they are sent. The class holds no state
 * besides the sender, so its methods can be called in any order.
 */
package cleanup.analytics

import app.analytics.AnalyticsSender
import app.analytics6.CleanupRadarParams
import team.vk.cloud.cleanup.api.autoupload.CleanupAutoUploadPlace
import team.vk.cloud.cleanup.impl.analytics.CleaningNoFilesState
import team.vk.cloud.cleanup.impl.analytics.CleaningScreenState
import team.vk.cloud.cleanup.impl.analytics.CleaningStatus
import team.vk.cloud.cleanup.impl.analytics.CleaningTab
import team.vk.cloud.cleanup.impl.analytics.CleanupOnboardingCloseReason
import team.vk.cloud.cleanup.impl.analytics.CleanupOnboardingSource
import team.vk.cloud.cleanup.impl.analytics.CleanupStartButton
import team.vk.cloud.cleanup.impl.analytics.CleanupTrashAction
import team.vk.cloud.cleanup.impl.delete.CleanupDeleteContract.DeleteError
import team.vk.cloud.cleanup.impl.focus.CleanupFocusAction
import team.vk.cloud.cleanup.impl.focus.CleanupFocusStep
import team.vk.cloud.cleanup.impl.focus.CleanupFocusType
import team.vk.cloud.cleanup.impl.permissions.CleaningPhotoGalleryAccess
import team.vk.cloud.cleanup.impl.picker.CleanupPickerContract.SortOption
import team.vk.cloud.cleanup.impl.snapshot.CleanupMediaType
import javax.inject.Inject

/**
 * Every method here is fire-and-forget: it returns Unit and passes each event straight to
 * sender.track, so buffering, threading and delivery are up to the sender.
 */
class CleanupAnalytics @Inject constructor(
    private val sender: AnalyticsSender
) {
    /**
     * Writes the byte size and the file count as decimal strings under size_files and count_files,
     * and keeps the default radar scope. For example, 1048576 bytes and 12 files become "1048576"
     * and "12".
     */
    private fun sendFilesEvent(name: String, filesSizeInBytes: Long, filesCount: Int) {
        sendRaw(
            name = name,
            params = mapOf(
                F_SIZE_FILES to filesSizeInBytes.toString(),
                F_COUNT_FILES to filesCount.toString()
            )
        )
    }

    /**
     * Same as sendFilesEvent, but also sends the photo and video byte sizes. Both widget show
     * events and widgetClick share it, so changing a key here changes all three.
     */
    private fun sendSizesEvent(
        name: String,
        filesSizeInBytes: Long,
        filesCount: Int,
        photoSizeInBytes: Long,
        videoSizeInBytes: Long
    ) {
        sendRaw(
            name = name,
            params = mapOf(
                F_SIZE_FILES to filesSizeInBytes.toString(),
                F_COUNT_FILES to filesCount.toString(),
                F_PHOTO_SIZE to photoSizeInBytes.toString(),
                F_VIDEO_SIZE to videoSizeInBytes.toString()
            )
        )
    }

    // The default radar scope is the event name without the common event prefix.
    private fun sendRaw(
        name: String,
        params: Map<String, String> = emptyMap(),
        radarParams: CleanupRadarParams = CleanupRadarParams(
            tool = RADAR_TOOL,
            scope = name.removePrefix(EVENT_PREFIX)
        )
    ) {
        // The cleaner_version pair is added last with Map.plus, so it replaces any caller entry
        // with the same key. With the default radar, "event_clean_up_space_picker_show" gets the
        // scope "picker_show" and the tool "clean_up_space".
        sender.track(name, params + (F_CLEANER_VERSION to CLEANER_VERSION), radarParams)
    }

    /**
     * The when has no else branch, so a new enum constant won't compile until it is given a string
     * here.
     */
    private val CleanupAutoUploadPlace.paramValue: String
        get() = when (this) {
            CleanupAutoUploadPlace.BANNER -> "banner"
            CleanupAutoUploadPlace.EMPTY_STATE -> "emptystate"
        }

    /**
     * Maps the delete failure kind to the error parameter of deleteError. Like the other mappings,
     * it is exhaustive and has no fallback string.
     */
    private val DeleteError.paramValue: String
        get() = when (this) {
            DeleteError.TECHNICAL -> "technical"
            DeleteError.PARTIAL -> "partial"
        }

    /**
     * Used by both cleaningShow and permissionAllow, so the strings sent for gallery access stay
     * the same in both events.
     */
    private val CleaningPhotoGalleryAccess.paramValue: String
        get() = when (this) {
            CleaningPhotoGalleryAccess.FULL -> "full"
            CleaningPhotoGalleryAccess.LIMITED -> "limited"
            CleaningPhotoGalleryAccess.NONE -> "none"
        }

    /**
     * Names starting with "event_cleaning_" don't carry EVENT_PREFIX, so removePrefix would leave
     * the whole name as the scope. Every cleaning event therefore passes the "cleaning" tool and a
     * short scope explicitly.
     */
    fun cleaningStatusShow(status: CleaningStatus, tab: CleaningTab) {
        val name = "event_cleaning_status_show"
        sendRaw(
            name = name,
            params = mapOf(
                "status" to status.paramValue,
                "tab" to tab.paramValue
            ),
            radarParams = CleanupRadarParams(
                tool = CLEANING_RADAR_TOOL,
                scope = "status_show"
            )
        )
    }

    /**
     * The source string is sent as given, with no mapping or check. State and gallery access go
     * through their paramValue.
     */
    fun cleaningShow(
        source: String,
        state: CleaningScreenState,
        photoGalleryAccess: CleaningPhotoGalleryAccess
    ) {
        val name = "event_cleaning_show"
        sendRaw(
            name = name,
            params = mapOf(
                F_SOURCE to source,
                "state" to state.paramValue,
                "photo_gallery_access" to photoGalleryAccess.paramValue
            ),
            radarParams = CleanupRadarParams(
                tool = CLEANING_RADAR_TOOL,
                scope = "open"
            )
        )
    }

    /**
     * Sends the tab and the empty-state kind under the radar scope "no_files_show".
     */
    fun cleaningNoFilesShow(tab: CleaningTab, state: CleaningNoFilesState) {
        val name = "event_cleaning_no_files_show"
        sendRaw(
            name = name,
            params = mapOf("tab" to tab.paramValue, "state" to state.paramValue),
            radarParams = CleanupRadarParams(tool = CLEANING_RADAR_TOOL, scope = "no_files_show")
        )
    }

    /**
     * Carries only cleaner_version, because no params are passed.
     */
    fun cleaningNoAccessShow() {
        val name = "event_cleaning_no_access_show"
        sendRaw(
            name = name,
            radarParams = CleanupRadarParams(tool = CLEANING_RADAR_TOOL, scope = "no_access_show")
        )
    }

    /**
     * Sent when the user acts on the no-access screen. Its radar scope differs from the show event
     * only by its suffix.
     */
    fun cleaningNoAccessClick() {
        val name = "event_cleaning_no_access_click"
        sendRaw(
            name = name,
            radarParams = CleanupRadarParams(tool = CLEANING_RADAR_TOOL, scope = "no_access_click")
        )
    }

    /**
     * Carries only cleaner_version and its own explicit scope.
     */
    fun cleaningNothingToCleanShow() {
        val name = "event_cleaning_nothing_to_clean_show"
        sendRaw(
            name = name,
            radarParams = CleanupRadarParams(tool = CLEANING_RADAR_TOOL, scope = "nothing_to_clean_show")
        )
    }

    /**
     * The default radar scope becomes "cleaner_cta_click"-style text taken from the name, here
     * "cta_click".
     */
    fun ctaClick(filesSizeInBytes: Long, filesCount: Int) {
        sendFilesEvent(
            name = "event_clean_up_space_cta_click",
            filesSizeInBytes = filesSizeInBytes,
            filesCount = filesCount
        )
    }

    /**
     * Shares the parameter layout of ctaClick, so the two events can be compared by size and
     * count.
     */
    fun ctaShow(filesSizeInBytes: Long, filesCount: Int) {
        sendFilesEvent(
            name = "event_clean_up_space_cta_show",
            filesSizeInBytes = filesSizeInBytes,
            filesCount = filesCount
        )
    }

    /**
     * Builds the same four keys as sendSizesEvent inline, and the default scope comes out as
     * "review_show".
     */
    fun reviewShow(
        filesSizeInBytes: Long,
        filesCount: Int,
        photoSizeInBytes: Long,
        videoSizeInBytes: Long
    ) {
        sendRaw(
            name = "event_clean_up_space_review_show",
            params = mapOf(
                F_SIZE_FILES to filesSizeInBytes.toString(),
                F_COUNT_FILES to filesCount.toString(),
                F_PHOTO_SIZE to photoSizeInBytes.toString(),
                F_VIDEO_SIZE to videoSizeInBytes.toString()
            )
        )
    }

    /**
     * The radar scope is "widget_photo_show". Photo and video sizes are both sent, whichever
     * widget is shown.
     */
    fun widgetPhotoShow(
        filesSizeInBytes: Long,
        filesCount: Int,
        photoSizeInBytes: Long,
        videoSizeInBytes: Long
    ) {
        sendSizesEvent(
            name = "event_clean_up_space_widget_photo_show",
            filesSizeInBytes = filesSizeInBytes,
            filesCount = filesCount,
            photoSizeInBytes = photoSizeInBytes,
            videoSizeInBytes = videoSizeInBytes
        )
    }

    /**
     * The radar scope is "widget_video_show".
     */
    fun widgetVideoShow(
        filesSizeInBytes: Long,
        filesCount: Int,
        photoSizeInBytes: Long,
        videoSizeInBytes: Long
    ) {
        sendSizesEvent(
            name = "event_clean_up_space_widget_video_show",
            filesSizeInBytes = filesSizeInBytes,
            filesCount = filesCount,
            photoSizeInBytes = photoSizeInBytes,
            videoSizeInBytes = videoSizeInBytes
        )
    }

    /**
     * Only the event name depends on the media type, and the parameters are the same. For example,
     * VIDEO yields "event_clean_up_space_widget_video_click" with the scope "widget_video_click".
     */
    fun widgetClick(
        type: CleanupMediaType,
        filesSizeInBytes: Long,
        filesCount: Int,
        photoSizeInBytes: Long,
        videoSizeInBytes: Long
    ) {
        val name = when (type) {
            CleanupMediaType.PHOTO -> "event_clean_up_space_widget_photo_click"
            CleanupMediaType.VIDEO -> "event_clean_up_space_widget_video_click"
        }
        sendSizesEvent(
            name = name,
            filesSizeInBytes = filesSizeInBytes,
            filesCount = filesCount,
            photoSizeInBytes = photoSizeInBytes,
            videoSizeInBytes = videoSizeInBytes
        )
    }

    /**
     * The default scope is "picker_show", and source is sent unchanged.
     */
    fun pickerShow(source: String) {
        sendRaw(name = "event_clean_up_space_picker_show", params = mapOf(F_SOURCE to source))
    }

    /**
     * Sends "photo" or "video" under the type key. An unmapped media type fails to compile.
     */
    fun pickerItemClick(type: CleanupMediaType) {
        val typeValue = when (type) {
            CleanupMediaType.PHOTO -> "photo"
            CleanupMediaType.VIDEO -> "video"
        }
        sendRaw(name = "event_clean_up_space_picker_item_click", params = mapOf("type" to typeValue))
    }

    fun pickerSortClick() {
        sendRaw(name = "event_clean_up_space_picker_sort_click")
    }

    /**
     * The sent names don't follow the enum names: NEW_FIRST becomes "newest", OLD_FIRST "oldest"
     * and HEAVY_FIRST "largest".
     */
    fun pickerSortSelect(sortOption: SortOption) {
        val type = when (sortOption) {
            SortOption.NEW_FIRST -> "newest"
            SortOption.OLD_FIRST -> "oldest"
            SortOption.HEAVY_FIRST -> "largest"
        }
        sendRaw(name = "event_clean_up_space_picker_sort_select", params = mapOf("type" to type))
    }

    /**
     * Carries no parameters besides cleaner_version.
     */
    fun pickerSelectAll() {
        sendRaw(name = "event_clean_up_space_picker_select_all_click")
    }

    /**
     * Carries no parameters besides cleaner_version. Its scope is "picker_reset_click".
     */
    fun pickerReset() {
        sendRaw(name = "event_clean_up_space_picker_reset_click")
    }

    /**
     * count_files is computed from the total counts, not the deleted ones. For example, 120 total
     * photos and 30 total videos give "150", while the deleted counts are sent on their own keys.
     */
    fun startCleaning(
        source: String,
        sourceButton: CleanupStartButton,
        totalPhotoCount: Int,
        totalVideoCount: Int,
        deletedPhotoCount: Int,
        deletedVideoCount: Int,
        deletedTotalSize: Long,
        filesSizeInBytes: Long
    ) {
        sendRaw(
            name = "event_clean_up_space_start",
            params = mapOf(
                F_SOURCE to source,
                F_TOTAL_PHOTO_COUNT to totalPhotoCount.toString(),
                F_TOTAL_VIDEO_COUNT to totalVideoCount.toString(),
                F_DELETED_PHOTO_COUNT to deletedPhotoCount.toString(),
                F_DELETED_VIDEO_COUNT to deletedVideoCount.toString(),
                F_DELETED_TOTAL_SIZE to deletedTotalSize.toString(),
                F_SIZE_FILES to filesSizeInBytes.toString(),
                F_COUNT_FILES to (totalPhotoCount + totalVideoCount).toString(),
                "source_button" to sourceButton.paramValue
            )
        )
    }

    /**
     * openDone and openProgress send the same event name and radar scope "open". Only the status
     * value tells them apart, and only "done" includes size and count.
     */
    fun openDone(source: String, filesSizeInBytes: Long, filesCount: Int) {
        sendRaw(
            name = "event_clean_up_space_open",
            params = mapOf(
                F_SOURCE to source,
                F_STATUS to "done",
                F_SIZE_FILES to filesSizeInBytes.toString(),
                F_COUNT_FILES to filesCount.toString()
            )
        )
    }

    /**
     * It has no size or count keys, so consumers must cope with those fields being absent on the
     * "progress" status.
     */
    fun openProgress(source: String) {
        sendRaw(
            name = "event_clean_up_space_open",
            params = mapOf(
                F_SOURCE to source,
                F_STATUS to "progress"
            )
        )
    }

    /**
     * Uses the deleted_sized_files and deleted_count_files keys, not the size_files and
     * count_files used by the pre-cleaning events.
     */
    fun done(source: String, deletedSizedFiles: Long, deletedCountFiles: Int) {
        sendRaw(
            name = "event_clean_up_space_done",
            params = mapOf(
                F_SOURCE to source,
                F_DELETED_SIZED_FILES to deletedSizedFiles.toString(),
                F_DELETED_COUNT_FILES to deletedCountFiles.toString()
            )
        )
    }

    /**
     * An explicit scope is required, because the derived one would be just "error". The errorName
     * string is sent as given.
     */
    fun showError(errorName: String) {
        sendRaw(
            name = ERROR_EVENT_NAME,
            params = mapOf(F_ERROR to errorName),
            radarParams = CleanupRadarParams(tool = RADAR_TOOL, scope = ERROR_SCOPE)
        )
    }

    /**
     * deleted_count_files is the sum of the two counts. For example, 3 photos and 2 videos give
     * "5". The scope is fixed to the success snackbar.
     */
    fun snackbarShow(deletedPhotoCount: Int, deletedVideoCount: Int, deletedTotalSize: Long) {
        sendRaw(
            name = "event_clean_up_space_snackbar_show",
            params = mapOf(
                F_DELETED_PHOTO_COUNT to deletedPhotoCount.toString(),
                F_DELETED_VIDEO_COUNT to deletedVideoCount.toString(),
                F_DELETED_TOTAL_SIZE to deletedTotalSize.toString(),
                F_DELETED_COUNT_FILES to (deletedPhotoCount + deletedVideoCount).toString()
            ),
            radarParams = CleanupRadarParams(tool = RADAR_TOOL, scope = SUCCESS_SCOPE)
        )
    }

    /**
     * The tab parameter is always the literal "phone", and place comes from the BANNER or
     * EMPTY_STATE mapping above.
     */
    fun autoUploadStart(place: CleanupAutoUploadPlace) {
        sendRaw(
            name = "event_clean_up_space_autoupload_start",
            params = mapOf(F_TAB to "phone", F_PLACE to place.paramValue)
        )
    }

    /**
     * Carries only cleaner_version, with the scope "autoupload_cancel".
     */
    fun autoUploadCancel() {
        sendRaw(name = "event_clean_up_space_autoupload_cancel")
    }

    /**
     * Show, click, close and complete all send source.paramValue under the same key, so they can
     * be joined by source.
     */
    fun onboardingShow(source: CleanupOnboardingSource) {
        sendRaw(name = "event_clean_up_space_onboarding_show", params = mapOf(F_SOURCE to source.paramValue))
    }

    fun onboardingClick(source: CleanupOnboardingSource) {
        sendRaw(name = "event_clean_up_space_onboarding_click", params = mapOf(F_SOURCE to source.paramValue))
    }

    /**
     * Adds the close reason next to the source.
     */
    fun onboardingClose(source: CleanupOnboardingSource, reason: CleanupOnboardingCloseReason) {
        sendRaw(
            name = "event_clean_up_space_onboarding_close",
            params = mapOf(
                F_SOURCE to source.paramValue,
                F_CLOSE_REASON to reason.paramValue
            )
        )
    }

    /**
     * stepsTotal is sent as a decimal string next to the type and step strings.
     */
    fun focusStepShow(type: CleanupFocusType, step: CleanupFocusStep, stepsTotal: Int) {
        sendRaw(
            name = "event_clean_up_space_focus_step_show",
            params = mapOf(
                F_TYPE to type.paramValue,
                F_STEP to step.paramValue,
                F_STEPS_TOTAL to stepsTotal.toString()
            )
        )
    }

    /**
     * Extends the step-show parameters with the action taken. The other three keys match
     * focusStepShow.
     */
    fun focusClick(type: CleanupFocusType, step: CleanupFocusStep, action: CleanupFocusAction, stepsTotal: Int) {
        sendRaw(
            name = "event_clean_up_space_focus_click",
            params = mapOf(
                F_TYPE to type.paramValue,
                F_STEP to step.paramValue,
                F_ACTION to action.paramValue,
                F_STEPS_TOTAL to stepsTotal.toString()
            )
        )
    }

    /**
     * Carries no parameters besides cleaner_version.
     */
    fun permissionClose() {
        sendRaw(name = "event_clean_up_space_permission_close")
    }

    /**
     * The gallery access granted is sent with the same strings as in cleaningShow.
     */
    fun permissionAllow(photoGalleryAccess: CleaningPhotoGalleryAccess) {
        sendRaw(
            name = "event_clean_up_space_permission_allow",
            params = mapOf("photo_gallery_access" to photoGalleryAccess.paramValue)
        )
    }

    /**
     * The Boolean is sent as "on" or "off", not "true" or "false".
     */
    fun manualUpload(isAutoUploadEnabled: Boolean) {
        sendRaw(
            name = "event_clean_up_space_manual_upload",
            params = mapOf(F_AUTOUPLOAD to if (isAutoUploadEnabled) "on" else "off")
        )
    }

    /**
     * trashSize is sent as a decimal string, and action as its paramValue.
     */
    fun trashShow(trashSize: Long, action: CleanupTrashAction) {
        sendRaw(
            name = "event_clean_up_space_trash_show",
            params = mapOf(
                F_TRASH_SIZE to trashSize.toString(),
                F_ACTION to action.paramValue
            )
        )
    }

    /**
     * Carries only cleaner_version, with the scope "close".
     */
    fun close() {
        sendRaw(name = "event_clean_up_space_close")
    }

    /**
     * Carries only cleaner_version, with the scope "permission_show".
     */
    fun permissionShow() {
        sendRaw(name = "event_clean_up_space_permission_show")
    }

    /**
     * Uses the same source key and mapping as the other onboarding events.
     */
    fun onboardingComplete(source: CleanupOnboardingSource) {
        sendRaw(name = "event_clean_up_space_onboarding_complete", params = mapOf(F_SOURCE to source.paramValue))
    }

    /**
     * exception_type is the simple name of the throwable's runtime class. For example, a
     * java.io.IOException is sent as "IOException".
     */
    fun deleteError(error: DeleteError, throwable: Throwable) {
        sendRaw(
            name = "event_clean_up_space_delete_error",
            params = mapOf(
                F_ERROR to error.paramValue,
                F_EXCEPTION_TYPE to throwable::class.java.simpleName
            )
        )
    }

    /**
     * EVENT_PREFIX must match the start of event names for the default scope to be shortened.
     * ERROR_SCOPE and SUCCESS_SCOPE are used only by showError and snackbarShow.
     */
    private companion object {
        const val EVENT_PREFIX = "event_clean_up_space_"
        const val CLEANER_VERSION = "v2"
        const val RADAR_TOOL = "clean_up_space"
        const val CLEANING_RADAR_TOOL = "cleaning"
        const val ERROR_SCOPE = "error_delete_snack"
        const val SUCCESS_SCOPE = "success_delete_snack"
        const val ERROR_EVENT_NAME = "event_clean_up_space_error"

        /**
         * The F_ constants are parameter keys shared across events, so renaming one changes that
         * key in every event that uses it.
         */
        const val F_SOURCE = "source"
        const val F_SIZE_FILES = "size_files"
        const val F_COUNT_FILES = "count_files"
        const val F_PHOTO_SIZE = "photo_size"
        const val F_VIDEO_SIZE = "video_size"
        const val F_CLEANER_VERSION = "cleaner_version"
        const val F_TOTAL_PHOTO_COUNT = "total_photo_count"
        const val F_TOTAL_VIDEO_COUNT = "total_video_count"
        const val F_DELETED_PHOTO_COUNT = "deleted_photo_count"
        const val F_DELETED_VIDEO_COUNT = "deleted_video_count"
        const val F_DELETED_TOTAL_SIZE = "deleted_total_size"
        const val F_DELETED_SIZED_FILES = "deleted_sized_files"
        const val F_DELETED_COUNT_FILES = "deleted_count_files"
        const val F_STATUS = "status"
        const val F_ERROR = "error"
        const val F_EXCEPTION_TYPE = "exception_type"
        const val F_PLACE = "place"
        const val F_TAB = "tab"
        const val F_TRASH_SIZE = "trash_size"
        const val F_AUTOUPLOAD = "autoupload"
        const val F_STEP = "step"
        const val F_ACTION = "action"
        const val F_TYPE = "type"
        const val F_CLOSE_REASON = "close_reason"
        const val F_STEPS_TOTAL = "steps_total"
    }
}
