/*
 * Reports one analytics event named public_save_to_device with default parameters; JvmStatic lets
 * Java callers skip INSTANCE.
 */
package ru.pelraro.cloud.ui.deeplink

import ru.pelraro.cloud.reporting.PulseAnalytics
import ru.pelraro.cloud.reporting.packets.ReportDsl

object PublicSaveAnalytics {
    @JvmStatic
    fun reportPublicSaveToDevice() {
        PulseAnalytics.report(
            ReportDsl.namedWithDefaults(
                name = "public_save_to_device",
            )
        )
    }
}
