/*
 * Shows one empty story page inside a parent story viewer as a Compose screen, and wires its
 * actions to navigation and storage permissions. A page bus view model, scoped to the parent
 * fragment, brings page index changes in and carries resume actions out. A view model scoped to
 * this fragment receives those index changes as events. The permission delegates are attached in
 * onViewCreated, and the screen later uses them through isStoragePermissionGranted and
 * requestStoragePermission.
 */
package ru.pelraro.cloud.stories.ui.pages.emptystorylist

import theme2.AppTheme
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.core.os.bundleOf
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.LazyThreadSafetyMode
import ru.pelraro.cloud.stories.api.StoriesFeatureDependencies
import ru.pelraro.cloud.stories.ui.pages.bus.PageBusEvent
import ru.pelraro.cloud.stories.ui.pages.bus.PageBusViewModel
import ru.pelraro.cloud.stories.ui.viewer.StoryViewerFragment
import team.vk.cloud.core.permissions.delegates.ReadStoragePermissionsDelegate
import team.vk.cloud.core.permissions.delegates.WriteStoragePermissionsDelegate
import team.vk.cloud.core.permissions.delegates.areAllGranted
import javax.inject.Inject

class EmptyStoryListFragment : HiltEmptyStoryListFragment() {

    @Inject lateinit var storiesFeatureDependencies: StoriesFeatureDependencies
    @Inject lateinit var readStoragePermissionsDelegate: ReadStoragePermissionsDelegate
    @Inject lateinit var writeStoragePermissionsDelegate: WriteStoragePermissionsDelegate

    // The page bus view model is shared with the parent fragment
    private val pageBusViewModelLazy: Lazy<PageBusViewModel> = run {
        // The parent is looked up lazily, on first view model access, because calling
        // requireParentFragment while the fragment is being constructed would throw, as it has no
        // parent yet.
        val owner = lazy(LazyThreadSafetyMode.NONE) { requireParentFragment() }
        // If the parent does not implement HasDefaultViewModelProviderFactory, the extras fall
        // back to empty and the factory falls back to this fragment's own default, while the store
        // still comes from the parent.
        createViewModelLazy(
            viewModelClass = PageBusViewModel::class,
            storeProducer = { owner.value.viewModelStore },
            extrasProducer = {
                (owner.value as? HasDefaultViewModelProviderFactory)
                    ?.defaultViewModelCreationExtras
                    ?: CreationExtras.Empty
            },
            factoryProducer = {
                (owner.value as? HasDefaultViewModelProviderFactory)
                    ?.defaultViewModelProviderFactory
                    ?: defaultViewModelProviderFactory
            }
        )
    }

    /**
     * Scoped to this fragment's own store, so each page fragment gets its own instance, unlike the
     * shared bus.
     */
    private val storyListViewModelLazy = createViewModelLazy(
        EmptyStoryListViewModel::class,
        { viewModelStore },
        { defaultViewModelCreationExtras },
        { defaultViewModelProviderFactory }
    )

    private fun closeStoryViewer(closeWay: StoryViewerFragment.StoryCloseWay) {
        val parent = requireParentFragment()
        // When the parent is some other fragment, this call does nothing, so the screen's close
        // action is ignored.
        if (parent is StoryViewerFragment) {
            parent.closeViewer(closeWay)
        }
    }

    private val storyListViewModel: EmptyStoryListViewModel
        get() = storyListViewModelLazy.value

    private val pageBusViewModel: PageBusViewModel
        get() = pageBusViewModelLazy.value

    private fun goToGallery() {
        // The app is launched first, then the viewer closes with GO_TO_GALLERY.
        storiesFeatureDependencies.launchCloudApp(requireActivity())
        closeStoryViewer(StoryViewerFragment.StoryCloseWay.GO_TO_GALLERY)
    }

    private fun goToNextStory() {
        // Moving to the next story is not done here; a ResumeEvent is posted on the bus shared
        // with the parent.
        pageBusViewModel.sendAction(PageBusEvent.ResumeEvent)
    }

    private fun isStoragePermissionGranted(): Boolean {
        // Either delegate reporting all its permissions granted counts as access, so read-only
        // access is enough.
        return readStoragePermissionsDelegate.allPermissionsGranted(requireContext()) ||
                writeStoragePermissionsDelegate.allPermissionsGranted(requireContext())
    }

    private fun requestStoragePermission(permissionCallback: (Boolean) -> Unit) {
        // Only read permissions are requested. If the first attempt is not fully granted, a second
        // attempt with a forced rationale follows, and the callback receives only that second
        // result. The callback runs once on either path.
        readStoragePermissionsDelegate.requestPermissions { states, _ ->
            if (states.areAllGranted) {
                permissionCallback.invoke(true)
            } else {
                // Ask again, this time with a rationale
                readStoragePermissionsDelegate.requestPermissions(
                    forceRationale = true,
                ) { resultStates, _ ->
                    permissionCallback(resultStates.areAllGranted)
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Observing with viewLifecycleOwner removes the observer when the view is destroyed. For
        // example, page info with current 3 and previous 2 becomes OnCurrentStoryChanged(3, 2).
        pageBusViewModel.getPageMetaInfoEvent().observe(viewLifecycleOwner) { pageInfo ->
            storyListViewModel.sendEvent(
                EmptyStoryListViewEvent.OnCurrentStoryChanged(
                    indexOfCurrentStory = pageInfo.currentPageIndex,
                    indexOfPreviousStory = pageInfo.previousPageIndex
                )
            )
        }

        return ComposeView(requireContext()).apply {
            setContent {
                AppTheme(true) {
                    EmptyStoryListScreen(
                        emptyStoryListViewModel = storyListViewModel,
                        goToNextStory = ::goToNextStory,
                        goToGallery = ::goToGallery,
                        closeStoryViewer = {
                            closeStoryViewer(StoryViewerFragment.StoryCloseWay.CLOSE_BUTTON)
                        },
                        isStoragePermissionGranted = ::isStoragePermissionGranted,
                        requestStoragePermission = ::requestStoragePermission,
                    )
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Both delegates need the activity's result registry and this fragment's lifecycle before
        // requestStoragePermission can run.
        readStoragePermissionsDelegate.attach(
            requireActivity().activityResultRegistry,
            lifecycle,
            parentFragmentManager
        )

        writeStoragePermissionsDelegate.attach(
            requireActivity().activityResultRegistry,
            lifecycle,
            parentFragmentManager
        )
    }

    companion object {

        fun newInstance(pageId: Int, data: Bundle?): EmptyStoryListFragment {
            // The entries from data are merged after the page id, so a page id key inside data
            // would overwrite the given pageId.
            val args = bundleOf("EXTRA_PARAMS_PAGE_ID" to pageId)
            data?.let(args::putAll)
            return EmptyStoryListFragment().apply {
                arguments = args
            }
        }
    }
}
