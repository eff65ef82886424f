/*
 * Sends prompt screen analytics events through reportPacket, with one method per user action.
 * Three methods send a fixed event name with default parameters. The suggestion click also
 * attaches the chosen suggestion text under the "Suggestion" key.
 */
package team.vk.cloud.ai.image.generation.impl.presentation.screen.prompt.analytics

import ru.pelraro.cloud.reporting.packets.namedWithDefaults
import ru.pelraro.cloud.reporting.packets.namedWithParams
import ru.pelraro.cloud.reporting.reportPacket

/**
 * Analytics tracker for [PromptScreen].
 */
class PromptScreenAnalytics {

    fun trackPromptWindowShow() {
        reportPacket(namedWithDefaults("event_prompt_window_show"))
    }

    fun trackChooseStyleClick() {
        reportPacket(namedWithDefaults("event_prompt_choose_style_click"))
    }

    fun trackGenerateImageClick() {
        reportPacket(namedWithDefaults("event_generate_image_gen_click"))
    }

    /**
     * The suggestion string is passed unchanged as the only parameter value. It is not trimmed or
     * length-checked here.
     */
    fun trackSuggestionClick(suggestion: String) {
        reportPacket(
            namedWithParams(
                name = "event_prompt_tab_sugg_click",
                params = mapOf(
                    "Suggestion" to suggestion
                )
            )
        )
    }

    private companion object

}
