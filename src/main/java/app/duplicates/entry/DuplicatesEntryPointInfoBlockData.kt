/*
 * Pairs an entry-point info block config with a count.
 */
package app.duplicates.entry

data class DuplicatesEntryPointInfoBlockData(
    val config: DuplicatesEntryPointInfoBlockConfig,
    val count: Int,
)
