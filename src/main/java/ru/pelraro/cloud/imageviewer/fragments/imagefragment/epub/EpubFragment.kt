/*
 * Shows an EPUB preview with Compose and tracks whether this page is the one currently selected in
 * the activity-wide ImagePageViewModel. The composable collects the state of
 * EpubViewerViewModelImpl and calls updateTitle when that state changes; observePage also calls it
 * when the selected position changes. When this page is selected and the preview state is Success,
 * the activity title becomes the file name. For non-public files, an activity that implements
 * Toggleable is disabled. onStart sends Open, and onViewCreated reports one analytics event on
 * first creation if the page was marked visible.
 */
package ru.pelraro.cloud.imageviewer.fragments.imagefragment.epub

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import javax.inject.Inject
import payment.listeners.Toggleable
import outcome.LoadResult
import epub.preview.EpubViewerScreen
import epub.preview.PreviewEvent
import epub.preview.PreviewState
import ru.pelraro.cloud.interactors.files.FilesAnalyticsInteractor
import ru.pelraro.cloud.models.item.CloudMediaItem
import ru.pelraro.cloud.presentation.imageviewer.ImagePageViewModel
import ru.pelraro.cloud.presentation.imageviewer.ViewerItemState
import ru.pelraro.cloud.utils.ContextUtils
import theme2.AppTheme

class EpubFragment : HiltEpubFragmentBase() {

    private val viewModel: EpubViewerViewModelImpl by viewModels()

    /**
     * Holds the selected position from the shared page data. It stays null until a non-null result
     * arrives, and until then this page never counts as current.
     */
    private var currentPageId: Int? = null

    /**
     * This is lazy, so the bundle is read on first use, after newInstance has attached it.
     */
    private val pageId: Int by lazy { readPageId() }
    private var userVisible = false
    @Inject lateinit var filesAnalyticsInteractor: FilesAnalyticsInteractor

    private fun readPageId(): Int = requireArguments().getInt("EXTRA_PAGE_ID")

    /**
     * Needs a CloudMediaItem stored under EXTRA_C_MEDIA_DATA, because the cast throws otherwise.
     */
    private fun trackViewing() {
        val data = requireArguments().getSerializable("EXTRA_C_MEDIA_DATA")
                as CloudMediaItem
        val source = requireArguments().getString("EXTRA_SOURCE", "none")
        val publicId = requireArguments().getString("args_public_id", "none")
        val storyId = requireArguments().getString("BUNDLE_ID_STORY")
        val storyType = requireArguments().getString("BUNDLE_TYPE_STORY")
        filesAnalyticsInteractor.sendOpenViewerEvent(
            idPublic = publicId!!,
            place = source!!,
            isStories = storyId != null && storyType != null,
            idStory = storyId,
            typeStory = storyType,
            mediaItem = data
        )
    }

    private fun observePage() {
        updateTitle()

        ViewModelProvider(requireActivity())
            .get(ImagePageViewModel::class.java)
            .run {
                pageDataLiveData.observe(viewLifecycleOwner, ::onPageStateChanged)
            }
    }

    private fun onPageStateChanged(state: LoadResult<ViewerItemState>?) {
        state ?: return

        val oldId = currentPageId
        // A result with null data makes the position null, so the page stops counting as current.
        currentPageId = (state.data as ViewerItemState?)?.position
        // Moving from position 2 to 3 refreshes the title, but a repeated emission for 3 does not.
        if (oldId != currentPageId) updateTitle()
    }

    private fun updateTitle() {
        val state = viewModel.state.value
        val isCurrent = currentPageId == pageId
        // This runs before the state check, so the view model learns the current flag even while
        // loading.
        viewModel.setIsCurrent(isCurrent = isCurrent)
        when (state) {
            is PreviewState.Success -> {
                if (isCurrent) {

                    activity?.title = state.cloudFileName

                    if (!state.isPublicFile) {
                        ContextUtils.findActivity(requireContext())
                            .apply { (this as? Toggleable)?.isEnabled = false }
                    }
                }
            }
            else -> Unit
        }
    }

    //Fragment lifecycle
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).apply {
            setContent {
                AppTheme(darkTheme = true) {
                    val state = viewModel.state.collectAsState().value
                    // Keyed on state, so the effect restarts whenever a new state value is
                    // collected.
                    LaunchedEffect(state) {
                        updateTitle()
                    }
                    EpubViewerScreen(
                        state = state,
                        onEventSent = viewModel::sendEvent,
                    )
                }
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // This is sent on every start, including a return from the background.
        viewModel.sendEvent(PreviewEvent.Open)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observePage()
        // A null savedInstanceState means first creation rather than a restore, so a recreated
        // view does not report again.
        if (savedInstanceState == null && userVisible) trackViewing()
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // The flag is only ever set to true, never cleared.
        if (isVisibleToUser) userVisible = true
    }

    companion object {

        @JvmStatic
        fun newInstance(bundle: Bundle): Fragment {
            val fragment = EpubFragment()
            fragment.arguments = bundle
            return fragment
        }
    }
}
