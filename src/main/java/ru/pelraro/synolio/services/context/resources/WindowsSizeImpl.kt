/*
 * Immutable value implementation of WindowSize that checks both size classes when it is
 * constructed.
 */
package ru.pelraro.synolio.services.context.resources

internal data class WindowsSizeImpl(
    override val widthType: Int,
    override val heightType: Int,
    override val width: Int,
    override val height: Int
) : WindowSize {
    init {
        // Both size classes must be one of the WINDOW_SIZE_* values
        val allowedTypes = setOf(
            WINDOW_SIZE_UNKNOWN,
            WINDOW_SIZE_COMPACT,
            WINDOW_SIZE_MEDIUM,
            WINDOW_SIZE_LARGE,
            WINDOW_SIZE_EXTRA_LARGE
        )
        // require throws IllegalArgumentException; for example, 15 lies between MEDIUM and LARGE
        // and is rejected. Width and height are not checked.
        require(widthType in allowedTypes)
        require(heightType in allowedTypes)
    }

}
