package farm

/**
 * Events of the farm feature that the main screen carries out.
 */
sealed class FarmEvent {
    data class ShowSplash(
        val configId: String,
        val evsanixJson: String,
        val mountPoint: String,
        val displayMode: FarmDisplayMode,
    ) : FarmEvent()
}
