/*
 * Sends two named analytics events for backend calls made while improving a photo: a plain success
 * event, and an error event that carries the failure message under the MSG parameter key. Each
 * call reports immediately through ReportDsl.
 */
package team.vk.cloud.ai.photo.improving.impl.data.source.remote

import ru.pelraro.cloud.reporting.packets.ReportDsl
import ru.pelraro.cloud.reporting.report

internal class AiPhotoImprovingAnalytics {
    fun reportSuccess() {
        ReportDsl.named(AI_PHOTO_IMPROVING_BACKEND_CALL_SUCCESS).report()
    }

    fun reportError(message: String) {
        ReportDsl.namedWithParams(
            name = AI_PHOTO_IMPROVING_BACKEND_CALL_ERROR,
            params = mapOf(PARAM_MSG_KEY to message),
        ).report()
    }

    companion object {
        private const val AI_PHOTO_IMPROVING_BACKEND_CALL_SUCCESS = "event_ai_photo_improving_backend_call_success"
        private const val AI_PHOTO_IMPROVING_BACKEND_CALL_ERROR = "event_ai_photo_improving_backend_call_error"
        private const val PARAM_MSG_KEY = "MSG"
    }
}
