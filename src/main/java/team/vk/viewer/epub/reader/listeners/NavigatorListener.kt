/*
 * Forwards two navigator callbacks to the view model: b sends OpenHighlight with the page and
 * locator and ignores size, and a sends ShowSearch.
 */
package team.vk.viewer.epub.reader.listeners

import org.readium.r2.navigator.epub.EpubNavigatorFragment
import org.readium.r2.shared.publication.Locator
import team.vk.viewer.epub.reader.ReaderViewModel

internal class NavigatorListener(private val viewModel: ReaderViewModel) :
    EpubNavigatorFragment.e_2 {

    override fun b(page: Int, size: Int, locator: Locator) {
        viewModel.dispatch(ReaderViewModel.ReaderEvent.OpenHighlight(page, locator))
    }

    override fun a() {
        viewModel.dispatch(ReaderViewModel.ReaderEvent.ShowSearch)
    }
}
