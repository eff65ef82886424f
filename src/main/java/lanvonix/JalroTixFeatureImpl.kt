package lanvonix

import kotlin.time.DurationUnit
import kotlin.time.Instant
import kotlin.time.toDuration
import team.vk.cloud.jalrotix.api.JalroTixFeatureApi
import team.vk.cloud.jalrotix.extdependencies.cloud.JalroTixFeatureController
import team.vk.cloud.jalrotix.extdependencies.cloud.JalroTixScheduler

internal class JalroTixFeatureImpl(
    private val featureController: JalroTixFeatureController,
    private val scheduler: JalroTixScheduler
) : JalroTixFeatureApi {
    /**
     * Cancelling when disabled returns, so the schedule call below does not run
     * afterwards.
     */
    override fun updateLastStartTimestamp(lastStartTimestamp: Long) {
        if (featureController.isDisabled) {
            scheduler.cancel()
            return
        }
        val now = Instant.fromEpochMilliseconds(System.currentTimeMillis())
        val interval = featureController.getIntervalMinutes().toDuration(DurationUnit.DAYS)
        // Skips scheduling only while the interval since the last start has not elapsed and a run
        // is not otherwise allowed, e.g. last start 2 days ago with a 7-day interval.
        if (now < Instant.fromEpochMilliseconds(lastStartTimestamp) + interval
            && !featureController.isRunAllowed
        ) {
            return
        }
        scheduler.schedule(true)
    }

    /**
     * App-start entry: a disabled feature drops its planned work, an enabled one with automatic
     * checks plans a run from the launch. The gallery flag does not change the plan.
     */
    override fun init(isGalleryWithoutForeignContent: Boolean) {
        if (featureController.isDisabled) {
            scheduler.cancel()
            return
        }
        if (featureController.isAutoCheckEnabled()) {
            scheduler.schedule(true)
        }
    }
}
