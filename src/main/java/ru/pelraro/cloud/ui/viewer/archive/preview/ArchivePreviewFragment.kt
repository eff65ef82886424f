/*
 * Shows an archive preview in Compose, driven by ArchivePreviewViewModel state, and forwards
 * screen events back to that view model. The view model's OpenFile effect either starts
 * ArchiveViewerActivity or, for a logged-out user, starts an auth flow. The activity title is set
 * only when the load state is Success and the page reported by the activity-scoped
 * ImagePageViewModel matches this fragment's page id. An open-viewer analytics event is sent on a
 * fresh view creation, but only if the fragment was already marked visible.
 */
package ru.pelraro.cloud.ui.viewer.archive.preview

import theme2.AppTheme
import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import epub.preview.LocalPreviewTitle
import javax.inject.Inject
import outcome.LoadResult
import payment.listeners.Toggleable
import ru.pelraro.cloud.authorization.AuthHelper
import ru.pelraro.cloud.interactors.files.FilesAnalyticsInteractor
import ru.pelraro.cloud.models.item.CloudMediaItem
import ru.pelraro.cloud.presentation.imageviewer.ImagePageViewModel
import ru.pelraro.cloud.presentation.imageviewer.ViewerItemState
import ru.pelraro.cloud.ui.viewer.archive.details.ArchiveViewerActivity
import ru.pelraro.cloud.ui.viewer.shared.webview.ViewerSource
import ru.pelraro.cloud.utils.ContextUtils
import ru.pelraro.cloud.utils.Preferences
import app.archive.preview.ArchivePreviewScreen
import app.archive.preview.LoadState
import app.archive.preview.PreviewAction
import app.archive.preview.PreviewEvent

class ArchivePreviewFragment : ArchivePreviewFragmentBase() {

    // region DI
    private val viewModelLazy by viewModels<ArchivePreviewViewModel>()
    private val viewModel get() = viewModelLazy
    /**
     * Read lazily, so arguments must be set before first access; a missing "EXTRA_PAGE_ID" yields
     * 0 from getInt.
     */
    private val pageIdLazy by lazy { readPageId() }
    private val pageId: Int get() = pageIdLazy

    @Inject
    lateinit var filesAnalyticsInteractor: FilesAnalyticsInteractor
    // endregion

    // region Launchers / lifecycle
    private var wasVisibleToUser = false
    /**
     * Stays null until the shared page LiveData emits, and while it is null updateTitle never sets
     * the title.
     */
    private var currentPageId: Int? = null

    /**
     * The launcher is registered at construction, before the fragment is created. Only RESULT_OK
     * sends Back, and other result codes are ignored.
     */
    private val authLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            viewModel.sendEvent(PreviewEvent.Back)
        }
    }
    // endregion

    // region Fragment lifecycle
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = ComposeView(requireContext()).apply {
        setContent {
            AppTheme {
                val viewerSource = requireArguments().getString("EXTRA_SOURCE", "none")
                val composeState = viewModel.state.collectAsState().value

                // Re-running on every state change lets a Success that arrives after the page
                // position is known still apply the title.
                LaunchedEffect(composeState.state) { updateTitle() }
                screenEffects()

                CompositionLocalProvider(LocalPreviewTitle provides viewerSource) {
                    ArchivePreviewScreen(state = composeState, onEventSent = viewModel::sendEvent)
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupObservers()
        // Skipping restored instances keeps recreation from logging again. The event is logged
        // only if setUserVisibleHint(true) ran before the view was created.
        if (savedInstanceState == null && wasVisibleToUser) logOpenEvent()
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // The flag is sticky: it is set once and never cleared when the page is hidden.
        if (isVisibleToUser) wasVisibleToUser = true
    }

    private fun setupObservers() {
        updateTitle()
        // The view model is scoped to the activity and shared by all pages. Observing with
        // viewLifecycleOwner drops the observer when this view is destroyed.
        ViewModelProvider(requireActivity())
            .get(ImagePageViewModel::class.java)
            .pageDataLiveData
            .observe(viewLifecycleOwner, ::onPreviewLoaded)
    }
    // endregion

    // region Compose
    @Composable
    private fun screenEffects() {
        // The Unit key starts collection once, and it lasts as long as this content stays in
        // composition.
        LaunchedEffect(Unit) {
            viewModel.effects.collect { effect ->
                when (effect) {
                    is PreviewAction.OpenFile -> openViewer(effect)
                }
            }
        }
    }
    // endregion

    // region Effects / helpers
    private fun onPreviewLoaded(result: LoadResult<ViewerItemState>?) {
        if (result == null) return
        val pageData = result.data
        // If the shared view model reports position 3 and EXTRA_PAGE_ID is 3, the title is set; a
        // report of position 4 leaves it unchanged.
        currentPageId = (pageData as ViewerItemState?)?.position
        updateTitle()
    }

    private fun updateTitle() {
        val state = viewModel.state.value.state
        if (state is LoadState.Success && currentPageId == pageId) {
            activity?.setTitle(state.cloudFileName)
            // Private files disable the Toggleable activity. Public files leave it as it is, and
            // nothing here enables it again.
            if (!state.isPublicFile) {
                (ContextUtils.unwrapActivity(requireContext()) as? Toggleable)
                    ?.setEnabled2(false)
            }
        }
    }

    private fun openViewer(effect: PreviewAction.OpenFile) {
        if (Preferences.getInstance().isLoggedIn) {
            val context: Context = requireActivity()
            context.startActivity(
                ArchiveViewerActivity.createIntent(
                    context,
                    if (effect.isPublicFile) ViewerSource.PUBLIC else ViewerSource.HOME,
                    effect.cloudFileName,
                    effect.filePath,
                    effect.archiveInfo
                )
            )
        } else {
            // After a successful login, authLauncher sends Back instead of opening the viewer.
            authLauncher.launch(AuthHelper.createIntentWithPayload(requireContext()))
        }
    }

    private fun logOpenEvent() {
        val args: Bundle = requireArguments()
        // The non-null cast requires this argument to be present.
        val item = args.getSerializable("EXTRA_C_MEDIA_DATA") as CloudMediaItem
        val source = args.getString("EXTRA_SOURCE", "none")
        val sharedRef = args.getString("args_public_id", "none")
        val storyId = args.getString("BUNDLE_ID_STORY")
        val storyType = args.getString("BUNDLE_TYPE_STORY")

        // The event counts as a story only when both the story id and the story type are present.
        filesAnalyticsInteractor.sendOpenViewerEvent(
            sharedRef,
            source,
            isStories = storyId != null && storyType != null,
            idStory = storyId,
            typeStory = storyType,
            mediaItem = item
        )
    }

    private fun readPageId(): Int = requireArguments().getInt("EXTRA_PAGE_ID")
    // endregion

    companion object {
        @JvmStatic
        fun newInstance(bundle: Bundle, isPublic: Boolean): Fragment = ArchivePreviewFragment().apply {
            // Writes into the caller's bundle and then uses that same bundle as this fragment's
            // arguments.
            bundle.putBoolean("is_public", isPublic)
            arguments = bundle
        }
    }
}
