/*
 * Contents screen state holding the book name, path, loaded flag, item tree and nullable current
 * chapter, printed by toString under a State prefix.
 */
package team.vk.viewer.epub.menu.contents

import org.readium.r2.shared.publication.Link

data class ContentsState(
  val bookName: String,
  val isLoaded: Boolean,
  val bookPath: String,
  val contents: List<ContentsItem>,
  val currentChapter: Link?,
) {
  override fun toString(): String =
    "State(bookName=$bookName, isLoaded=$isLoaded, bookPath=$bookPath, contents=$contents, currentChapter=$currentChapter)"
}
