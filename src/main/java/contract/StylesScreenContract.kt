package contract

/** One style card of the styles screen: the style's id, shown title and preview image URL. */
data class StyleItem(val id: String, val title: String, val imageUrl: String)

/** The styles in rows, grouped as the config groups them. */
data class StylesScreenState(val styles: List<List<StyleItem>>)

sealed interface StylesScreenEvent {
    data class StyleClickEvent(val item: StyleItem) : StylesScreenEvent
    data object BackClickEvent : StylesScreenEvent
}

sealed interface StylesScreenEffect {
    /** A null style id means the screen is left without picking a style. */
    data class OpenStyleEffect(val styleId: String?) : StylesScreenEffect
}
