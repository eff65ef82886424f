package cloud.zallario

/**
 * Конфигурация push-запуска Native Cleanup.
 *
 * По умолчанию функция выключена.
 */
data class GarreRelPushConfig(
    val isEnabled: Boolean = false,
    val throttleHours: Int = 24,
    val autoUploadRetryBackoffMinutes: Int = 20,
    val launchDelaySeconds: Int = 15,
    val maxRetryAttempts: Int = 5,
    val collectDataTimeoutMs: Long = 10_000L,
)
