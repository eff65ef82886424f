/*
 * Reports analytics events for the photo improvement viewer. Each method builds a packet with a
 * fixed event name through named or namedWithParams and sends it at once with report(). Methods
 * that take isPublic also attach a "view_place" parameter. The class holds no state, so its
 * methods can be called in any order and any number of times.
 */
package team.vk.cloud.ai.photo.improving.impl.presentation.viewer.analytics

import ru.pelraro.cloud.reporting.packets.named
import ru.pelraro.cloud.reporting.packets.namedWithParams
import ru.pelraro.cloud.reporting.report

/**
 * Each call reports exactly one event. Callers decide when a click or a display counts, so calling
 * a method twice reports the event twice.
 */
class ViewerScreenAnalytics {

    fun trackCancelButtonClick() {
        named("event_improve_cancel_btn_click").report()
    }

    fun trackModalCancelButtonClick() {
        named("event_improve_modal_cancel_btn_click").report()
    }

    fun trackModalCrossIconClick() {
        named("event_improve_modal_cross_icon_click").report()
    }

    fun trackModalDontCancelButtonClick() {
        named("event_improve_modal_dont_cancel_btn_click").report()
    }

    /**
     * This records that the cancel modal was displayed. It is separate from the clicks inside the
     * modal, so shows can be compared with cancel and don't-cancel choices.
     */
    fun trackCancelModalShown() {
        named("event_improve_cancel_modal_show").report()
    }

    fun trackCompareButtonClick() {
        named("event_improve_compare_btn_click").report()
    }

    /**
     * The isPublic flag maps to "public" when true and to "file" when false. For example,
     * trackDeleteButtonClick(true) reports event_improve_delete_btn_click with view_place=public.
     * The other isPublic methods build their parameter the same way.
     */
    fun trackDeleteButtonClick(isPublic: Boolean) {
        namedWithParams(
            "event_improve_delete_btn_click",
            mapOf("view_place" to if (isPublic) "public" else "file")
        ).report()
    }

    fun trackDownloadImprovedButtonClick(isPublic: Boolean) {
        namedWithParams(
            "event_improve_download_improved_btn_click",
            mapOf("view_place" to if (isPublic) "public" else "file")
        ).report()
    }

    fun trackInfoButtonClick() {
        named("event_improve_info_btn_click").report()
    }

    fun trackSaveBothButtonClick(isPublic: Boolean) {
        namedWithParams(
            "event_improve_save_both_btn_click",
            mapOf("view_place" to if (isPublic) "public" else "file")
        ).report()
    }

    fun trackSaveButtonClick(isPublic: Boolean) {
        namedWithParams(
            "event_improve_save_btn_click",
            mapOf("view_place" to if (isPublic) "public" else "file")
        ).report()
    }

    fun trackModalDontSaveButtonClick(isPublic: Boolean) {
        namedWithParams(
            "event_improve_modal_dont_save_btn_click",
            mapOf("view_place" to if (isPublic) "public" else "file")
        ).report()
    }

    fun trackModalSaveButtonClick(isPublic: Boolean) {
        namedWithParams(
            "event_improve_modal_save_btn_click",
            mapOf("view_place" to if (isPublic) "public" else "file")
        ).report()
    }

    fun trackSaveModalShown(isPublic: Boolean) {
        namedWithParams(
            "event_improve_save_modal_show",
            mapOf("view_place" to if (isPublic) "public" else "file")
        ).report()
    }

    fun trackSaveImprovedButtonClick(isPublic: Boolean) {
        namedWithParams(
            "event_improve_save_improved_btn_click",
            mapOf("view_place" to if (isPublic) "public" else "file")
        ).report()
    }

    /**
     * Unlike the other events here, this event name has no improve prefix. The view_place value is
     * still chosen from isPublic.
     */
    fun trackShareClick(isPublic: Boolean) {
        namedWithParams(
            "event_share_click",
            mapOf("view_place" to if (isPublic) "public" else "file")
        ).report()
    }

    fun trackViewerScreenShown() {
        named("event_improve_viewer_screen_show").report()
    }

    /**
     * The companion object is private and has no members.
     */
    private companion object
}
