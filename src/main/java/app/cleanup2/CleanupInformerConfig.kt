package app.cleanup2

/**
 * Defaults give a disabled informer with a 5 percent threshold, 500 MB and 3 days.
 */
data class CleanupInformerConfig(
    /** Настройка из конфига. */
    val enabled: Boolean = false,

    /** Порог свободного места в процентах. */
    val freeSpaceThresholdPercent: Int = 5,

    /** Порог размера для очистки (в мегабайтах). */
    val cleanupSizeThresholdMb: Int = 500,

    /** Через сколько дней показывать информер снова после закрытия. */
    val reshowCooldownDays: Int = 3,
)
