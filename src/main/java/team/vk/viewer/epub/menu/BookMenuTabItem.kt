/*
 * Pairs a menu tab with its title resource id and a test tag.
 */
package team.vk.viewer.epub.menu

public class BookMenuTabItem(
    public val tab: BookMenuTab,
    public val titleRes: Int,
    public val testTag: String)
