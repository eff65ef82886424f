/*
 * Sends analytics packets for the too-large-file alert: shown, buy click, and cancel or close
 * click. Each public method builds a named event whose name parameter is chosen by ScreenType and
 * whose source parameter is the NavigationSource value, then passes it to reportPacket. The
 * private when-mappings are expressions, so adding a ScreenType stops compilation until every
 * mapping covers it.
 */
package largefile.analytics

import ru.pelraro.cloud.reporting.packets.ReportDsl
import ru.pelraro.cloud.reporting.reportPacket
import team.vk.cloud.upload.largefileupload.api.navigation.NavigationSource
import team.vk.cloud.upload.largefileupload.ui.presentation.model.TooLargeFailedFilesContract.State.ScreenType

object TooLargeFailedFilesAnalytics {
    @JvmStatic
    fun reportBuyClick(source: NavigationSource, screenType: ScreenType) {
        reportPacket(
            ReportDsl.namedWithParams(
                "event_splashscreen_alert_click",
                mapOf(
                    "name" to getBuyName(screenType),
                    "source" to source.value
                )
            )
        )
    }

    @JvmStatic
    fun reportAlertClick(source: NavigationSource, screenType: ScreenType) {
        // The event name depends on the screen type, unlike the fixed names used by the buy and
        // shown reports.
        reportPacket(
            ReportDsl.namedWithParams(
                getClickEventName(screenType),
                mapOf(
                    "name" to getCancelName(screenType),
                    "source" to source.value
                )
            )
        )
    }

    @JvmStatic
    fun reportAlertShown(source: NavigationSource, screenType: ScreenType) {
        reportPacket(
            ReportDsl.namedWithParams(
                "event_splashscreen_alert_show",
                mapOf(
                    "name" to getScreenName(screenType),
                    "source" to source.value
                )
            )
        )
    }

    private fun getBuyName(screenType: ScreenType): String {
        return when (screenType) {
            ScreenType.DEFAULT -> "file_over_2gb_buy"
            ScreenType.BOTTOM_SHEET -> "mnz_file_over_1gb"
            ScreenType.FAMILY_TRIAL -> "file_over_2gb_family_unlimited_trial_buy"
            ScreenType.FAMILY_FREEMIUM -> "file_over_2gb_family_unlimited_hard_freemium_buy"
        }
    }

    private fun getCancelName(screenType: ScreenType): String {
        return when (screenType) {
            ScreenType.DEFAULT -> "file_over_2gb_cancel"
            // BOTTOM_SHEET uses one name for buy, cancel and shown, so for that screen only the
            // event name separates a buy click from a close.
            ScreenType.BOTTOM_SHEET -> "mnz_file_over_1gb"
            ScreenType.FAMILY_TRIAL -> "file_over_2gb_family_unlimited_trial_cancel"
            ScreenType.FAMILY_FREEMIUM -> "file_over_2gb_family_unlimited_hard_freemium_cancel"
        }
    }

    private fun getScreenName(screenType: ScreenType): String {
        return when (screenType) {
            ScreenType.DEFAULT -> "file_over_2gb"
            ScreenType.BOTTOM_SHEET -> "mnz_file_over_1gb"
            ScreenType.FAMILY_TRIAL -> "file_over_2gb_family_unlimited_trial"
            ScreenType.FAMILY_FREEMIUM -> "file_over_2gb_family_unlimited_hard_freemium"
        }
    }

    /**
     * Only BOTTOM_SHEET maps to the close event. For example, reportAlertClick(source,
     * FAMILY_TRIAL) sends event_splashscreen_alert_click with the name
     * file_over_2gb_family_unlimited_trial_cancel.
     */
    private fun getClickEventName(screenType: ScreenType): String {
        return when (screenType) {
            ScreenType.DEFAULT,
            ScreenType.FAMILY_TRIAL,
            ScreenType.FAMILY_FREEMIUM -> "event_splashscreen_alert_click"

            ScreenType.BOTTOM_SHEET -> "event_splashscreen_alert_close"
        }
    }
}
