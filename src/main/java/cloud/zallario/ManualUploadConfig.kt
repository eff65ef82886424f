/*
 * Manual-upload feature settings whose defaults keep cleanup and sync off, with a larger backfill
 * budget when charging (480 s) than on battery (90 s).
 */
package cloud.zallario

data class ManualUploadConfig(
    val isCleanupEnabled: Boolean = false,
    val isSyncEnabled: Boolean = false,
    val syncPeriodHours: Int = 2,
    val backfillIntervalMinutes: Int = 60,
    val backfillBudgetChargingSeconds: Int = 480,
    val backfillBudgetBatterySeconds: Int = 90,
    val backfillBatteryPeriodHours: Int = 6,
    val verificationTtlHours: Int = 72,
)
