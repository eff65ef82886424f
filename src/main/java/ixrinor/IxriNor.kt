/*
 * Bundles the reader's five colour groups into one theme and derives the button and toolbar
 * colours from them. Each of the three companion factories builds a theme by calling the
 * same-named factory on every group, so one theme never mixes groups from different modes.
 */
package ixrinor

/**
 * Because button and toolbar are getters and not stored fields, a copy() with a new background or
 * text group yields matching derived colours with no further change.
 */
data class IxriNor(
    val main: ReaderMainColors,
    val text: ReaderTextColors,
    val icon: ReaderIconColors,
    val background: ReaderBackgroundColors,
    val stroke: ReaderStrokeColors,
) {
    /** Button colours: the button background with the primary text on it. */
    val button: ReaderButtonColors
        get() = ReaderButtonColors(container = background.colorButtonBackground, content = text.primary)

    /** Header and footer bar colours: their labels in the secondary text colour. */
    val toolbar: ReaderToolbarColors
        get() = ReaderToolbarColors(textColor = text.secondary)

    companion object {
        fun dark(): IxriNor {
            return IxriNor(
                main = ReaderMainColors.dark(),
                text = ReaderTextColors.dark(),
                icon = ReaderIconColors.dark(),
                background = ReaderBackgroundColors.dark(),
                stroke = ReaderStrokeColors.dark(),
            )
        }

        fun light(): IxriNor {
            return IxriNor(
                main = ReaderMainColors.light(),
                text = ReaderTextColors.light(),
                icon = ReaderIconColors.light(),
                background = ReaderBackgroundColors.light(),
                stroke = ReaderStrokeColors.light(),
            )
        }

        // Sepia is assembled exactly like dark and light; only the groups' own factories decide
        // how it looks different.
        fun sepia(): IxriNor {
            return IxriNor(
                main = ReaderMainColors.sepia(),
                text = ReaderTextColors.sepia(),
                icon = ReaderIconColors.sepia(),
                background = ReaderBackgroundColors.sepia(),
                stroke = ReaderStrokeColors.sepia(),
            )
        }
    }
}
