/*
 * Immutable book menu state that holds the contents as Readium links and a nullable current
 * chapter href.
 */
package team.vk.viewer.epub.menu

import org.readium.r2.shared.publication.Link

data class MenuState(
    val isLoaded: Boolean,
    val bookPath: String,
    val contents: List<Link>,
    val currentChapterHref: String?,
)
