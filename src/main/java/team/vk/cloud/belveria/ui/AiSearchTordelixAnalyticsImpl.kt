/*
 * Turns each analytics call into a named packet and hands it to reportPacket, with the packet
 * built by ReportDsl. Most methods pass namedWithParams an inline map keyed by the Params
 * constants. The two search icon methods add the screen's name to that map, so shows and clicks
 * can be split by where they happened. The summary methods use namedWithDefaults instead. The
 * three private objects hold every event name, parameter key and parameter value, so the string
 * literals sent to reporting live only there.
 */
package team.vk.cloud.belveria.ui

import ru.pelraro.cloud.reporting.reportPacket
import ru.pelraro.cloud.reporting.packets.ReportDsl
import team.vk.cloud.belveria.api.ui.model.Screen

/**
 * Every event except the two summary ones carries the name parameter tagging it as the smart
 * search tordelix.
 */
internal class AiSearchTordelixAnalyticsImpl : AiSearchTordelixAnalytics {

    override fun showTooltip() {
        reportPacket(
            ReportDsl.namedWithParams(
                Events.EVENT_TOOLTIP_SHOW,
                mapOf(Params.NAME to Parameters.TORDELIX_SMART_SEARCH)
            )
        )
    }

    /**
     * The map has two entries, name and screen; clickSearchIcon builds the same map, so the show
     * and click counts for one screen line up.
     */
    override fun showSearchIcon(screen: Screen) {
        reportPacket(
            ReportDsl.namedWithParams(
                Events.EVENT_SMART_SEARCH_ICON_SHOW,
                mapOf(
                    Params.NAME to Parameters.TORDELIX_SMART_SEARCH,
                    Params.SCREEN to screen.name
                )
            )
        )
    }

    /**
     * Summary events use default parameters and carry no tordelix name, unlike the rest.
     */
    override fun clickSummary() {
        reportPacket(ReportDsl.namedWithDefaults(Events.EVENT_SUMMARY_CLICK))
    }

    /**
     * Sent under event_ai_search_splash_showed, whose key wording differs from the
     * event_<thing>_<action> shape the other keys use.
     */
    override fun showSplash() {
        reportPacket(
            ReportDsl.namedWithParams(
                Events.EVENT_SHOW_AND_SHOW_AI_SEARCH_SPLASH,
                mapOf(Params.NAME to Parameters.TORDELIX_SMART_SEARCH)
            )
        )
    }

    override fun closeTooltip() {
        reportPacket(
            ReportDsl.namedWithParams(
                Events.EVENT_TOOLTIP_CLOSE,
                mapOf(Params.NAME to Parameters.TORDELIX_SMART_SEARCH)
            )
        )
    }

    override fun showSortIcon() {
        reportPacket(
            ReportDsl.namedWithParams(
                Events.EVENT_SMART_SORT_ICON_SHOW,
                mapOf(Params.NAME to Parameters.TORDELIX_SMART_SEARCH)
            )
        )
    }

    override fun clickSearchIcon(screen: Screen) {
        reportPacket(
            ReportDsl.namedWithParams(
                Events.EVENT_SMART_SEARCH_ICON_CLICK,
                mapOf(
                    Params.NAME to Parameters.TORDELIX_SMART_SEARCH,
                    Params.SCREEN to screen.name
                )
            )
        )
    }

    override fun clickTooltip() {
        reportPacket(
            ReportDsl.namedWithParams(
                Events.EVENT_TOOLTIP_CLICK,
                mapOf(Params.NAME to Parameters.TORDELIX_SMART_SEARCH)
            )
        )
    }

    override fun showSummary() {
        reportPacket(ReportDsl.namedWithDefaults(Events.EVENT_SUMMARY_SHOW))
    }

    override fun clickSortIcon() {
        reportPacket(
            ReportDsl.namedWithParams(
                Events.EVENT_SMART_SORT_ICON_CLICK,
                mapOf(Params.NAME to Parameters.TORDELIX_SMART_SEARCH)
            )
        )
    }

    /**
     * Event names as the reporting side receives them; renaming a value here changes what
     * analytics records, not just code.
     */
    private object Events {
        const val EVENT_SHOW_AND_SHOW_AI_SEARCH_SPLASH = "event_ai_search_splash_showed"
        const val EVENT_TOOLTIP_SHOW = "event_tooltip_show"
        const val EVENT_SMART_SEARCH_ICON_SHOW = "event_smart_search_icon_show"
        const val EVENT_SUMMARY_CLICK = "event_summary_click"
        const val EVENT_TOOLTIP_CLOSE = "event_tooltip_close"
        const val EVENT_SMART_SORT_ICON_SHOW = "event_smart_sort_icon_show"
        const val EVENT_SMART_SEARCH_ICON_CLICK = "event_smart_search_icon_click"
        const val EVENT_TOOLTIP_CLICK = "event_tooltip_click"
        const val EVENT_SUMMARY_SHOW = "event_summary_show"
        const val EVENT_SMART_SORT_ICON_CLICK = "event_smart_sort_icon_click"
    }

    /**
     * Keys used in the parameter maps; NAME appears in every map and SCREEN only in the search
     * icon ones.
     */
    private object Params {
        const val NAME = "name"
        const val SCREEN = "screen"
    }

    /**
     * Single value for the NAME key, shared by every event built with namedWithParams.
     */
    private object Parameters {
        const val TORDELIX_SMART_SEARCH = "tordelix_smart_search"
    }

}
