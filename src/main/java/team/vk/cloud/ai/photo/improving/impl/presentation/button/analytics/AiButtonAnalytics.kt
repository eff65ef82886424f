/*
 * Reports analytics events for the photo improving button. Click and show events carry one
 * view_place parameter, set to "public" when isPublic is true and "file" otherwise. The tooltip
 * show event carries only the packet's default parameters.
 */
package team.vk.cloud.ai.photo.improving.impl.presentation.button.analytics

import ru.pelraro.cloud.reporting.packets.DefaultPacket
import ru.pelraro.cloud.reporting.reportPacket

class AiButtonAnalytics {

    fun trackClick(isPublic: Boolean) {
        reportPacket(DefaultPacket.namedWithParams(EVENT_CLICK, mapOf(VIEW_PLACE to if (isPublic) VALUE_PUBLIC else VALUE_FILE)))
    }

    fun trackShow(isPublic: Boolean) {
        reportPacket(DefaultPacket.namedWithParams(EVENT_SHOW, mapOf(VIEW_PLACE to if (isPublic) VALUE_PUBLIC else VALUE_FILE)))
    }

    fun trackTooltipShow() {
        // Unlike the button events, this event has no view_place, so it is reported the same way
        // from either place.
        reportPacket(DefaultPacket.namedWithDefaults(EVENT_TOOLTIP_SHOW))
    }

    private companion object {
        const val EVENT_CLICK = "event_improve_button_click"
        const val EVENT_SHOW = "event_improve_button_show"
        const val EVENT_TOOLTIP_SHOW = "event_improve_tooltip_show"
        const val VIEW_PLACE = "view_place"

        const val VALUE_PUBLIC = "public"
        const val VALUE_FILE = "file"
    }
}
