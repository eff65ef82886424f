/*
 * Shows a Compose screen for a story that cannot be found, as a page nested inside a parent
 * fragment. It shares the page bus and viewer view models with that parent. When its own view
 * model is first created, it reads the viewer's state. Selecting a page sends an event to the bus,
 * and closing asks the parent viewer to close.
 */
package ru.pelraro.cloud.stories.ui.pages.nosuchstory

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.ComposeView
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import dagger.hilt.android.AndroidEntryPoint
import dagger.hilt.android.lifecycle.withCreationCallback
import ru.pelraro.cloud.stories.ui.pages.bus.PageBusEvent
import ru.pelraro.cloud.stories.ui.pages.bus.PageBusViewModel
import ru.pelraro.cloud.stories.ui.viewer.StoryViewerFragment
import ru.pelraro.cloud.stories.ui.viewer.StoryViewerViewModel
import ru.pelraro.cloud.stories.ui.viewer.ViewerState
import theme2.AppTheme

@AndroidEntryPoint
class NoSuchStoryFragment : Fragment() {
    /**
     * Scoped to the parent fragment, so this page and its sibling pages share one bus;
     * requireParentFragment throws if the fragment is not nested.
     */
    private val pageBusViewModel: PageBusViewModel by viewModels(
        ownerProducer = { requireParentFragment() }
    )

    private val storyViewerViewModel: StoryViewerViewModel by viewModels(
        ownerProducer = { requireParentFragment() }
    )

    // The view model is created with the story list of the viewer's current success state, if any
    private val noSuchStoryViewModel: NoSuchStoryViewModel by viewModels(
        extrasProducer = {
            defaultViewModelCreationExtras.withCreationCallback<NoSuchStoryViewModel.NoSuchStoryViewModelFactory> { factory ->
                val state = storyViewerViewModel.state.value
                // Any state other than Success passes null, and the state is read only at
                // creation, so later viewer updates do not reach this view model.
                factory.create((state as? ViewerState.Success)?.storyList)
            }
        },
    )

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return ComposeView(requireContext()).apply {
            setContent {
                AppTheme(true) {
                    NoSuchStoryScreen(
                        noSuchStoryViewModel = noSuchStoryViewModel,
                        goToStory = remember(pageBusViewModel) {
                            { page: Int ->
                                pageBusViewModel.sendAction(PageBusEvent.PageSelected(page))
                            }
                        },
                        closeStoryViewer = ::closeStoryViewer,
                    )
                }
            }
        }
    }

    companion object {
        fun newInstance(pageId: Int, data: Bundle?): NoSuchStoryFragment {
            return NoSuchStoryFragment().apply {
                // The page id is put first, so a data bundle holding the same key overwrites it.
                arguments = bundleOf("EXTRA_PARAMS_PAGE_ID" to pageId).apply {
                    if (data != null) putAll(data)
                }
            }
        }
    }

    /**
     * Does nothing when the parent is not a StoryViewerFragment.
     */
    private fun closeStoryViewer() {
        (requireParentFragment() as? StoryViewerFragment)?.closeViewer(StoryViewerFragment.StoryCloseWay.CLOSE_BUTTON)
    }
}
