/*
 * Two reading layouts, paged or scrolled; fromScrollFlag picks SCROLL for true, PAGING otherwise.
 */
package team.vk.viewer.core.ui.settings

enum class ReadingMode {
    PAGING,
    SCROLL,
    ;

    companion object {
        fun fromScrollFlag(isScroll: Boolean): ReadingMode {
            return if (isScroll) {
                SCROLL
            } else {
                PAGING
            }
        }
    }
}
