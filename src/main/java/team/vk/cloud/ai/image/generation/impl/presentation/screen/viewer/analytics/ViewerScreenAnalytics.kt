/*
 * Reports user actions on the viewer screen as named analytics packets. Each public method sends
 * one fixed event name through reportPacket, built with namedWithDefaults. The class holds no
 * state, so its methods can be called in any order and any number of times.
 */
package team.vk.cloud.ai.image.generation.impl.presentation.screen.viewer.analytics

import ru.pelraro.cloud.reporting.packets.namedWithDefaults
import ru.pelraro.cloud.reporting.reportPacket

internal class ViewerScreenAnalytics {
    fun trackDownloadClick() {
        reportPacket(namedWithDefaults("event_download_image_gen_click"))
    }

    fun trackRegenerateClick() {
        reportPacket(namedWithDefaults("event_regenerate_image_gen_click"))
    }

    fun trackSaveInCloudClick() {
        reportPacket(namedWithDefaults("event_save_in_cloud_image_gen_click"))
    }

    fun trackShareClick() {
        reportPacket(namedWithDefaults("event_share_image_gen_click"))
    }

    fun trackCompleteShown() {
        reportPacket(namedWithDefaults("event_complete_image_gen_show"))
    }
}
