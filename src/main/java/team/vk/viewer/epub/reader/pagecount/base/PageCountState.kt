/*
 * Immutable UI state for page counting: the book path, the contents links, the current chapter and
 * a loaded flag.
 */
package team.vk.viewer.epub.reader.pagecount.base

import org.readium.r2.shared.publication.Link
import team.vk.cloud.core.arch.viewmodel.UiState

data class PageCountState(
    val bookPath: String,
    val contents: List<Link>,
    val currentChapter: Link,
    val isLoaded: Boolean
) : UiState {

    /**
     * The output is labelled State rather than the class name.
     */
    override fun toString(): String =
        "State(bookPath=$bookPath, contents=$contents, currentChapter=$currentChapter, isLoaded=$isLoaded)"
}
