/*
 * Sends analytics events for the awesomes screens through Analytics.sendEvent. Every call uses the
 * category "awesomes", an action group and a label, and some add a fourth value naming where the
 * action happened. Four events are one-shot: the grid-middle, grid-hidden and grid-full
 * transitions and the photo switch. Each of these has its own flag, so repeated calls send nothing
 * until resetFlags() clears all four together. All other methods send on every call, and because
 * the flags live in this singleton object, every caller in the process shares them.
 */
package ru.pelraro.cloud.ui.awesomes.analytics

import ru.pelraro.cloud.analytics.Analytics

object AwesomesAnalytics {

    enum class AwesomesSource {
        TAPE,
        GRID,
        VIEWER
    }

    // One-shot events are sent at most once until resetFlags() is called
    private var gridHiddenSent = false
    private var gridMiddleSent = false
    private var switchPhotoSent = false
    private var gridFullSent = false

    /**
     * Clears all four one-shot flags at once; since the flags are private, no single event can be
     * re-armed on its own.
     */
    fun resetFlags() {
        gridHiddenSent = false
        gridMiddleSent = false
        switchPhotoSent = false
        gridFullSent = false
    }

    fun logTransitionToGridMiddle() {
        // Once the flag is true it stays true, so three calls before resetFlags() send one event.
        if (gridMiddleSent) return
        gridMiddleSent = true
        Analytics.sendEvent("awesomes", "transition", "to_grid_middle")
    }

    /**
     * Unlike logTransitionToGridHidden, this button variant has no flag and sends on every call.
     */
    fun logTransitionToGridHiddenFromButton() {
        Analytics.sendEvent("awesomes", "transition", "to_grid_hidden_from_button")
    }

    /**
     * Maps the tape/grid boolean to the lower-case label used by the remove-all, photo-switch and
     * main-photo events; false gives "grid".
     */
    private fun viewModeName(isTape: Boolean): String =
        if (isTape) "tape" else "grid"

    fun logTransitionToGridHidden() {
        if (gridHiddenSent) return
        gridHiddenSent = true
        Analytics.sendEvent("awesomes", "transition", "to_grid_hidden")
    }

    fun logTransitionToGridFull() {
        if (gridFullSent) return
        gridFullSent = true
        Analytics.sendEvent("awesomes", "transition", "to_grid_full")
    }

    fun logStartActionModeFromItem() {
        Analytics.sendEvent("awesomes", "action_mode", "start_from_item")
    }

    fun logStartActionModeFromButton() {
        Analytics.sendEvent("awesomes", "action_mode", "start_from_btn")
    }

    fun logCancelActionMode() {
        Analytics.sendEvent("awesomes", "action_mode", "cancel_from_btn")
    }

    fun logSelectAll() {
        Analytics.sendEvent("awesomes", "action_mode", "select_all")
    }

    /**
     * The source string is passed through unchanged, unlike the operation events, which send an
     * AwesomesSource constant name.
     */
    fun logOpenAwesomes(source: String) {
        Analytics.sendEvent("awesomes", "open", "awesomes", source)
    }

    fun logOpenViewer() {
        Analytics.sendEvent("awesomes", "open", "viewer")
    }

    /**
     * source.name sends the enum constant's name in upper case, so AwesomesSource.TAPE becomes
     * "TAPE", while viewModeName(true) gives "tape".
     */
    fun logFavourite(source: AwesomesSource) {
        Analytics.sendEvent("awesomes", "operations", "favourite", source.name)
    }

    fun logRemove(source: AwesomesSource) {
        Analytics.sendEvent("awesomes", "operations", "remove", source.name)
    }

    fun logRemoveOtherAll(isTape: Boolean) {
        Analytics.sendEvent("awesomes", "operations", "remove_other_all", viewModeName(isTape))
    }

    fun logImageViewerSeriesClick(source: String) {
        Analytics.sendEvent("awesomes", "image_viewer", "click_btn_series", source)
    }

    /**
     * Only the first call's isTape value is reported; a later call with the other mode is dropped
     * until resetFlags().
     */
    fun logSwitchBetweenPhoto(isTape: Boolean) {
        if (switchPhotoSent) return
        switchPhotoSent = true
        Analytics.sendEvent("awesomes", "operations", "switch_between_photo", viewModeName(isTape))
    }


    fun logSendFile(source: AwesomesSource) {
        Analytics.sendEvent("awesomes", "operations", "send_file", source.name)
    }

    fun logShare(source: AwesomesSource) {
        Analytics.sendEvent("awesomes", "operations", "share", source.name)
    }

    fun logSetNewMainPhoto(isTape: Boolean) {
        Analytics.sendEvent("awesomes", "operations", "set_new_main_photo", viewModeName(isTape))
    }
}
