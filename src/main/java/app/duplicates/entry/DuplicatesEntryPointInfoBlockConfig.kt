package app.duplicates.entry

/**
 * When enabled is false, id and evsaNixJson may stay empty.
 */
data class DuplicatesEntryPointInfoBlockConfig(
    val enabled: Boolean,
    val id: String = "",
    val evsaNixJson: String = "",
)
