/*
 * Turns each search-screen and album action into a fixed event name and forwards it, with the
 * caller's statistics map, to logEventWithMap inherited from BaseAnalytics. Every public method is
 * a one-line wrapper over logTorleVanEvent, so all events share one path and differ only in the
 * name string. Methods marked override fulfil StatisticsEventSender, so callers can depend on that
 * interface. The rest are reached only on the object itself, which is how TorleVanFacade calls
 * them. The object declares no fields, so calls need no set-up and may come in any order.
 */
package ru.pelraro.cloud.feature.search.torlevan

import ru.pelraro.cloud.analytics.BaseAnalytics
import ru.pelraro.cloud.search.di.StatisticsEventSender
import ru.pelraro.cloud.search.di.lowercaseEntries

/**
 * Sends every search analytics event under the event type "torlevan"; the event name strings are
 * what reaches the backend, so renaming one changes the reported event.
 */
object SearchAnalyticsHolder : BaseAnalytics(), StatisticsEventSender {

    /**
     * Shared funnel for every event here: eventType and eventName pass through as given, while
     * params first goes through lowercaseEntries, so a change to how parameters are prepared
     * belongs here and then applies to all events at once.
     */
    private fun logTorleVanEvent(eventType: String, eventName: String, params: Map<String, String>) {
        logEventWithMap(eventType, eventName, params.lowercaseEntries())
    }

    /**
     * Has its own name apart from copy-file, so the two are counted as separate events; the same
     * split exists for delete, rename, move and sharing-save-in-device.
     */
    override fun sendSuccessfulCopyFile(statistics: Map<String, String>) {
        logTorleVanEvent("torlevan", "successful-copy-file", statistics)
    }

    override fun sendOpenFile(statistics: Map<String, String>) {
        logTorleVanEvent("torlevan", "open-file", statistics)
    }

    override fun sendShowEmptyState(statistics: Map<String, String>) {
        logTorleVanEvent("torlevan", "show-empty-state", statistics)
    }

    override fun sendAccessBannersShow(statistics: Map<String, String>) {
        logTorleVanEvent("torlevan", "access-banners-show", statistics)
    }

    /**
     * search-history-open and search-history-show are separate names, as are the
     * search-history-clear and search-history-delete events.
     */
    override fun sendSearchHistoryOpen(statistics: Map<String, String>) {
        logTorleVanEvent("torlevan", "search-history-open", statistics)
    }

    /**
     * A third rename event beside rename-file and successful-rename-file; each of the three
     * reaches the backend under its own name.
     */
    override fun sendNotRenameFile(statistics: Map<String, String>) {
        logTorleVanEvent("torlevan", "not-rename-file", statistics)
    }

    override fun sendSearchHistoryClear(statistics: Map<String, String>) {
        logTorleVanEvent("torlevan", "search-history-clear", statistics)
    }

    override fun sendSearchScreenBlockView(statistics: Map<String, String>) {
        logTorleVanEvent("torlevan", "search-screen-block-view", statistics)
    }

    override fun sendAccessToFileLoad(statistics: Map<String, String>) {
        logTorleVanEvent("torlevan", "access-to-file-load", statistics)
    }

    override fun sendSelectFilesOnTap(statistics: Map<String, String>) {
        logTorleVanEvent("torlevan", "select-files-on-tap", statistics)
    }

    override fun sendAccessBannersClose(statistics: Map<String, String>) {
        logTorleVanEvent("torlevan", "access-banners-close", statistics)
    }

    override fun sendSearchScreenNoInternetShow(statistics: Map<String, String>) {
        logTorleVanEvent("torlevan", "search-screen-no-internet-show", statistics)
    }

    override fun sendFiltersOpen(statistics: Map<String, String>) {
        logTorleVanEvent("torlevan", "filters-open", statistics)
    }

    override fun sendSearchScreenBlockShow(statistics: Map<String, String>) {
        logTorleVanEvent("torlevan", "search-screen-block-show", statistics)
    }

    /**
     * This name carries the cloud-app-analytics- prefix, as do the tooltip-show,
     * search-results-show, screen-snackbar-show, search-request, icon-click, search-screen-show
     * and screen-results-click names; most other names here have no prefix, so copy the exact
     * string when adding a related event.
     */
    override fun sendSearchTooltipClose(statistics: Map<String, String>) {
        logTorleVanEvent("torlevan", "cloud-app-analytics-search-tooltip-close", statistics)
    }

    override fun sendDeleteFile(statistics: Map<String, String>) {
        logTorleVanEvent("torlevan", "delete-file", statistics)
    }

    override fun sendSearchResultsShow(statistics: Map<String, String>) {
        logTorleVanEvent("torlevan", "cloud-app-analytics-search-results-show", statistics)
    }

    override fun sendClickInShowMoreActions(statistics: Map<String, String>) {
        logTorleVanEvent("torlevan", "click-in-show-more-actions", statistics)
    }

    override fun sendSearchScreenSnackbarShow(statistics: Map<String, String>) {
        logTorleVanEvent("torlevan", "cloud-app-analytics-search-screen-snackbar-show", statistics)
    }

    override fun sendSearchHistoryShow(statistics: Map<String, String>) {
        logTorleVanEvent("torlevan", "search-history-show", statistics)
    }

    override fun sendSearchRequest(statistics: Map<String, String>) {
        logTorleVanEvent("torlevan", "cloud-app-analytics-search-request", statistics)
    }

    override fun sendAccessBannersClick(statistics: Map<String, String>) {
        logTorleVanEvent("torlevan", "access-banners-click", statistics)
    }

    override fun sendSharingSaveInDevice(statistics: Map<String, String>) {
        logTorleVanEvent("torlevan", "sharing-save-in-device", statistics)
    }

    override fun sendCancelFilesActions(statistics: Map<String, String>) {
        logTorleVanEvent("torlevan", "cancel-files-actions", statistics)
    }

    override fun sendSuccessfulSharingSaveInDevice(statistics: Map<String, String>) {
        logTorleVanEvent("torlevan", "successful-sharing-save-in-device", statistics)
    }

    override fun sendRenameFile(statistics: Map<String, String>) {
        logTorleVanEvent("torlevan", "rename-file", statistics)
    }

    override fun sendSearchScreenElementClick(statistics: Map<String, String>) {
        logTorleVanEvent("torlevan", "search-screen-element-click", statistics)
    }

    override fun sendSearchObjectScreenShow(statistics: Map<String, String>) {
        logTorleVanEvent("torlevan", "search-object-screen-show", statistics)
    }

    override fun sendSearchTooltipShow(statistics: Map<String, String>) {
        logTorleVanEvent("torlevan", "cloud-app-analytics-search-tooltip-show", statistics)
    }

    override fun sendFiltersClose(statistics: Map<String, String>) {
        logTorleVanEvent("torlevan", "filters-close", statistics)
    }

    override fun sendSuccessfulDeleteFile(statistics: Map<String, String>) {
        logTorleVanEvent("torlevan", "successful-delete-file", statistics)
    }

    override fun sendAccessToMediateka(statistics: Map<String, String>) {
        logTorleVanEvent("torlevan", "access-to-mediateka", statistics)
    }

    override fun sendFiltersApply(statistics: Map<String, String>) {
        logTorleVanEvent("torlevan", "filters-apply", statistics)
    }

    /**
     * Mixes hyphens with an underscore in public_link, and is a different event from the
     * sharing-public_link name sent by sendSharingPublicLink;
     * TorleVanFacade.trackPublicLinkSharing reports through this method.
     */
    override fun sendAndroidSharingPublicLink(statistics: Map<String, String>) {
        logTorleVanEvent("torlevan", "cloud-android-analytics-sharing-public_link", statistics)
    }

    override fun sendSearchScreenBlockClick(statistics: Map<String, String>) {
        logTorleVanEvent("torlevan", "search-screen-block-click", statistics)
    }

    /**
     * Uses an underscore rather than a hyphen, as does search_error below; the string is sent
     * exactly as written.
     */
    override fun sendChangeView(statistics: Map<String, String>) {
        logTorleVanEvent("torlevan", "change_view", statistics)
    }

    override fun sendSelectOffFilesOnTap(statistics: Map<String, String>) {
        logTorleVanEvent("torlevan", "select-off-files-on-tap", statistics)
    }

    override fun sendCopyFile(statistics: Map<String, String>) {
        logTorleVanEvent("torlevan", "copy-file", statistics)
    }

    override fun sendSearchError(statistics: Map<String, String>) {
        logTorleVanEvent("torlevan", "search_error", statistics)
    }

    override fun sendSearchHistoryDelete(statistics: Map<String, String>) {
        logTorleVanEvent("torlevan", "search-history-delete", statistics)
    }

    override fun sendSearchIconClick(statistics: Map<String, String>) {
        logTorleVanEvent("torlevan", "cloud-app-analytics-search-icon-click", statistics)
    }

    override fun sendSearchResultsBlockShow(statistics: Map<String, String>) {
        logTorleVanEvent("torlevan", "search-results-block-show", statistics)
    }

    override fun sendSearchResultsBlockClick(statistics: Map<String, String>) {
        logTorleVanEvent("torlevan", "search-results-block-click", statistics)
    }

    override fun sendSuccessfulRenameFile(statistics: Map<String, String>) {
        logTorleVanEvent("torlevan", "successful-rename-file", statistics)
    }

    override fun sendSearchObjectsScreenShow(statistics: Map<String, String>) {
        logTorleVanEvent("torlevan", "search-objects-screen-show", statistics)
    }

    override fun sendFiltersReset(statistics: Map<String, String>) {
        logTorleVanEvent("torlevan", "filters-reset", statistics)
    }

    override fun sendMoveFile(statistics: Map<String, String>) {
        logTorleVanEvent("torlevan", "move-file", statistics)
    }

    /**
     * Not part of StatisticsEventSender; called from TorleVanFacade for album object events.
     */
    fun sendClickOnSelectObjectPhotos(statistics: Map<String, String>) {
        logTorleVanEvent("torlevan", "click-on-select-object-photos", statistics)
    }

    /**
     * Called on the object directly, not through StatisticsEventSender.
     * TorleVanFacade.trackCopyObjectFiles fills the map with place, entry_point, show_id,
     * type_object, file_name, count_objects and extension. file_name and extension come from a
     * file only when exactly one is passed; with two files, for example, both are the text null.
     */
    fun sendCopyObjectFiles(statistics: Map<String, String>) {
        logTorleVanEvent("torlevan", "copy-object-files", statistics)
    }

    /**
     * TorleVanFacade.trackCreateObjectCollage adds action_place and an object_id, built by
     * SHA1.SHA1toHEXString from the single file's data, to the same parameter set.
     */
    fun sendCreateObjectCollage(statistics: Map<String, String>) {
        logTorleVanEvent("torlevan", "create-object-collage", statistics)
    }

    /**
     * Receives the same parameter set as copy-object-files, from
     * TorleVanFacade.trackDeleteObjectFiles.
     */
    fun sendDeleteObjectFiles(statistics: Map<String, String>) {
        logTorleVanEvent("torlevan", "delete-object-files", statistics)
    }

    /**
     * Separate from cloud-android-analytics-sharing-public_link; both names keep the underscore.
     */
    override fun sendSharingPublicLink(statistics: Map<String, String>) {
        logTorleVanEvent("torlevan", "sharing-public_link", statistics)
    }

    override fun sendSearchScreenShow(statistics: Map<String, String>) {
        logTorleVanEvent("torlevan", "cloud-app-analytics-search-screen-show", statistics)
    }

    fun sendEditObjectCollage(statistics: Map<String, String>) {
        logTorleVanEvent("torlevan", "edit-object-collage", statistics)
    }

    /**
     * Pairs with sendAndroidSharingPublicLink under the cloud-android-analytics- prefix;
     * open_sharing keeps its underscore.
     */
    override fun sendAndroidSharingOpenSharing(statistics: Map<String, String>) {
        logTorleVanEvent("torlevan", "cloud-android-analytics-sharing-open_sharing", statistics)
    }

    override fun sendClickInSelectAll(statistics: Map<String, String>) {
        logTorleVanEvent("torlevan", "click-in-select-all", statistics)
    }

    /**
     * TorleVanFacade.trackSelectObjectPhotos also sends size, mtime and id_file taken from the
     * single selected file; each is the text null when the list does not hold exactly one file.
     */
    fun sendSelectObjectPhotos(statistics: Map<String, String>) {
        logTorleVanEvent("torlevan", "select-object-photos", statistics)
    }

    override fun sendViewFileProperties(statistics: Map<String, String>) {
        logTorleVanEvent("torlevan", "view-file-properties", statistics)
    }

    /**
     * Like edit-object-collage, this event is fed by TorleVanFacade with only place, entry_point
     * and show_id.
     */
    fun sendShareObjectCollage(statistics: Map<String, String>) {
        logTorleVanEvent("torlevan", "share-object-collage", statistics)
    }

    override fun sendSuccessfulMoveFile(statistics: Map<String, String>) {
        logTorleVanEvent("torlevan", "successful-move-file", statistics)
    }

    override fun sendSearchScreenResultsClick(statistics: Map<String, String>) {
        // Another prefixed search-screen name; it is a different event from
        // search-screen-element-click and search-screen-block-click.
        logTorleVanEvent("torlevan", "cloud-app-analytics-search-screen-results-click", statistics)
    }

}
