/*
 * Sends analytics for the image-generation loading screen: each of the three methods reports one
 * packet, built by namedWithDefaults from a fixed event name, and no state is kept between calls.
 */
package team.vk.cloud.ai.image.generation.impl.presentation.screen.loading.analytics

import ru.pelraro.cloud.reporting.packets.namedWithDefaults
import ru.pelraro.cloud.reporting.reportPacket

internal class LoadingScreenAnalytics {

    fun trackWindowShow() {
        reportPacket(
            namedWithDefaults(
                name = "event_loader_image_gen_window_show",
            )
        )
    }

    /**
     * Passes the event name positionally, unlike trackWindowShow, to the same builder.
     */
    fun trackStopAfterProposalClick() {
        reportPacket(
            namedWithDefaults(
                "event_loader_stop_image_gen_after_proposal_click",
            )
        )
    }

    fun trackStopClick() {
        reportPacket(
            namedWithDefaults(
                "event_loader_stop_image_gen_click",
            )
        )
    }
}
