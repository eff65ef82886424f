package farm

/**
 * How a farm splash is shown: as a bottom sheet or over the whole screen.
 */
sealed class FarmDisplayMode {
    object BottomSheet : FarmDisplayMode()

    object Fullscreen : FarmDisplayMode()
}
