/*
 * Shows a tablet dialog with call-to-action controls for the story at the index passed through its
 * arguments, and draws them with Compose. The view models share their scope with the parent
 * fragment, and the page bus shares its scope with that fragment's activity, so this dialog and
 * the host viewer see the same state. On opening it resets and loads the CTA model. On closing it
 * resumes the viewer if it is paused and notifies the parent, which must be a HistoryFragment.
 */
package ru.pelraro.cloud.stories.ui.story_viewer.ctas

import android.content.DialogInterface
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.viewModels
import events.PageEvent
import kotlin.collections.r_2
import ru.pelraro.cloud.stories.data.network.models.StoryItemDTO
import ru.pelraro.cloud.stories.ui.StoryViewModel
import ru.pelraro.cloud.stories.ui.pages.HistoryFragment
import ru.pelraro.cloud.stories.ui.pages.bus.PageBusViewModel
import ru.pelraro.cloud.stories.ui.story_viewer.StoryViewerViewModel
import ru.pelraro.cloud.stories.ui.utils.StoryUiEvent
import ru.pelraro.cloud.uikit.compose.theme.CloudTheme
import state.LoadState
import styles.StoriesStyles

class CtaStoriesTabletDialog : DialogFragment() {
    /**
     * Scoped to the activity, so events posted here reach every fragment of that activity that
     * uses the same bus.
     */
    private val pageBusModel: PageBusViewModel by viewModels(ownerProducer = { requireParentFragment().requireActivity() })
    private val storyModel: StoryViewModel by viewModels(ownerProducer = { requireParentFragment() })
    private val storyViewerModel: StoryViewerViewModel by viewModels(ownerProducer = { requireParentFragment() })
    private val ctaModel: CtaStoriesViewModel by viewModels(ownerProducer = { requireParentFragment() })

    companion object {
        // The index is stored under "current_index" and read back in onCreateView, where
        // requireArguments throws if the dialog was not built through this method.
        fun create(currentIndex: Int) = CtaStoriesTabletDialog().apply {
            arguments = bundleOf("current_index" to currentIndex)
        }
    }

    /**
     * Only Reload is handled, and it reloads the viewer behind the dialog.
     */
    private fun onStoryUiEventHandler(event: StoryUiEvent) {
        when (event) {
            is StoryUiEvent.Reload -> storyViewerModel.reload()
        }
    }

    override fun getTheme(): Int = StoriesStyles.ctaDialogTheme

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // The viewer resumes only if it is paused, so a viewer that is already playing is left
        // alone.
        if (storyViewerModel.isPaused()) {
            storyViewerModel.resume()
        }
        (requireParentFragment() as HistoryFragment).onCtasClosed()
    }

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        if (storyViewerModel.isPaused()) {
            storyViewerModel.resume()
        }
        (requireParentFragment() as HistoryFragment).onCtasClosed()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The state is reset before observing, and the story is loaded only when it is not already
        // Loaded, so a loaded story is reused.
        ctaModel.resetState()
        ctaModel.observeChanges()
        if (ctaModel.storyStateFlow.value !is LoadState.Loaded) {
            ctaModel.loadStory()
        }

        val argsIndex = requireArguments().getInt("current_index")
        ctaModel.setCurrentIndex(argsIndex)
        // Bound to the view lifecycle, so the observer is removed when the dialog's view is
        // destroyed.
        storyViewerModel.uiEvents.observe(viewLifecycleOwner, ::onStoryUiEventHandler)

        return ComposeView(requireContext()).apply {
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                CloudTheme {
                    Ctas(
                        currentIndex = argsIndex,
                        ctaModel = ctaModel,
                        isTablet = true,
                        onStoryAlreadyLiked = { setStoryFavorite(false) },
                        onStoryCanBeLiked = { setStoryFavorite(true) },
                        onFavoriteClick = { onFavoriteClick(argsIndex) },
                        onDeleteClick = ::deleteCurrentStory,
                        onCloseCtas = { dismiss() }
                    )
                }
            }
        }
    }

    private fun deleteCurrentStory() {
        // With a next item, the dialog posts StoryDeleted and closes. Otherwise it fetches the
        // current story, casts it to RichStoryItem for the parent to show, and closes after that.
        ctaModel.deleteStory { hasNextItem ->
            if (hasNextItem) {
                pageBusModel.post(PageEvent.StoryDeleted)
                dismiss()
            } else {
                storyModel.requestCurrentStory { storyItemDTO ->
                    (requireParentFragment() as HistoryFragment).showStory(storyItemDTO as StoryItemDTO.RichStoryItem)
                    dismiss()
                }
            }
        }
    }

    private fun onFavoriteClick(currentVisibleItem: Int) {
        // The viewer is updated only when the toggled item matches the index at opening. For
        // example, opened at 2 and toggled at 3 leaves the viewer unchanged.
        ctaModel.toggleFavorite(toggleCallback = { currentItem, isFavorite ->
            if (currentVisibleItem == currentItem) {
                storyViewerModel.setFavorite(isFavorite)
            }
        }) {
            // Runs as the trailing lambda and refreshes the story model once the toggle completes.
            storyModel.refresh(true, false)
        }
    }

    private fun setStoryFavorite(addStory: Boolean) {
        // The story must already be loaded, because data!! throws while it is missing.
        val storyItem = ctaModel.storyStateFlow.value.data!!
        val storyOptions = ctaModel.storyOptions.value

        // True opens the add dialog and false opens the remove dialog, both on the parent's
        // fragment manager.
        if (addStory) {
            storyViewerModel.showAddDialog(
                parentFragmentManager,
                r_2.K0(storyItem.header.content, storyOptions)
            )
        } else {
            storyViewerModel.showRemoveDialog(
                parentFragmentManager,
                r_2.K0(storyItem.header.content, storyOptions)
            )
        }
    }

    override fun onResume() {
        super.onResume()

        // Runs on every resume to size the window to its content and make its background fully
        // transparent.
        dialog!!.window!!.run {
            val params = attributes
            params.width = WindowManager.LayoutParams.WRAP_CONTENT
            params.height = WindowManager.LayoutParams.WRAP_CONTENT
            attributes = params
            setBackgroundDrawable(ColorDrawable(0))
        }
    }
}
