package promo.entry

/**
 * What a migration promo entry point shows: its icon (null means the bundled one), the URL it
 * opens and an optional delay before it appears.
 */
data class TelegramMigrationEntryPointParams(
    val iconUrl: String?,
    val url: String,
    val delayInMilliseconds: Long?,
)
