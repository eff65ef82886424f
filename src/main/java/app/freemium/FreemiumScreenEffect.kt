package app.freemium

/**
 * One-off actions of the generation-limit screen: leave it, or open the deep link that lets the
 * user try the paid option.
 */
sealed interface FreemiumScreenEffect {

    /** Leave the screen. */
    data object ItemsAdded : FreemiumScreenEffect

    /** Open the deep link [text]. */
    data class TryClick(val text: String) : FreemiumScreenEffect

    companion object {
        val Close: FreemiumScreenEffect get() = ItemsAdded

        fun OpenDeeplink(deeplink: String): FreemiumScreenEffect = TryClick(deeplink)
    }
}
