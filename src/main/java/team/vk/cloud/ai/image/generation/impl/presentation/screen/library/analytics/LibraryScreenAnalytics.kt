/*
 * Sends analytics for the library image-generation screen: each method reports one packet built by
 * namedWithDefaults from a fixed event name, and the class holds no state.
 */
package team.vk.cloud.ai.image.generation.impl.presentation.screen.library.analytics

import javax.inject.Inject
import ru.pelraro.cloud.reporting.packets.namedWithDefaults
import ru.pelraro.cloud.reporting.reportPacket

/**
 * The constructor takes nothing, so injection needs no bindings.
 */
internal class LibraryScreenAnalytics @Inject constructor() {

    fun trackGenerateClick() {
        reportPacket(
            namedWithDefaults(
                name = "event_generate_library_image_gen_click",
            )
        )
    }

    fun trackWindowShow() {
        reportPacket(
            namedWithDefaults(
                name = "event_library_image_gen_window_show",
            )
        )
    }
}
