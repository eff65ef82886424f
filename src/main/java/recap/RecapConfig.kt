/*
 * Recap settings: enabled flag, URL, story entry point, forced first entry, year.
 */
package recap

data class RecapConfig(
    val enabled: Boolean = false,
    val url: String = "",
    val storyEntryPoint: Boolean = false,
    val forceOnFirstEntry: Boolean = false,
    val year: Int = 2026,
)
