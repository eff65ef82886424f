/*
 * One-off effects from the page counter: PageUpdated carries a page number, total pages and
 * locator; Idle carries nothing.
 */
package team.vk.viewer.epub.reader.pagecount.base

import org.readium.r2.shared.publication.Locator
import team.vk.cloud.core.arch.viewmodel.UiEvent

sealed class PageCountEffect : UiEvent {

    class PageUpdated(
        val pageNumber: Int,
        val totalPages: Int,
        val locator: Locator,
    ) : PageCountEffect()

    object Idle : PageCountEffect()
}
