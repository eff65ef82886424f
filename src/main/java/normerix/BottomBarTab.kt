/*
 * Pairs a reader bottom-bar tab with its label and icon resource ids and a test tag.
 */
package normerix

import team.vk.viewer.epub.reader.ui.toolbars.ReaderBottomBarTab

internal class BottomBarTab(
    val tab: ReaderBottomBarTab,
    val nameId: Int,
    val iconId: Int,
    val testTag: String
)
