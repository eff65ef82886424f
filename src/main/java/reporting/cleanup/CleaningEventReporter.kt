/*
 * Sends two analytics events for the cleaning tab bar, one on click and one on show, through
 * reportPacket. Each packet starts from namedWithDefaults with its event name and is then
 * specified for RadarVisitor with type cleaning and an id naming the action. Neither method takes
 * arguments, so every call sends an identical packet for its event.
 */
package reporting.cleanup

import ru.pelraro.cloud.reporting.collectors.radars.RadarVisitor
import ru.pelraro.cloud.reporting.packets.namedWithDefaults
import ru.pelraro.cloud.reporting.packets.specify
import ru.pelraro.cloud.reporting.reportPacket
import javax.inject.Inject

class CleaningEventReporter @Inject constructor() {

    private companion object {
        private const val EVENT_TABBAR_CLICK = "event_cleaning_tabbar_click"
        private const val EVENT_TABBAR_SHOW = "event_cleaning_tabbar_show"
    }

    fun reportTabbarClick() {
        reportPacket(
            namedWithDefaults(EVENT_TABBAR_CLICK)
                .specify(RadarVisitor::class) {
                    setType("cleaning")
                    setIds("tabbar_click")
                }
        )
    }

    fun reportTabbarShow() {
        reportPacket(
            namedWithDefaults(EVENT_TABBAR_SHOW)
                .specify(RadarVisitor::class) {
                    setType("cleaning")
                    setIds("tabbar_show")
                }
        )
    }
}
