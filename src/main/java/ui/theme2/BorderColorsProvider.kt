package ui.theme2

/**
 * Colours of one theme: resource ids, except where an implementation documents a raw ARGB value.
 */
interface BorderColorsProvider {
    val primaryTextColor: Int
    val secondaryTextColor: Int
    val tertiaryTextColor: Int
    val accentColor: Int
    val linkColor: Int
    val buttonBackgroundColor: Int
    val errorColor: Int
    val backgroundColor: Int
    val surfaceColor: Int
    val scrimColor: Int
    val transparentColor: Int
    val hintColor: Int
    val dividerColor: Int
}
