/*
 * Events the page-count screen can raise: dismissal, choosing a chapter by its link, and retrying.
 */
package team.vk.viewer.epub.reader.pagecount.base

import org.readium.r2.shared.publication.Link
import team.vk.cloud.core.arch.viewmodel.UiEffect

sealed class PageCountEvent : UiEffect {

    object Dismissed : PageCountEvent()

    class ChapterSelected(val chapter: Link) : PageCountEvent()

    object Retry : PageCountEvent()
}
