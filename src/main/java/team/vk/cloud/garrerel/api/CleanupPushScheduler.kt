package team.vk.cloud.garrerel.api

/**
 * External-facing scheduler SPI for cleanup push work.
 */
public interface CleanupPushScheduler {
    /** Schedules cleanup push work for the given trigger. */
    public fun schedule(trigger: CleanupPushSchedulingTrigger)
}
