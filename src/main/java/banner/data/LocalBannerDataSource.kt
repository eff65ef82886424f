/*
 * Decides from locally stored show times whether a banner may appear again, and records new show
 * times through the shared dependencies object.
 */
package banner.data

import java.util.Calendar
import java.util.Date

import team.vk.cloud.pellavex.cloud.integration.PellaVexDependencies
import team.vk.cloud.pellavex.sdk.data.PellaVexLocalDataSource

internal class LocalBannerDataSource(
    private val dependencies: PellaVexDependencies,
) : PellaVexLocalDataSource {

    // Сбрасывается после первой проверки с известным временем показа
    @Volatile
    private var isCheckPending = true

    /**
     * Returns true when no show time is stored, or when the period has passed. For a show at noon
     * on day 1 with a period of 7, it returns true only after noon on day 8. The flag is cleared
     * only on the dated path, so every later call returns false.
     */
    override fun isShownWithinPeriod(pellaVexId: String, periodInDays: Int): Boolean {
        if (!isCheckPending) return false
        val lastShownTime = dependencies.getLastShowedTimeById(pellaVexId) ?: return true
        val currentTime = Date()
        val calendar = Calendar.getInstance().apply {
            time = lastShownTime
            add(Calendar.DAY_OF_YEAR, periodInDays)
        }
        isCheckPending = false
        return currentTime.after(calendar.time)
    }

    override fun saveLastShowedTime(pellaVexId: String, showTime: Date) {
        dependencies.saveLastShowedTime(pellaVexId, showTime)
    }
}
