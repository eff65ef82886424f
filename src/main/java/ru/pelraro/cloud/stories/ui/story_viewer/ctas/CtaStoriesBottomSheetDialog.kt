/*
 * Shows a bottom sheet of call-to-action buttons (edit, share, favorite, delete, close) for one
 * story, rendered with Compose. It shares state with its host through view models scoped to the
 * parent fragment, plus one scoped to the activity. When the view is created, it prepares the CTA
 * view model, loads CTAs if needed and sets the story index passed in its arguments. Button clicks
 * are routed into those view models. When the sheet closes, it resumes paused playback and tells
 * the parent, which it casts to HistoryFragment.
 */
package ru.pelraro.cloud.stories.ui.story_viewer.ctas

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import themes.ThemeStyles
import ru.pelraro.cloud.stories.data.network.models.StoryItemDTO
import ru.pelraro.cloud.stories.ui.StoryViewModel
import ru.pelraro.cloud.stories.ui.pages.HistoryFragment
import ru.pelraro.cloud.stories.ui.pages.bus.PageBusViewModel
import ru.pelraro.cloud.stories.ui.story_viewer.StoryViewerViewModel
import ru.pelraro.cloud.stories.ui.utils.StoryUiEvent
import ru.pelraro.cloud.uikit.compose.theme.CloudTheme
import state.CtaUiState
import actions.CtaAction

class CtaStoriesBottomSheetDialog : BottomSheetDialogFragment() {
    /**
     * Scoped to the parent fragment, so the dialog and the story viewer read and change the same
     * pause, favorite and share state.
     */
    private val storyViewerViewModel by viewModels<StoryViewerViewModel>(ownerProducer = {
        requireParentFragment()
    })
    /**
     * Scoped to the activity that hosts the parent, so the Delete action sent here reaches
     * anything else listening on that bus.
     */
    private val pageBusViewModel by viewModels<PageBusViewModel>(ownerProducer = {
        requireParentFragment().requireActivity()
    })
    private val storyViewModel by viewModels<StoryViewModel>(ownerProducer = {
        requireParentFragment()
    })

    private val ctaStoriesViewModel by viewModels<CtaStoriesViewModel>(
        ownerProducer = {
            requireParentFragment()
        }
    )

    override fun getTheme() = ThemeStyles.CtaStoriesBottomSheetDialog

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        // The view model is scoped to the parent and outlives this dialog, so loadCtas is skipped
        // when it already holds a Loaded state, for example when the sheet is reopened.
        ctaStoriesViewModel.init()
        ctaStoriesViewModel.prepare()
        if (ctaStoriesViewModel.uiState().value !is CtaUiState.Loaded) {
            ctaStoriesViewModel.loadCtas()
        }

        // requireArguments throws unless the dialog was built through create; if the key is
        // absent, getInt returns 0.
        val storyIndex = requireArguments().getInt(CURRENT_STORY_INDEX)
        ctaStoriesViewModel.setCurrentIndex(storyIndex)

        // Observing with viewLifecycleOwner removes the observer when this view is destroyed.
        storyViewerViewModel.events().observe(viewLifecycleOwner) {
            handleEvent(it)
        }


        return ComposeView(requireContext()).apply {
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                CloudTheme {
                    Ctas(
                        storyIndex,
                        ctaStoriesViewModel,
                        isPreview = false,
                        onEditClick = {
                            onClickShare(false)
                        },
                        onShareClick = {
                            onClickShare(true)
                        },
                        onFavoriteClick = {
                            onClickFavorite(storyIndex)
                        },
                        onDeleteClick = {
                            onClickDelete()
                        },
                        onCloseCTAClick = {
                            dismiss()
                        }
                    )
                }
            }
        }
    }
    private fun onClickDelete() {
        // If requestDelete reports true, deletion is announced on the page bus. Otherwise the
        // parent deletes the current story itself, which must be a RichStoryItem for the cast to
        // succeed. In both cases the sheet is dismissed only after the callback runs.
        ctaStoriesViewModel.requestDelete {
            when (it) {
                true -> {
                    pageBusViewModel.send(CtaAction.Delete)
                    dismiss()
                }

                else -> storyViewModel.currentStory { item ->
                    (requireParentFragment() as HistoryFragment).deleteStory(
                        item as StoryItemDTO.RichStoryItem
                    )
                    dismiss()
                }
            }
        }
    }

    private fun onClickFavorite(pos: Int) {
        ctaStoriesViewModel.toggleFavorite(
            setFavoritesActivated = { currentIndex, isFavorite ->
                if (currentIndex == pos) {
                    storyViewerViewModel.setFavorite(
                        isFavorite
                    )
                }
            },
            isOverflowError = {
                storyViewModel.switchStory(isNextAllowedStory = true, isPlayAnimation = false)
            }
        )
    }

    private fun onClickShare(isShared: Boolean) {

        // The same loaded file goes to share when isShared is true and to edit otherwise; both use
        // the parent's fragment manager.
        ctaStoriesViewModel.loadFiles { file ->
            when (isShared) {
                true -> {

                    storyViewerViewModel.share(
                        parentFragmentManager,
                        file
                    )
                }

                else -> {
                    storyViewerViewModel.edit(
                        parentFragmentManager,
                        file
                    )
                }
            }
        }
    }

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        // Checking isPaused first means resume is called only when playback was actually paused by
        // this sheet's host.
        if (storyViewerViewModel.isPaused()) storyViewerViewModel.resume()
        (requireParentFragment() as HistoryFragment).onCtaDialogClosed()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        if (storyViewerViewModel.isPaused()) storyViewerViewModel.resume()
        (requireParentFragment() as HistoryFragment).onCtaDialogClosed()
    }


    private fun handleEvent(event: StoryUiEvent) {
        // Only Reload is acted on; all other events are ignored here.
        when (event) {

            is StoryUiEvent.Reload -> {
                storyViewerViewModel.reload()
            }

            else -> {}
        }
    }


    companion object {
        private const val CURRENT_STORY_INDEX = "current_index"

        fun create(currentIndex: Int) =
            CtaStoriesBottomSheetDialog().apply {
                // The index is stored in arguments, so the fragment manager restores it when the
                // dialog is recreated.
                this.arguments = bundleOf(CURRENT_STORY_INDEX to currentIndex)
            }
    }
}
