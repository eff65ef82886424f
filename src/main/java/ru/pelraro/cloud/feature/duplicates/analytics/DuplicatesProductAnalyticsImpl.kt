/*
 * Reports the duplicates feature's product events. Each method builds a named packet of string
 * parameters and hands it to reportPacket. A RadarVisitor specification adds a type and ids pair
 * to each packet. Several methods share one event name and differ only in their fixed name
 * parameter. The methods hold no state of their own, so they can be called in any order.
 */
package ru.pelraro.cloud.feature.duplicates.analytics

import ru.pelraro.cloud.analytics.NavigationAnalytics
import ru.pelraro.cloud.reporting.collectors.radars.RadarVisitor
import ru.pelraro.cloud.reporting.packets.namedWithPairs
import ru.pelraro.cloud.reporting.packets.namedWithParams
import ru.pelraro.cloud.reporting.packets.specify
import ru.pelraro.cloud.reporting.reportPacket
import team.vk.cloud.duplicates.impl.api.DuplicatesProductAnalytics
import team.vk.cloud.vpn.detect.api.data.VpnRepository

class DuplicatesProductAnalyticsImpl(
    private val vpnRepository: VpnRepository
) : DuplicatesProductAnalytics {
    /**
     * Two events are sent, in this order: the navigation event first, then the duplicates menu
     * open event with source, count and reason.
     */
    override fun sendDuplicatesShown(source: String, count: Int, reason: String) {
        // The literal 2 is passed to the navigation analytics exactly as it is written here.
        NavigationAnalytics.openAlbumSection(vpnRepository, "duplicates", 2)
        reportPacket(
            namedWithPairs(
                "event_menu_duplicates_open",
                "source_duplicates" to source,
                "count" to count.toString(),
                "reason" to reason,
            ).specify(RadarVisitor::class) {
                // The radar gets type and ids separately from the event name, for example type
                // "menu_duplicates" and ids "open".
                setType("menu_duplicates")
                setIds("open")
            }
        )
    }

    /**
     * Both counts are sent as decimal strings, for example 4 groups and 9 files give "4" and "9".
     */
    override fun sendButtonClick(buttonType: String, duplicatesGroupsCount: Int, duplicatesCount: Int) {
        reportPacket(
            namedWithPairs(
                "event_duplicates_button_click",
                "type_button" to buttonType,
                "groups_count" to duplicatesGroupsCount.toString(),
                "count_files" to duplicatesCount.toString(),
            ).specify(RadarVisitor::class) {
                setType("duplicates")
                setIds("button_click")
            }
        )
    }


    /**
     * Sends the show event of the splashscreen alert with the single-delete alert name. It uses
     * the same event name that sendScreenClosed uses.
     */
    override fun sendScreenOpened() {
        reportPacket(
            namedWithPairs(
                "event_splashscreen_alert_show",
                "name" to "mnz_delete_duplicates_single",
                "place" to "duplicates",
                "source" to "delete_duplicates",
            ).specify(RadarVisitor::class) {
                setType("splashscreen_alert")
                setIds("show")
            }
        )
    }

    /**
     * Despite its name, this sends the alert click event for the single-delete alert and carries
     * the button name.
     */
    override fun sendPaywallButtonShown(buttonName: String) {
        reportPacket(
            namedWithPairs(
                "event_splashscreen_alert_click",
                "name" to "mnz_delete_duplicates_single",
                "name_button" to buttonName,
                "place" to "duplicates",
                "source" to "delete_duplicates",
            ).specify(RadarVisitor::class) {
                setType("splashscreen_alert")
                setIds("click")
            }
        )
    }

    /**
     * Sends a show event, not a close event, and uses the mass-delete alert name. The radar type
     * and ids match sendScreenOpened.
     */
    override fun sendScreenClosed() {
        reportPacket(
            namedWithPairs(
                "event_splashscreen_alert_show",
                "name" to "mnz_delete_duplicates_mass",
                "place" to "duplicates",
                "source" to "delete_duplicates",
            ).specify(RadarVisitor::class) {
                setType("splashscreen_alert")
                setIds("show")
            }
        )
    }

    /**
     * Optional counts need a map instead of fixed pairs. Each count is added only when it is
     * non-null.
     */
    override fun sendPaywallMassButtonClick(
        buttonName: String,
        duplicatesGroupsCount: Int?,
        duplicatesCount: Int?
    ) {
        reportPacket(
            namedWithParams(
                "event_splashscreen_alert_click",
                buildMap {
                    put("name", "mnz_delete_duplicates_mass")
                    put("name_button", buttonName)
                    put("place", "duplicates")
                    put("source", "delete_duplicates")
                    // For example, 3 groups and a null file count give groups_count "3" and no
                    // count_files key.
                    duplicatesGroupsCount?.let {
                        put("groups_count", it.toString())
                    }
                    duplicatesCount?.let {
                        put("count_files", it.toString())
                    }
                }
            ).specify(RadarVisitor::class) {
                setType("splashscreen_alert")
                setIds("click")
            }
        )
    }

    /**
     * The group count is always sent. The size and the file count are left out when they are null.
     */
    override fun sendRemoveDialogButtonClick(
        dialogType: String,
        buttonType: String,
        removedDuplicatesGroupsCount: Int,
        removedDuplicatesSizeInBytes: ULong?,
        removedDuplicatesCount: Int?
    ) {
        reportPacket(
            namedWithParams(
                "event_duplicates_modalwindow_delete",
                buildMap {
                    put("type_modalwindow", dialogType)
                    put("type_button", buttonType)
                    put("groups_count", removedDuplicatesGroupsCount.toString())
                    removedDuplicatesSizeInBytes?.let {
                        // The unsigned size prints in plain decimal, for example 1048576 bytes
                        // gives "1048576".
                        put("size_files", it.toString())
                    }
                    removedDuplicatesCount?.let {
                        put("count_files", it.toString())
                    }
                }
            ).specify(RadarVisitor::class) {
                setType("duplicates")
                setIds("modalwindow_delete")
            }
        )
    }
}
