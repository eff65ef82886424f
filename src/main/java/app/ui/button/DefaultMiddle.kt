package app.ui.button

/**
 * Описание для центрального блока.
 */
internal data class DefaultMiddle(
    val title: Title? = null,
    val subtitle: Subtitle? = null,
    val extraSubtitle: ExtraSubtitle? = null,
    val overtitle: Overtitle? = null,
    val slot: TextBlock? = null,
    val meta: Meta? = null,
    val firstButton: Button? = null,
    val secondButton: Button? = null,
    val thirdButton: Button? = null
)
