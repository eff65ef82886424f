/*
 * Hosts a Compose page-count screen and an EPUB navigator child fragment, and connects both to a
 * view model supplied by subclasses. onCreate installs the child fragment factory before calling
 * super.onCreate, so any child fragments that super.onCreate restores are built by it. One lazily
 * created pagination listener passes navigator events to viewModel.sendEvent. A Retry effect
 * resets that listener.
 */
package team.vk.viewer.epub.reader.pagecount.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import kotlinx.coroutines.flow.filterIsInstance
import org.readium.r2.navigator.epub.EpubNavigatorFragment
import rO.EpubReaderThemeWrapper
import rO.FragmentFinder
import team.vk.viewer.epub.reader.ReaderNavigatorFactory
import team.vk.viewer.epub.reader.pagecount.PageCountListener
import team.vk.viewer.epub.reader.pagecount.PageCountScreen

internal abstract class BasePageCountFragment : Fragment() {

  /**
   * This is read in onCreate, so it must be usable before any view exists.
   */
  abstract val viewModel: BasePageCountViewModel

  /**
   * This is lazy so that onCreate and the retry collector in the view share one instance.
   */
  private val paginationListener by lazy { createPaginationListener() }

  private fun createPaginationListener(): PageCountListener {
    return PageCountListener(onEvent = viewModel::sendEvent)
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?,
  ): View = ComposeView(requireContext()).apply {
    val fragmentFinder = FragmentFinder(context, childFragmentManager)
    // Only PageCountEvent effects reach the screen and the retry collector. Other effect types are
    // dropped here.
    val filteredEffects = viewModel.effects.filterIsInstance<PageCountEvent>()
    setContent {
      // Keyed on Unit, this collector starts once when the content enters composition and is
      // cancelled when it leaves.
      LaunchedEffect(Unit) {
        // A retry starts pagination over, so the listener forgets the last page
        filteredEffects.filterIsInstance<PageCountEvent.Retry>().collect {
          paginationListener.reset()
        }
      }
      EpubReaderThemeWrapper(epubManager = viewModel.epubManager) {
        PageCountScreen(
          viewModel = viewModel,
          fragmentProvider = fragmentFinder,
          screenEffects = filteredEffects,
        )
      }
    }
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    val bookData = viewModel.bookData
    if (bookData == null) {
      // Nothing to paginate: install a placeholder factory and remove this fragment
      childFragmentManager.setFragmentFactory(
        EpubNavigatorFragment.y.a(),
      )
      // The fragment removes itself through its parent manager. commit is asynchronous, so the
      // rest of onCreate still runs.
      parentFragmentManager.beginTransaction().apply {
        remove(this@BasePageCountFragment)
        commit()
      }
      // super.onCreate is still required on this early-return path, or the framework throws
      // SuperNotCalledException.
      super.onCreate(savedInstanceState)
      return
    }
    // The shared pagination listener goes into the navigator factory, so the navigator's page
    // changes reach viewModel.sendEvent.
    childFragmentManager.setFragmentFactory(
      ReaderNavigatorFactory.createFragment(
        bookData,
        null,
        null,
        paginationListener,
        viewModel.epubManager,
      ),
    )
    super.onCreate(savedInstanceState)
  }
}
