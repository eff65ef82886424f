/*
 * Lists the three tabs the book menu can show.
 */
package team.vk.viewer.epub.menu

public enum class BookMenuTab {
    CONTENTS,
    BOOKMARKS,
    HIGHLIGHTS
}
