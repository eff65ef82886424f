package team.vk.viewer.epub.reader.ui.toolbars

/**
 * The tabs of the reader's bottom bar.
 */
enum class ReaderBottomBarTab {
    CONTENTS,
    SEARCH,
    SETTINGS,
    MORE,
}
