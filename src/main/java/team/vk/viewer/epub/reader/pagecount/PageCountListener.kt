/*
 * Turns navigator pagination callbacks into PageCountEffect events for onEvent. A loaded page
 * sends Idle, and a page change sends PageUpdated. The last reported page is remembered so repeats
 * are dropped, and reset clears that memory.
 */
package team.vk.viewer.epub.reader.pagecount

import org.readium.r2.navigator.epub.EpubNavigatorFragment
import org.readium.r2.shared.publication.Locator
import team.vk.viewer.epub.reader.pagecount.base.PageCountEffect

class PageCountListener(
  private val onEvent: (PageCountEffect) -> Unit,
) : EpubNavigatorFragment.PaginationListener {

  /**
   * Both fields start out unset, so the first change after construction or reset is compared
   * against nothing real.
   */
  private var lastPageIndex = -1
  private var lastHref: String? = null

  override fun onPageLoaded() {
    onEvent(PageCountEffect.Idle)
  }

  override fun onPageChanged(pageIndex: Int, totalPages: Int, locator: Locator) {
    // Ignore repeated notifications for the same page of the same resource
    if (lastPageIndex == pageIndex && lastHref == locator.f()) return
    lastPageIndex = pageIndex
    lastHref = locator.f()
    onEvent(PageCountEffect.PageUpdated(
      pageNumber = pageIndex,
      totalPages = totalPages,
      locator = locator,
    ))
  }

  /**
   * This is called when a retry restarts pagination, so that a page matching the last one reported
   * is sent again.
   */
  fun reset() {
    lastHref = null
    lastPageIndex = -1
  }
}
