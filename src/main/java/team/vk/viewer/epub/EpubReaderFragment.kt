/*
 * Hosts the EPUB reader: a Compose view draws the reading screen, and child fragments come from a
 * factory built from the view model's cached book. onCreate installs that factory on the child
 * fragment manager before calling super.onCreate, so child fragments restored from saved state are
 * also built by it. With no cached book, it installs a dummy navigator factory and removes itself.
 * While a book is open, the window stays awake from onCreate until onDestroy.
 */
package team.vk.viewer.epub

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.viewModels
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterIsInstance
import org.readium.r2.navigator.epub.EpubNavigatorFragment
import org.readium.r2.shared.ExperimentalReadiumApi
import app.fragments.ChainedFragmentFactory
import rO.EpubReaderThemeWrapper
import rO.FragmentFinder
import team.vk.viewer.epub.reader.ReaderViewModel
import team.vk.viewer.epub.reader.EpubReaderViewModelImpl
import team.vk.viewer.epub.reader.ReaderNavigatorFactory
import team.vk.viewer.epub.reader.listeners.EpubFragmentTouchListener
import team.vk.viewer.epub.reader.listeners.NavigatorListener
import team.vk.viewer.epub.reader.pagecount.PageCountFragmentFactory
import team.vk.viewer.epub.reader.ui.EpubReadingScreenDestination
import team.vk.viewer.epub.reader.ui.ExpandableDescriptionImpl

class EpubReaderFragment : HiltInjectableFragment() {

    private val viewModel by viewModels<EpubReaderViewModelImpl>()

    /**
     * Built on first use and reused on later recompositions; it forwards to viewModel.dispatch.
     */
    private val actionModeCallback: ExpandableDescriptionImpl by lazy { createActionModeCallback(this) }

    private fun createActionModeCallback(fragment: EpubReaderFragment): ExpandableDescriptionImpl {
        return ExpandableDescriptionImpl(fragment.viewModel::dispatch)
    }

    @Composable
    private fun renderContent(
        fragment: EpubReaderFragment,
        finder: FragmentFinder,
        flow: Flow<ReaderViewModel.ReaderAction.ReaderIntent>,
    ) {
        // Wraps the screen in a theme taken from the view model's epubManager.
        EpubReaderThemeWrapper(fragment.viewModel.epubManager) { renderScreen(fragment, finder, flow) }
    }

    @Composable
    private fun renderScreen(
        fragment: EpubReaderFragment,
        finder: FragmentFinder,
        flow: Flow<ReaderViewModel.ReaderAction.ReaderIntent>,
    ) {
        EpubReadingScreenDestination(
            fragment.viewModel,
            finder,
            flow,
            fragment.actionModeCallback,
            fragment.viewModel.isPaginated,
        )
    }

    @OptIn(ExperimentalReadiumApi::class)
    override fun onCreate(savedInstanceState: Bundle?) {
        val cache = viewModel.cachedBook
        // A null cache means no book to open.
        if (cache == null) {
            // No book is loaded: use a dummy factory and remove this fragment
            childFragmentManager.fragmentFactory = EpubNavigatorFragment.createDummyFactory()
            this.parentFragmentManager.beginTransaction().remove(this).commit()
            // Returns before adding the keep-screen-on flag, so onDestroy's clearFlags has nothing
            // set to remove.
            super.onCreate(savedInstanceState)
            return
        }

        // Combines the page-count factory for the book path with the navigator factory, which
        // opens at the cached initial locator and gets touch, navigation and selection handlers
        // that report to the view model.
        val factory = ChainedFragmentFactory(
            PageCountFragmentFactory(
                cache.bookPath,
            ),
            ReaderNavigatorFactory.createFragment(
                cache,
                cache.initialLocator,
                EpubFragmentTouchListener(requireActivity(), viewModel),
                NavigatorListener(viewModel),
                viewModel.epubManager,
                ExpandableDescriptionImpl(viewModel::dispatch),
            ),
        )

        childFragmentManager.fragmentFactory = factory

        // Must follow the factory assignment; the other order would let restored children use the
        // default factory.
        super.onCreate(savedInstanceState)

        // Skipped silently if the fragment has no activity yet.
        activity?.window?.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        return ComposeView(requireContext()).apply {
            val finder = FragmentFinder(context, childFragmentManager)
            // Only ReaderIntent events reach the screen; all other event types are dropped here.
            val flow = viewModel.events.filterIsInstance<ReaderViewModel.ReaderAction.ReaderIntent>()
            setContent { renderContent(this@EpubReaderFragment, finder, flow) }
        }
    }

    override fun onDestroy() {
        // Undoes the flag added in onCreate before the fragment goes away.
        activity?.window?.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        super.onDestroy()
    }
}
