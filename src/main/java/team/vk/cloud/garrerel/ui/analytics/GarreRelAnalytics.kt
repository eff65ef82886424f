/*
 * Reports the app's clean-up-space analytics events, one method per event, with enums that turn
 * typed choices into the strings sent as event parameters. Each reporting method follows the same
 * path: it builds a map of string parameters when the event has any, creates a packet named
 * "event_clean_up_space_…" with namedWithDefaults or namedWithParams, then passes that packet to
 * specifyAs with RadarVisitor, which sets the type "clean_up_space", an event id and the same
 * parameter map before reportPacket sends it. The methods share no state and need no call order.
 */
package team.vk.cloud.garrerel.ui.analytics

import ru.pelraro.cloud.reporting.collectors.radars.RadarVisitor
import ru.pelraro.cloud.reporting.packets.namedWithDefaults
import ru.pelraro.cloud.reporting.packets.namedWithParams
import ru.pelraro.cloud.reporting.packets.specifyAs
import ru.pelraro.cloud.reporting.reportPacket

object GarreRelAnalytics {

    /**
     * Supplies the "button" parameter of trackExternalNavigation. For example, Uploads is sent as
     * "uploads_infoblock", not as its constant name.
     */
    enum class ExternalNavigation(private val buttonName: String) {
        Gallery("gallery"),
        AutoUploadSettings("autoupload_settings"),
        Uploads("uploads_infoblock");

        fun getButtonName(): String = buttonName
    }

    /**
     * Supplies the "type" parameter of trackPickerItemClick: Photo is sent as "photo" and Video as
     * "video".
     */
    enum class PickerItemType(private val value: String) {
        Photo("photo"),
        Video("video");

        fun getValue(): String = value
    }

    /**
     * Supplies the "type" parameter of trackPickerSortSelect. The key "type" is the same one used
     * by the picker item event, but the two are told apart by event name and id.
     */
    enum class PickerSortType(private val value: String) {
        Newest("newest"),
        Oldest("oldest"),
        Largest("largest");

        fun getValue(): String = value
    }

    /**
     * Gives the optional "reason" of trackPushRequestFinish. The strings come from a getter rather
     * than a constructor argument.
     */
    enum class CleanupPushRequestReason {
        PushDisabled,
        NoUser,
        AutoUploadInProgress,
        AutoUploadStateTimeout,
        SendTimeout,
        SendFailure,
        Exception;

        /**
         * The when covers every constant, so it needs no else branch, and a new constant will not
         * compile until it is given a string here.
         */
        val value: String
            get() = when (this) {
                PushDisabled -> "push_disabled"
                NoUser -> "no_user"
                AutoUploadInProgress -> "auto_upload_in_progress"
                AutoUploadStateTimeout -> "auto_upload_state_timeout"
                SendTimeout -> "send_timeout"
                SendFailure -> "send_failure"
                Exception -> "exception"
            }
    }

    /**
     * The only parameter of trackPushZeroData; Other groups every cause except the disabled
     * feature.
     */
    enum class CleanupPushZeroDataReason {
        CleanupFeatureDisabled,
        Other;

        fun getValue(): String = when (this) {
            CleanupFeatureDisabled -> "cleanup_feature_disabled"
            Other -> "other"
        }
    }

    /**
     * The required "status" of trackPushRequestFinish; it can be paired with a
     * CleanupPushRequestReason to explain a Failure, Timeout or Skipped outcome.
     */
    enum class CleanupPushRequestStatus {
        Success,
        Failure,
        Timeout,
        Skipped;

        fun getValue(): String = when (this) {
            Success -> "success"
            Failure -> "failure"
            Timeout -> "timeout"
            Skipped -> "skipped"
        }
    }

    /**
     * The value is a public property, read directly as "photo_gallery_access" in
     * trackOpenWithGalleryAccess, unlike the getter functions of the other enums.
     */
    enum class GalleryAccess(val value: String) {
        Full(value = "full"),
        Partial(value = "partial"),
        None(value = "none")
    }

    /**
     * The trash screen's cleanup banner was shown. None of this app's events names that show, so
     * nothing is reported.
     */
    @JvmStatic
    @Suppress("UNUSED_PARAMETER")
    fun onBannerShown(withInfo: Boolean) = Unit

    /**
     * This is the form used by every event without parameters: namedWithDefaults takes only the
     * name, and setParams is never called in the radar block.
     */
    @JvmStatic
    fun trackEmptyStateShow() {
        val packet = namedWithDefaults("event_clean_up_space_empty_state_show")
        specifyAs(packet, RadarVisitor::class) {
            setType("clean_up_space")
            setIds("empty_state_show")
        }.reportPacket()
    }

    /**
     * The status is sent exactly as the caller gives it. Both values become strings, so a duration
     * of 42 seconds is sent as "42".
     */
    @JvmStatic
    fun trackCloudFileSync(status: String, durationSec: Long) {
        val params = buildMap {
            put("status", status)
            put("duration_sec", durationSec.toString())
        }

        val packet = namedWithParams("event_clean_up_space_cloud_sync", params)

        specifyAs(packet, RadarVisitor::class) {
            setType("clean_up_space")
            setIds("cloud_file_sync")
            setParams(params)
        }.reportPacket()
    }

    /**
     * When errorLog is null, the "error_log" key is left out of the map altogether rather than
     * sent empty, so a successful sync carries only "status".
     */
    @JvmStatic
    fun trackDeviceStorageSync(status: String, errorLog: String?) {
        val params = buildMap {
            put("status", status)
            if (errorLog != null) put("error_log", errorLog)
        }

        val packet = namedWithParams("event_clean_up_space_device_storage_sync", params)

        specifyAs(packet, RadarVisitor::class) {
            setType("clean_up_space")
            setIds("device_storage_sync")
            setParams(params)
        }.reportPacket()
    }

    /**
     * Each nullable argument adds its key only when it is non-null. For example, status "ok", 3
     * seconds, 12 files and null bytes and error give the map status, duration_sec=3 and
     * available_files_to_clean_count=12.
     */
    @JvmStatic
    fun trackDeviceCleanerDataCacheRefresh(
        status: String,
        durationSec: Long,
        availableFilesToCleanCount: Int?,
        availableBytesToClean: Long?,
        error: String?
    ) {
        // buildMap keeps insertion order, so the parameters stay in the order written here in both
        // the packet and the radar call.
        val params = buildMap {
            put("status", status)
            put("duration_sec", durationSec.toString())
            if (availableFilesToCleanCount != null) {
                put("available_files_to_clean_count", availableFilesToCleanCount.toString())
            }
            if (availableBytesToClean != null) {
                put("available_bytes_to_clean", availableBytesToClean.toString())
            }
            if (error != null) {
                put("error", error)
            }
        }

        val packet = namedWithParams("event_clean_up_space_device_cleaner_data_cache_refresh", params)

        specifyAs(packet, RadarVisitor::class) {
            setType("clean_up_space")
            setIds("device_cleaner_data_cache_refresh")
            setParams(params)
        }.reportPacket()
    }

    @JvmStatic
    fun trackAutoUploadStart() {
        val packet = namedWithDefaults("event_clean_up_space_autoupload_start")
        specifyAs(packet, RadarVisitor::class) {
            setType("clean_up_space")
            setIds("autoupload_start")
        }.reportPacket()
    }

    @JvmStatic
    fun trackAutoUploadCancel() {
        val packet = namedWithDefaults("event_clean_up_space_autoupload_cancel")
        specifyAs(packet, RadarVisitor::class) {
            setType("clean_up_space")
            setIds("autoupload_cancel")
        }.reportPacket()
    }

    @JvmStatic
    fun trackPermissionShow() {
        val packet = namedWithDefaults("event_clean_up_space_permission_show")
        specifyAs(packet, RadarVisitor::class) {
            setType("clean_up_space")
            setIds("permission_show")
        }.reportPacket()
    }

    @JvmStatic
    fun trackPermissionAllow() {
        val packet = namedWithDefaults("event_clean_up_space_permission_allow")
        specifyAs(packet, RadarVisitor::class) {
            setType("clean_up_space")
            setIds("permission_allow")
        }.reportPacket()
    }

    @JvmStatic
    fun trackPermissionClose() {
        val packet = namedWithDefaults("event_clean_up_space_permission_close")
        specifyAs(packet, RadarVisitor::class) {
            setType("clean_up_space")
            setIds("permission_close")
        }.reportPacket()
    }

    @JvmStatic
    fun trackClose() {
        val packet = namedWithDefaults("event_clean_up_space_close")
        specifyAs(packet, RadarVisitor::class) {
            setType("clean_up_space")
            setIds("close")
        }.reportPacket()
    }

    /**
     * The parameter map is built once and given to namedWithParams and setParams, so both carry
     * the same "type".
     */
    @JvmStatic
    fun trackPickerItemClick(type: PickerItemType) {
        val params = buildMap {
            put("type", type.getValue())
        }

        val packet = namedWithParams("event_clean_up_space_picker_item_click", params)

        specifyAs(packet, RadarVisitor::class) {
            setType("clean_up_space")
            setIds("picker_item_click")
            setParams(params)
        }.reportPacket()
    }

    @JvmStatic
    fun trackWidgetVideoClick() {
        val packet = namedWithDefaults("event_clean_up_space_widget_video_click")
        specifyAs(packet, RadarVisitor::class) {
            setType("clean_up_space")
            setIds("widget_video_click")
        }.reportPacket()
    }

    /**
     * The Boolean is sent as the text "true" or "false". The photo widget event below follows the
     * same form under its own name and id.
     */
    @JvmStatic
    fun trackWidgetVideoShow(pickerEnabled: Boolean) {
        val params = buildMap {
            put("picker_enabled", pickerEnabled.toString())
        }

        val packet = namedWithParams("event_clean_up_space_widget_video_show", params)

        specifyAs(packet, RadarVisitor::class) {
            setType("clean_up_space")
            setIds("widget_video_show")
            setParams(params)
        }.reportPacket()
    }

    @JvmStatic
    fun trackWidgetPhotoClick() {
        val packet = namedWithDefaults("event_clean_up_space_widget_photo_click")
        specifyAs(packet, RadarVisitor::class) {
            setType("clean_up_space")
            setIds("widget_photo_click")
        }.reportPacket()
    }

    @JvmStatic
    fun trackWidgetPhotoShow(pickerEnabled: Boolean) {
        val params = buildMap {
            put("picker_enabled", pickerEnabled.toString())
        }

        val packet = namedWithParams("event_clean_up_space_widget_photo_show", params)

        specifyAs(packet, RadarVisitor::class) {
            setType("clean_up_space")
            setIds("widget_photo_show")
            setParams(params)
        }.reportPacket()
    }

    @JvmStatic
    fun trackPickerSelectAllClick() {
        val packet = namedWithDefaults("event_clean_up_space_picker_select_all_click")
        specifyAs(packet, RadarVisitor::class) {
            setType("clean_up_space")
            setIds("picker_select_all_click")
        }.reportPacket()
    }

    @JvmStatic
    fun trackPickerResetClick() {
        val packet = namedWithDefaults("event_clean_up_space_picker_reset_click")
        specifyAs(packet, RadarVisitor::class) {
            setType("clean_up_space")
            setIds("picker_reset_click")
        }.reportPacket()
    }

    @JvmStatic
    fun trackPickerSortClick() {
        val packet = namedWithDefaults("event_clean_up_space_picker_sort_click")
        specifyAs(packet, RadarVisitor::class) {
            setType("clean_up_space")
            setIds("picker_sort_click")
        }.reportPacket()
    }

    @JvmStatic
    fun trackPickerSortSelect(sortType: PickerSortType) {
        val params = buildMap {
            put("type", sortType.getValue())
        }

        val packet = namedWithParams("event_clean_up_space_picker_sort_select", params)

        specifyAs(packet, RadarVisitor::class) {
            setType("clean_up_space")
            setIds("picker_sort_select")
            setParams(params)
        }.reportPacket()
    }

    /**
     * The event name ends in "navigate" while the radar id is "external_navigation"; both
     * spellings identify the same report.
     */
    @JvmStatic
    fun trackExternalNavigation(type: ExternalNavigation) {
        val params = buildMap {
            put("button", type.getButtonName())
        }

        val packet = namedWithParams("event_clean_up_space_navigate", params)

        specifyAs(packet, RadarVisitor::class) {
            setType("clean_up_space")
            setIds("external_navigation")
            setParams(params)
        }.reportPacket()
    }

    /**
     * This shares the event name "event_clean_up_space_open" and the id "open" with
     * trackOpenAfterCleanup. Only the "status" value tells the cases apart: "on_clean_up_progress"
     * or "autoupload_off" here, "on_clean_up_done" there.
     */
    @JvmStatic
    fun trackOpenWithGalleryAccess(isAutoUploadOn: Boolean, galleryAccess: GalleryAccess, source: String) {
        val status = if (isAutoUploadOn) {
            "on_clean_up_progress"
        } else {
            "autoupload_off"
        }

        val params = buildMap {
            put("status", status)
            put("photo_gallery_access", galleryAccess.value)
            put("source", source)
        }

        val packet = namedWithParams("event_clean_up_space_open", params)

        specifyAs(packet, RadarVisitor::class) {
            setType("clean_up_space")
            setIds("open")
            setParams(params)
        }.reportPacket()
    }

    /**
     * The status is fixed to "on_clean_up_done", and the counts describe the finished clean-up
     * instead of gallery access.
     */
    @JvmStatic
    fun trackOpenAfterCleanup(countFiles: Int, filesSizeInBytes: Long?, source: String) {
        val params = buildMap {
            put("status", "on_clean_up_done")
            put("size_files", filesSizeInBytes.toString())
            put("count_files", countFiles.toString())
            put("source", source)
        }

        val packet = namedWithParams("event_clean_up_space_open", params)

        specifyAs(packet, RadarVisitor::class) {
            setType("clean_up_space")
            setIds("open")
            setParams(params)
        }.reportPacket()
    }

    /**
     * Unlike most methods here, this one always sends every key: a null deleted count or size
     * becomes an empty string instead of a missing key.
     */
    @JvmStatic
    fun trackCleanupStart(
        totalPhotoCount: Int,
        totalVideoCount: Int,
        totalSize: Long?,
        deletedPhotoCount: Int?,
        deletedVideoCount: Int?,
        deletedTotalSize: Long?,
        source: String,
    ) {
        // A derived total: 3 photos and 2 videos are sent as count_files "5", next to the separate
        // photo and video counts.
        val countFiles = totalPhotoCount + totalVideoCount
        val params = buildMap {
            put("total_photo_count", totalPhotoCount.toString())
            put("total_video_count", totalVideoCount.toString())
            put("deleted_photo_count", deletedPhotoCount?.toString() ?: "")
            put("deleted_video_count", deletedVideoCount?.toString() ?: "")
            put("deleted_total_size", deletedTotalSize?.toString() ?: "")
            put("size_files", totalSize?.toString() ?: "")
            put("count_files", countFiles.toString())
            put("source", source)
        }
        val packet = namedWithParams("event_clean_up_space_start", params)

        specifyAs(packet, RadarVisitor::class) {
            setType("clean_up_space")
            setIds("start")
            setParams(params)
        }.reportPacket()
    }

    /**
     * The picker's start event, in the picker's terms: [cleanedFilesCount] and [videoFilesCount]
     * are the photos and videos of the loaded content, [cleanedSize] their bytes, [imagesSize] and
     * [videoSize] the numbers of images and videos in the delete request, and [cleanSize] the bytes
     * it frees.
     */
    @JvmStatic
    fun trackCleanupStart(
        cleanedFilesCount: Int,
        videoFilesCount: Int,
        cleanedSize: Long,
        videoSize: Int,
        imagesSize: Int,
        cleanSize: Long?,
        sourceName: String,
    ) {
        // The named arguments are what select the general overload. A positional call with these
        // argument types would resolve to this non-null overload itself, because it is the more
        // specific match, and would call itself again.
        trackCleanupStart(
            totalPhotoCount = cleanedFilesCount,
            totalVideoCount = videoFilesCount,
            totalSize = cleanedSize,
            deletedPhotoCount = imagesSize,
            deletedVideoCount = videoSize,
            deletedTotalSize = cleanSize,
            source = sourceName,
        )
    }

    /**
     * The freed bytes and file count go under the keys "deleted_sized_files" and
     * "deleted_count_files", with the source that started the clean-up.
     */
    @JvmStatic
    fun trackCleanupDone(source: String, deletedSizedFiles: Long, deletedCountFiles: Int) {
        val params = buildMap {
            put("source", source)
            put("deleted_sized_files", deletedSizedFiles.toString())
            put("deleted_count_files", deletedCountFiles.toString())
        }
        val packet = namedWithParams("event_clean_up_space_done", params)

        specifyAs(packet, RadarVisitor::class) {
            setType("clean_up_space")
            setIds("done")
            setParams(params)
        }.reportPacket()
    }

    /**
     * The event has no parameters, so it does not say why the clean-up failed.
     */
    @JvmStatic
    fun trackFailed() {
        val packet = namedWithDefaults("event_clean_up_space_failed")
        specifyAs(packet, RadarVisitor::class) {
            setType("clean_up_space")
            setIds("failed")
        }.reportPacket()
    }

    /**
     * Reports how many candidates prefiltering saw and how many it discarded during processing.
     * trackPrefilteredOnSync sends the same two keys under a different event and id.
     */
    @JvmStatic
    fun trackPrefilteredOnProcessing(candidatesCount: Int, discardedCount: Int) {
        val params = buildMap {
            put("candidates", candidatesCount.toString())
            put("discarded", discardedCount.toString())
        }

        val packet = namedWithParams("event_clean_up_space_prefiltered_on_processing", params)

        specifyAs(packet, RadarVisitor::class) {
            setType("clean_up_space")
            setIds("prefiltered_on_processing")
            setParams(params)
        }.reportPacket()
    }

    @JvmStatic
    fun trackPrefilteredOnSync(candidatesCount: Int, discardedCount: Int) {
        val params = buildMap {
            put("candidates", candidatesCount.toString())
            put("discarded", discardedCount.toString())
        }

        val packet = namedWithParams("event_clean_up_space_prefiltered_on_sync", params)

        specifyAs(packet, RadarVisitor::class) {
            setType("clean_up_space")
            setIds("prefiltered_on_sync")
            setParams(params)
        }.reportPacket()
    }

    /**
     * Only the simple class name of the throwable is sent, for example "IOException"; its message
     * and stack trace are not included. "rejected" is the count the caller passes in.
     */
    @JvmStatic
    fun trackExceptionAndReject(cause: Throwable, rejected: Int) {
        val params = buildMap {
            put("cause", cause::class.java.simpleName)
            put("rejected", rejected.toString())
        }

        val packet = namedWithParams("event_clean_up_space_exception_and_reject", params)

        specifyAs(packet, RadarVisitor::class) {
            setType("clean_up_space")
            setIds("exception_and_reject")
            setParams(params)
        }.reportPacket()
    }

    @JvmStatic
    fun trackManualUpload() {
        val packet = namedWithDefaults("event_clean_up_space_manual_upload")
        specifyAs(packet, RadarVisitor::class) {
            setType("clean_up_space")
            setIds("manual_upload")
        }.reportPacket()
    }

    /**
     * All four values are always sent; snapshotRefreshed becomes "true" or "false".
     */
    @JvmStatic
    fun trackManualUploadPresenceRevoked(revokedCount: Int, confirmedCount: Int, totalCount: Int, snapshotRefreshed: Boolean) {
        val params = buildMap {
            put("revoked_count", revokedCount.toString())
            put("confirmed_count", confirmedCount.toString())
            put("total_count", totalCount.toString())
            put("snapshot_refreshed", snapshotRefreshed.toString())
        }

        val packet = namedWithParams("event_clean_up_space_manual_upload_presence_revoked", params)

        specifyAs(packet, RadarVisitor::class) {
            setType("clean_up_space")
            setIds("manual_upload_presence_revoked")
            setParams(params)
        }.reportPacket()
    }

    /**
     * As in trackDeviceStorageSync, "error" is added only when it is non-null, while status and
     * duration are always present.
     */
    @JvmStatic
    fun trackManualUploadSync(status: String, durationSec: Long, error: String?) {
        val params = buildMap {
            put("status", status)
            put("duration_sec", durationSec.toString())
            if (error != null) {
                put("error", error)
            }
        }

        val packet = namedWithParams("event_clean_up_space_manual_upload_sync", params)

        specifyAs(packet, RadarVisitor::class) {
            setType("clean_up_space")
            setIds("manual_upload_sync")
            setParams(params)
        }.reportPacket()
    }

    @JvmStatic
    fun trackCancelClick() {
        val packet = namedWithDefaults("event_clean_up_space_cancel_click")
        specifyAs(packet, RadarVisitor::class) {
            setType("clean_up_space")
            setIds("cancel_click")
        }.reportPacket()
    }

    /**
     * The event carries a single "reason" key, taken from CleanupPushZeroDataReason.getValue().
     */
    @JvmStatic
    fun trackPushZeroData(reason: CleanupPushZeroDataReason) {
        val params = buildMap {
            put("reason", reason.getValue())
        }

        val packet = namedWithParams("event_clean_up_space_push_zero_data", params)

        specifyAs(packet, RadarVisitor::class) {
            setType("clean_up_space")
            setIds("push_zero_data")
            setParams(params)
        }.reportPacket()
    }

    /**
     * Sends the attempt number and the retry limit exactly as given. The matching finish call
     * takes the same two values, so start and finish reports for one attempt can be paired.
     */
    @JvmStatic
    fun trackPushRequestStart(attempt: Int, maxRetryAttempts: Int) {
        val params = buildMap {
            put("attempt", attempt.toString())
            put("max_retry_attempts", maxRetryAttempts.toString())
        }

        val packet = namedWithParams("event_clean_up_space_push_request_start", params)

        specifyAs(packet, RadarVisitor::class) {
            setType("clean_up_space")
            setIds("push_request_start")
            setParams(params)
        }.reportPacket()
    }

    @JvmStatic
    fun trackPushRequestFinish(
        status: CleanupPushRequestStatus,
        reason: CleanupPushRequestReason? = null,
        attempt: Int,
        maxRetryAttempts: Int,
    ) {
        val params = buildMap {
            put("status", status.getValue())
            put("attempt", attempt.toString())
            put("max_retry_attempts", maxRetryAttempts.toString())
            // "reason" is left out on a null reason, which is the usual case when the status is
            // Success.
            if (reason != null) {
                put("reason", reason.value)
            }
        }

        val packet = namedWithParams("event_clean_up_space_push_request_finish", params)

        specifyAs(packet, RadarVisitor::class) {
            setType("clean_up_space")
            setIds("push_request_finish")
            setParams(params)
        }.reportPacket()
    }
}
