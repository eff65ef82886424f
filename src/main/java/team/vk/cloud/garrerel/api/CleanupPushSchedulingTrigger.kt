package team.vk.cloud.garrerel.api

/**
 * Events that can request cleanup-push rescheduling.
 */
public enum class CleanupPushSchedulingTrigger {
    /**
     * Adding a constant forces every exhaustive `when` over this enum to handle it.
     */
    APP_START,
    USER_CHANGED,
}
