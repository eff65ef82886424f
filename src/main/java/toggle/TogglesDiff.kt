/*
 * Wraps the list of updated toggles, held as strings.
 */
package toggle

internal data class TogglesDiff(
    val updatedToggles: List<String>
)
