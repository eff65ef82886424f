/*
 * Shows a Compose screen built on two view models, and passes the folder view model's state and
 * one-shot effects on to the hosting activity. Every host call goes through an `as?` cast to an
 * interface such as NavigationView, FilesHost, FabMenuHost, DismissListener or
 * SidebarMenuListener, so an activity that lacks that interface drops the call. Once the view
 * exists, the fragment calls the host once and starts three collectors: effects, current path and
 * bottom-bar visibility. Each collector is bound to the view lifecycle and runs only while
 * STARTED. When the view is torn down outside a configuration change, visibility is forced back to
 * true.
 */
package team.vk.cloud.filetab.impl.ui

import theme2.AppTheme
import theme.SystemBars
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import dagger.hilt.android.AndroidEntryPoint
import fabmenu.FabMenuHost
import filesevents.FilesEvent
import app.feature.StoryFeatureHost
import app.filetab2.Path2
import app.filetab2.SelectionIntent
import javax.inject.Inject
import filetab.mapping.isHostBottomBarVisible
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import navigation.view.DismissListener
import navigation.view.NavigationView
import ru.pelraro.cloud.uikit.config.ThemeProvider
import ru.pelraro.cloud.uikit.config.isDarkThemeState
import ru.pelraro.cloud.ui.views.FilesHost
import ru.pelraro.cloud.ui.views.SidebarMenuListener
import team.vk.cloud.filetab.impl.presentation.CloudFilesEffect
import team.vk.cloud.filetab.impl.presentation.CloudFilesImageViewModel
import team.vk.cloud.filetab.impl.presentation.CloudFilesIntent
import team.vk.cloud.filetab.impl.presentation.CloudFilesViewModel

/**
 * Fragment of the Cloud Files screen.
 *
 * Renders [CloudFilesScreen] and forwards its effects to the host activity.
 */
@AndroidEntryPoint
class CloudFilesFragment : Hilt_CloudFilesFragment() {
    /**
     * Fragment-scoped source of every state and effect collected below, and the target of
     * createFolder's intent.
     */
    private val folderViewModel: CloudFilesViewModel by viewModels()

    /**
     * Only handed to the screen; the fragment itself neither collects from it nor dispatches to
     * it.
     */
    private val imageViewModel: CloudFilesImageViewModel by viewModels()

    @Inject
    internal lateinit var themeProvider: ThemeProvider

    /**
     * Receives the feature launch, screen, initialize and dismiss calls routed from effects.
     */
    @Inject
    internal lateinit var fileTabDependencies: StoryFeatureHost

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ComposeView(requireContext()).apply {
            setContent {
                // Read inside the composition, so AppTheme and SystemBars always get the same dark
                // flag.
                val isDark = themeProvider.isDarkThemeState()
                AppTheme(isDark) {
                    SystemBars(isDark)
                    CloudFilesScreen(
                        viewModel = folderViewModel,
                        imageViewModel = imageViewModel,
                    )
                }
            }
        }

    override fun onDestroyView() {
        // A view destroyed while the fragment stays (back stack) or is removed hands the bar back
        // to the host; configuration changes skip this because the fragment will recreate its
        // view and re-emit visibility.
        if (!requireActivity().isChangingConfigurations) {
            notifyHostBottomBarVisibility(isVisible = true)
        }
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The host call comes before the collectors; the collectors launched here wait until the
        // view lifecycle reaches STARTED.
        super.onViewCreated(view, savedInstanceState)
        notifyHostReady()
        subscribeToEffects()
        subscribeToCurrentFolder()
        subscribeToHostBottomBarVisibility()
    }

    /**
     * Calls close2 on the host when it is a NavigationView and does nothing otherwise.
     */
    private fun notifyHostReady() {
        (activity as? NavigationView)?.close2()
    }

    /**
     * Forwards the flag unchanged to setProgressVisible2; both the visibility collector and
     * onDestroyView use it.
     */
    private fun notifyHostBottomBarVisibility(isVisible: Boolean) {
        (activity as? NavigationView)?.setProgressVisible2(isVisible)
    }

    private fun openFolderPathInHost(path: Path2.FolderPath) {
        (activity as? NavigationView)?.openPath(path)
    }

    private fun launchIntent(intent: SelectionIntent) {
        (activity as? NavigationView)?.openIntent(intent)
    }

    private fun subscribeToCurrentFolder() {
        // Uses the view lifecycle scope, so collection ends with the view. The fragment itself can
        // outlive its view on the back stack.
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // distinctUntilChanged calls navigateToPath only when the path differs from the
                // previous one, so a state update that keeps the same path is ignored. Each
                // restart after STOP collects afresh, so the current path is sent again.
                folderViewModel.state
                    .map { state -> state.path }
                    .distinctUntilChanged()
                    .collect { path ->
                        (activity as? NavigationView)?.navigateToPath(path)
                    }
            }
        }
    }

    private fun subscribeToEffects() {
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Collection pauses below STARTED and resumes on the next start.
                folderViewModel.effects.collect { effect ->
                    when (effect) {
                        is CloudFilesEffect.IntentRequested -> launchIntent(effect.intent)
                        is CloudFilesEffect.FeatureIntentRequested -> activity?.let { activity ->
                            fileTabDependencies.launchIntent(activity, effect.target)
                        }
                        is CloudFilesEffect.FeatureScreenRequested -> activity?.let { activity ->
                            fileTabDependencies.launchScreen(activity, effect.screen)
                        }
                        is CloudFilesEffect.FeatureInitRequested -> context?.let { context ->
                            fileTabDependencies.initialize(context)
                        }
                        is CloudFilesEffect.DismissPromptRequested -> activity?.let { activity ->
                            fileTabDependencies.dismissPrompt(activity)
                        }
                        is CloudFilesEffect.FolderPathRequested -> openFolderPathInHost(effect.path)
                        is CloudFilesEffect.RefreshRequested -> (activity as? NavigationView)?.refresh2()
                        is CloudFilesEffect.HideProgressRequested -> (activity as? NavigationView)?.hideProgress()
                        is CloudFilesEffect.DismissRequested -> (activity as? DismissListener)?.onDismiss3()
                        is CloudFilesEffect.Ignored -> Unit
                        // The view model's effects, each to the opener its name implies: the feature's screens, the
                        // host's selection operations, search, menu and add menu.
                        is CloudFilesEffect.ShowSelectionState -> (activity as? FilesHost)?.handleCloudFilesOperation(effect.state)
                        is CloudFilesEffect.ShowProperties -> activity?.let { fileTabDependencies.launchIntent(it, effect.intent) }
                        is CloudFilesEffect.OpenFile -> activity?.let { fileTabDependencies.launchScreen(it, effect.intent) }
                        is CloudFilesEffect.OpenUploadPlaceholder -> context?.let { fileTabDependencies.initialize(it) }
                        is CloudFilesEffect.OpenUploadStatus -> activity?.let { fileTabDependencies.dismissPrompt(it) }
                        is CloudFilesEffect.OpenFolderDetails ->
                            (activity as? FilesHost)?.handleCloudFilesRequest(FilesEvent.FolderSelected(effect.path.path))
                        is CloudFilesEffect.OpenProfile -> (activity as? SidebarMenuListener)?.onAvatarClicked()
                        is CloudFilesEffect.ShowAddMenu -> (activity as? FabMenuHost)?.onCtaButtonClicked()
                        is CloudFilesEffect.UploadFiles -> (activity as? FabMenuHost)?.onCtaActionClicked()
                    }
                }
            }
        }
    }

    /**
     * Same restartable pattern as the path collector. After every restart the current flag is sent
     * again, which also undoes the true value forced in onDestroyView.
     */
    private fun subscribeToHostBottomBarVisibility() {
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                folderViewModel.state
                    .map { it.isHostBottomBarVisible() }
                    .distinctUntilChanged()
                    .collect(::notifyHostBottomBarVisibility)
            }
        }
    }

    /**
     * Entry point for code holding the fragment. It only dispatches the intent to the view model;
     * no host call is made here.
     */
    fun createFolder(folderName: String, parentPath: String) {
        folderViewModel.dispatch.invoke(
            CloudFilesIntent.OpenPropertiesFolderRequested(
                folderName = folderName,
                parentPath = parentPath
            )
        )
    }

    /**
     * Opens the shared folder at its full [path] the way a folder path requested by the screen is
     * opened; the folder's [name] is the last segment of that path.
     */
    fun openSharedFolder(path: String, name: String) {
        // Takes the same route as the FolderPathRequested effect, so nothing happens when the
        // activity is not a NavigationView.
        openFolderPathInHost(Path2.FolderPath(path))
    }

    companion object {
        /**
         * Lets Java callers write CloudFilesFragment.newInstance without going through Companion.
         */
        @JvmStatic
        fun newInstance(folderPath: String): CloudFilesFragment {
            return CloudFilesFragment().apply {
                // Because the path is stored in the fragment's arguments, the framework restores
                // it when it recreates the fragment.
                arguments = bundleOf("extra-folder-path" to folderPath)
            }
        }
    }
}
