/*
 * Shows a Compose modal bottom sheet in which the user picks stories and shares them either as
 * files or as a link through a new album. The arguments written by newInstance supply the starting
 * index, sharing place and source, and CTA config, and the lazy properties and onCreateView read
 * them back. Three view models are scoped to the parent fragment, so selection and story state
 * outlive each opening of the dialog. onCreateView prepares the selection and then builds the
 * sheet, and onDismiss resets sharing, resumes the parent and signals the page view model.
 */
package ru.pelraro.cloud.stories.ui.viewer.ctas

import events.CtaEvent
import theme2.AppTheme
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.ModalBottomSheetProperties
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.unit.dp
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import javax.inject.Inject
import ru.pelraro.cloud.stories.domain.model.StoriesCtaConfig
import ru.pelraro.cloud.stories.ui.pages.HistoryFragment
import ru.pelraro.cloud.stories.ui.viewer.StoryFeaturesViewModel
import ru.pelraro.cloud.stories.viewer.page.StoryPageEvent
import ru.pelraro.cloud.stories.viewer.page.StoryPageViewModel
import ru.pelraro.cloud.uikit.config.ThemeProvider
import app.ui.isDarkTheme
import state.Resource
import team.vk.sharing.api.analytics.enums.SharingPlace
import team.vk.sharing.api.analytics.enums.SharingSource
import app.cloud.colors.LocalCloudColors

class NewCtaStoriesBottomSheetDialog : HiltCtaBottomSheetDialogFragment() {

    @Inject
    lateinit var themeProvider: ThemeProvider

    /**
     * All three view models come from requireParentFragment(), so the dialog must be added as a
     * child fragment, and it then shares the same instances with that parent.
     */
    private val storyFeaturesViewModel: StoryFeaturesViewModel by viewModels(ownerProducer = { requireParentFragment() })
    private val ctaStoriesViewModel: CtaStoriesViewModel by viewModels(ownerProducer = { requireParentFragment() })
    private val storyPageViewModel: StoryPageViewModel by viewModels(ownerProducer = { requireParentFragment() })

    /**
     * Read lazily from the arguments on first access; a missing or null value throws
     * IllegalArgumentException, so the key must match the one written in newInstance.
     */
    private val sharingSource: SharingSource by lazy {
        requireArguments().getParcelable<SharingSource>("param_sharing_source")
            ?: throw IllegalArgumentException("Required value was null.")
    }
    private val sharingPlace: SharingPlace by lazy {
        requireArguments().getParcelable<SharingPlace>("param_sharing_place")
            ?: throw IllegalArgumentException("Required value was null.")
    }
    private val ctaConfig: StoriesCtaConfig by lazy {
        requireArguments().getParcelable<StoriesCtaConfig>("param_cta_config")
            ?: throw IllegalArgumentException("Required value was null.")
    }

    /**
     * getSelectedContent hands the current selection to the callback, and those files are passed
     * with the activity to shareFiles.
     */
    private fun subscribeToSelectedFiles() {
        ctaStoriesViewModel.getSelectedContent { files ->
            storyFeaturesViewModel.shareFiles(requireActivity(), files, false)
        }
    }

    /**
     * The title comes from the screen's link callback, and only the paths of the selected files
     * are sent, together with the source and place from the arguments.
     */
    private fun createAlbumWithTitle(title: String) {
        ctaStoriesViewModel.getSelectedContent { files ->
            storyFeaturesViewModel.shareAsLinkViaAlbum(title, files.map { it.path }, sharingSource, sharingPlace)
        }
    }

    @OptIn(ExperimentalMaterial3Api::class)
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        ctaStoriesViewModel.logOpenCtas()
        // The view model outlives the dialog, so the old selection is cleared first; opening at
        // index 3 then leaves only story 3 selected, whereas without the clear the toggle could
        // unselect a story picked in an earlier opening.
        ctaStoriesViewModel.clearSelection()
        if (ctaStoriesViewModel.storyStateFlow.value !is Resource.Success) {
            // Reset the story state unless it has already been loaded successfully
            ctaStoriesViewModel.updateData()
        }
        val currentIndex = requireArguments().getInt("current_index")
        ctaStoriesViewModel.toggleSelection(currentIndex)

        // Only a Dismissed event is handled, and it returns the CTA state to its initial value;
        // every other event is ignored.
        storyFeaturesViewModel.ctasState.observe(viewLifecycleOwner) { event ->
            when (event) {
                is CtaEvent.Dismissed -> {
                    storyFeaturesViewModel.initCtasState()
                }
                else -> Unit
            }
        }

        return ComposeView(requireContext()).apply {
            // Disposes the composition together with the fragment's view lifecycle rather than
            // when the view is detached.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                AppTheme(themeProvider.isDarkTheme()) {
                    // With skipPartiallyExpanded set to true, the sheet opens straight to full
                    // height and has no half-open stop.
                    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
                    // A swipe or scrim tap reaches dismiss(), which closes the fragment and so
                    // runs the cleanup in onDismiss.
                    ModalBottomSheet(
                        onDismissRequest = { dismiss() },
                        modifier = Modifier
                            .fillMaxWidth()
                            .navigationBarsPadding(),
                        sheetState = sheetState,
                        containerColor = LocalCloudColors.current.background.bottomSheet,
                        scrimColor = LocalCloudColors.current.overlay.scrim,
                        shape = RoundedCornerShape(
                            topStart = 20.dp,
                            topEnd = 20.dp
                        ),
                        dragHandle = null,
                        properties = ModalBottomSheetProperties(true)
                    ) {

                        // listingOffset receives the same index that was preselected, so the list
                        // starts at the story the user was viewing.
                        CtaStoriesScreen(
                            ctaConfig = ctaConfig,
                            listingOffset = currentIndex,
                            viewModel = ctaStoriesViewModel,
                            false,
                            onShareAsLinkClick = { title -> createAlbumWithTitle(title) },
                            onShareAsFilesClick = { subscribeToSelectedFiles() },
                            onCloseClick = { dismiss() },
                        )
                    }
                }
            }
        }
    }

    companion object {
        fun newInstance(
            currentIndex: Int,
            sharingPlace: SharingPlace,
            sharingSource: SharingSource,
            ctaConfig: StoriesCtaConfig
        ): NewCtaStoriesBottomSheetDialog {
            val fragment = NewCtaStoriesBottomSheetDialog()
            // These keys must match the ones read by the lazy properties and by onCreateView.
            fragment.arguments = bundleOf(
                "current_index" to currentIndex,
                "param_sharing_place" to sharingPlace,
                "param_sharing_source" to sharingSource,
                "param_cta_config" to ctaConfig,
            )
            return fragment
        }
    }

    /**
     * A cancel is followed by onDismiss, which does the closing steps.
     */
    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
    }

    /**
     * Cancelling a dialog also dismisses it, so the reset, resume and DismissCtaEvent below run
     * once per close, for a cancel as well.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Share state is reset only when CTAs are enabled.
        if (storyFeaturesViewModel.isCtasEnabled()) {
            storyFeaturesViewModel.resetShare()
        }
        (requireParentFragment() as HistoryFragment).resume()
        storyPageViewModel.sendEvent(StoryPageEvent.DismissCtaEvent)
    }
}
