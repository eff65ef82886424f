/*
 * Shows the stories call-to-action sharing screen as a Compose-based tablet dialog, reading its
 * start index, sharing place and source, and config from the arguments that newInstance puts in
 * the bundle. Its three view models are scoped to the parent fragment, so selection and story data
 * are shared with that fragment and outlive the dialog. On view creation it logs the open,
 * rebuilds the selection around the start index and loads story data if none has loaded
 * successfully. The screen's buttons then share the selection either as files or as an album link.
 * On dismiss it resets sharing state when CTAs are enabled, resumes the parent HistoryFragment and
 * notifies the story page view model.
 */
package ru.pelraro.cloud.stories.ui.viewer.ctas

import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelStoreOwner
import javax.inject.Inject
import style.CtaDialogStyles
import events.CtaEvent
import state.Resource
import theme2.AppTheme
import ru.pelraro.cloud.stories.data.network.models.ContentElementDTO
import ru.pelraro.cloud.stories.domain.model.StoriesCtaConfig
import ru.pelraro.cloud.stories.ui.pages.HistoryFragment
import ru.pelraro.cloud.stories.ui.viewer.StoryFeaturesViewModel
import ru.pelraro.cloud.stories.viewer.page.StoryPageEvent
import ru.pelraro.cloud.stories.viewer.page.StoryPageViewModel
import ru.pelraro.cloud.uikit.config.ThemeProvider
import ru.pelraro.cloud.uikit.config.isDarkThemeState
import team.vk.sharing.api.analytics.enums.SharingPlace
import team.vk.sharing.api.analytics.enums.SharingSource

internal class NewCtaStoriesTabletDialog : HiltCtaTabletDialogFragment() {

    @Inject
    lateinit var themeProvider: ThemeProvider
    /**
     * Owned by the parent fragment, so this dialog must be shown as a child fragment;
     * requireParentFragment throws otherwise.
     */
    private val storyFeaturesViewModel by viewModels<StoryFeaturesViewModel>(
        ownerProducer = {
            requireParentFragment()
        }
    )

    private val ctaStoriesViewModel by viewModels<CtaStoriesViewModel>(
        ownerProducer = { ctaStoriesOwner() }
    )

    private val storyPageViewModel by viewModels<StoryPageViewModel>(
        ownerProducer = { storyPageOwner() }
    )

    /**
     * Lazy, so arguments are read on first use; requireNotNull throws if the value was missing
     * from the arguments.
     */
    private val sharingSource: SharingSource by lazy { readSharingSource() }
    private val sharingPlace: SharingPlace by lazy { readSharingPlace() }
    private val ctaConfig: StoriesCtaConfig by lazy { readCtaConfig() }

    private fun readCtaConfig(): StoriesCtaConfig =
        requireNotNull(requireArguments().getParcelable<StoriesCtaConfig>(ARG_CTA_CONFIG))

    private fun readSharingPlace(): SharingPlace =
        requireNotNull(requireArguments().getParcelable<SharingPlace>(ARG_SHARING_PLACE))

    private fun readSharingSource(): SharingSource =
        requireNotNull(requireArguments().getParcelable<SharingSource>(ARG_SHARING_SOURCE))

    private fun storyPageOwner(): ViewModelStoreOwner =
        requireParentFragment()

    private fun ctaStoriesOwner(): ViewModelStoreOwner = requireParentFragment()

    override fun getTheme(): Int = CtaDialogStyles.dialogTheme

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Clearing first means the toggle below starts from an empty selection instead of flipping
        // a left-over one; opening at index 2 leaves only 2 selected.
        ctaStoriesViewModel.logOpenCtas()
        ctaStoriesViewModel.clearSelection()
        // The parent-scoped model may already hold a successful result from an earlier opening, in
        // which case no reload is made.
        if (ctaStoriesViewModel.storyStateFlow.value !is Resource.Success<*>) {
            ctaStoriesViewModel.updateData()
        }
        // Literal key equal to ARG_CURRENT_INDEX; getInt yields 0 when the key is absent.
        val currentIndex = requireArguments().getInt("current_index")
        ctaStoriesViewModel.toggleSelection(currentIndex)
        // A Ready event from the CTA state makes the features view model re-initialise that state.
        storyFeaturesViewModel.ctasState.observe(viewLifecycleOwner, ::onCtaEvent)
        return ComposeView(requireContext()).apply {
            // Disposes the composition together with the dialog's view tree lifecycle rather than
            // when the view is detached.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                renderContent(currentIndex)
            }
        }
    }

    private fun shareSelectedContent() {
        // Expects the story state to hold data by the time the files button is tapped; otherwise
        // the non-null assertion throws.
        val currentStoryItem =
            ctaStoriesViewModel.storyStateFlow.value.data()!!
        val selectedIndices = ctaStoriesViewModel.selectedIndicesFlow.value
        // slice keeps the order of the selected indices, e.g. indices [0, 2] over elements [a, b,
        // c] give [a, c]; an index outside the content throws.
        val collectedItems =
            currentStoryItem.header.content.slice(selectedIndices)
        storyFeaturesViewModel.shareFiles(
            activity = requireActivity(),
            contentElementsToShare = collectedItems,
            withVk = false,
        )
    }

    /**
     * The view model hands the selected elements to the callback, and only their paths go on to
     * the album share with the chosen title.
     */
    private fun collectSelectedFiles(title: String) {
        ctaStoriesViewModel.getSelectedContent { list ->
            startSharingWithPaths(title, list)
        }
    }

    private fun startSharingWithPaths(title: String, list: List<ContentElementDTO>) {
        storyFeaturesViewModel.shareAsLinkViaAlbum(
            albumTitle = title,
            files = list.map { it.path },
            sharingSource = sharingSource,
            sharingPlace = sharingPlace,
        )
    }

    private fun onCtaEvent(event: CtaEvent) {
        if (event is CtaEvent.Ready) {
            storyFeaturesViewModel.initCtasState()
        }
    }

    override fun onResume() {
        super.onResume()
        // The dialog wraps its content and has a transparent background
        val window = dialog!!.window!!
        val params = window.attributes
        params.width = ViewGroup.LayoutParams.WRAP_CONTENT
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT
        // Reassigning the attributes is what applies the changed width and height to the window.
        window.attributes = params
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Share state is reset only when the CTA feature is enabled.
        if (storyFeaturesViewModel.isCtasEnabled()) {
            storyFeaturesViewModel.resetShare()
        }
        (requireParentFragment() as HistoryFragment).resume()
        storyPageViewModel.sendEvent(StoryPageEvent.DismissCtaEvent)
    }

    /**
     * Only delegates; cleanup lives in onDismiss, which also runs after a cancel.
     */
    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
    }

    @Composable
    private fun renderContent(currentIndex: Int) {
        // The dark or light theme follows the theme provider's state.
        AppTheme(darkTheme = themeProvider.isDarkThemeState()) {
            renderCtaContent(currentIndex)
        }
    }

    @Composable
    private fun renderCtaContent(currentIndex: Int) {
        // The link button passes an album title to onTitleSelected, the files button calls
        // onShareClicked and close dismisses the dialog.
        CtaStoriesScreen(
            ctaConfig = ctaConfig,
            listingOffset = currentIndex,
            viewModel = ctaStoriesViewModel,
            isTablet = true,
            onShareAsLinkClick = ::onTitleSelected,
            onShareAsFilesClick = ::onShareClicked,
            onCloseClick = ::onCloseClicked
        )
    }

    private fun onTitleSelected(title: String) {
        collectSelectedFiles(title)
    }

    private fun onShareClicked() {
        shareSelectedContent()
    }

    private fun onCloseClicked() {
        dismiss()
    }

    companion object {

        /**
         * The lazy readers require the place, source and config to be in the arguments.
         */
        fun newInstance(
            currentIndex: Int,
            sharingPlace: SharingPlace,
            sharingSource: SharingSource,
            ctaConfig: StoriesCtaConfig
        ): NewCtaStoriesTabletDialog {
            return NewCtaStoriesTabletDialog().apply {
                arguments =
                    bundleOf(
                        ARG_CURRENT_INDEX to currentIndex,
                        ARG_SHARING_PLACE to sharingPlace,
                        ARG_SHARING_SOURCE to sharingSource,
                        ARG_CTA_CONFIG to ctaConfig
                    )
            }
        }

        /**
         * Must match the literal key read in onCreateView.
         */
        private const val ARG_CURRENT_INDEX = "current_index"
        private const val ARG_SHARING_PLACE = "param_sharing_place"
        private const val ARG_SHARING_SOURCE = "param_sharing_source"
        private const val ARG_CTA_CONFIG = "param_cta_config"
    }
}
