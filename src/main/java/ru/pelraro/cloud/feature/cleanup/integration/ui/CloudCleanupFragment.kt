/*
 * Shows the cleanup screen as Compose content inside a host activity, and keeps that content clear
 * of the host's top and bottom bars. After the view is created, layout listeners on both bar views
 * recompute a padding state that the composition reads, so bar size changes recompose the content.
 * The content reports its visibility back through a callback that hides or shows the host's bars.
 * Auto-upload setting changes trigger a host refresh while the view is at least started.
 * onDestroyView detaches the listeners and releases the host's views.
 */
package ru.pelraro.cloud.feature.cleanup.integration.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import cleanup.autoupload.AutoUploadController2
import cleanup.autoupload.AutoUploadToggleState
import cleanup.root.CleanupRootContent
import javax.inject.Inject
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import app.cleanup3.CleanupSettingsNavigator
import app.cleanup3.ValleTixNavigator
import ru.pelraro.cloud.uikit.config.ThemeProvider
import ru.pelraro.cloud.uikit.config.isDarkThemeState

/**
 * Cleanup screen shown inside a [CloudCleanupHost] activity. The fragment
 * renders [CleanupRootContent] into a [ComposeView] and pads it by the
 * visible heights of the host's top and bottom views.
 */
class CloudCleanupFragment : CleanupFragmentBase() {

    companion object {
        private const val ARG_SOURCE = "source"

        @JvmStatic
        fun newInstance(source: String): CloudCleanupFragment =
            CloudCleanupFragment().apply {
                // The source survives recreation through the arguments bundle; a missing value
                // reads back as "unknown".
                arguments = Bundle().apply { putString(ARG_SOURCE, source) }
            }
    }

    /**
     * Throws if the fragment is detached or if the activity does not implement CloudCleanupHost.
     */
    private val host: CloudCleanupHost
        get() = requireActivity() as CloudCleanupHost

    private val source: String
        get() = arguments?.getString(ARG_SOURCE) ?: "unknown"

    @Inject
    lateinit var themeProvider: ThemeProvider

    @Inject
    lateinit var cleanupRoot: CleanupRootContent

    @Inject
    lateinit var manualUploadNavigator: ValleTixNavigator

    @Inject
    lateinit var autoUploadSettingsNavigator: CleanupSettingsNavigator

    @Inject
    lateinit var autoUploadController: AutoUploadController2

    /**
     * Set in onDestroyView so that late visibility callbacks from the composition cannot touch the
     * host's bars.
     */
    private var viewDestroyed = false
    /**
     * Starts false, so a first report of false is dropped and a first report of true calls
     * setBarsHidden(false).
     */
    private var lastVisibility = false

    /**
     * Height of the host views covering the ComposeView, as Compose padding.
     * Updated by [layoutChangeListener]; starts at zero.
     */
    private var contentPadding by mutableStateOf(PaddingValues(horizontal = 0.dp, vertical = 0.dp))

    /**
     * Kept as one instance so that onDestroyView can remove exactly the listener that
     * onViewCreated added.
     */
    private val layoutChangeListener = View.OnLayoutChangeListener { _, _, _, _, _, _, _, _, _ ->
        updateContentPadding()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // Reset because the same fragment instance can create a new view after an earlier
        // onDestroyView.
        viewDestroyed = false
        return ComposeView(requireContext()).apply {
            // Dispose the composition when the view tree's lifecycle is destroyed.
            setViewCompositionStrategy(
                ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed,
            )
            setContent { CloudCleanupThemeHost() }
        }
    }

    override fun onDestroyView() {
        // Raised before the host releases its views, so visibility callbacks arriving during
        // teardown are ignored.
        viewDestroyed = true
        host.topView.removeOnLayoutChangeListener(layoutChangeListener)
        host.bottomView.removeOnLayoutChangeListener(layoutChangeListener)
        host.releaseViews()
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        host.setTitle(getString(R.string.cleanup2_settings_screen_title))
        host.topView.addOnLayoutChangeListener(layoutChangeListener)
        host.bottomView.addOnLayoutChangeListener(layoutChangeListener)
        // Sets the padding at once rather than waiting for the next layout pass of either bar.
        updateContentPadding()

        // Refresh the host whenever the auto-upload state changes while the view is started.
        viewLifecycleOwner.lifecycleScope.launch {
            // Mapping to a Boolean means only a switch between Enabled and any other state causes
            // a refresh. When the lifecycle drops below STARTED, collection is cancelled and the
            // upstream is collected again on return, so the distinct check starts over.
            autoUploadController.observeSettings()
                .map { it == AutoUploadToggleState.Enabled }
                .distinctUntilChanged()
                .flowWithLifecycle(viewLifecycleOwner.lifecycle, Lifecycle.State.STARTED)
                .collect { host.refresh() }
        }
    }

    @Composable
    private fun CloudCleanupThemeHost() {
        CloudCleanupTheme(darkTheme = themeProvider.isDarkThemeState()) {
            ZalviLinContent()
        }
    }

    @Composable
    private fun ZalviLinContent() {
        // contentPadding is snapshot state, so each change made by updateContentPadding recomposes
        // this call.
        cleanupRoot.Content(source, ::openManualUpload, ::openAutoUploadSettings, ::onVisibilityChanged, contentPadding)
    }

    private fun openManualUpload() {
        manualUploadNavigator.openValleTix(requireActivity())
    }

    private fun onVisibilityChanged(visible: Boolean) {
        // Ignore changes after the view is destroyed and repeats of the last value.
        if (!viewDestroyed && visible != lastVisibility) {
            lastVisibility = visible
            // Visible content shows the bars and hidden content hides them.
            host.setBarsHidden(!visible)
        }
    }

    private fun openAutoUploadSettings() {
        autoUploadSettingsNavigator.openAutoUploadedSettings(requireActivity())
    }

    /**
     * Pads the content by the visible heights of the host's top and bottom
     * views. A hidden or unmeasured view keeps the previous padding on its side.
     */
    private fun updateContentPadding() {
        val density = resources.displayMetrics.density

        // Example: a visible 168 px top bar at density 2.0 gives 84 dp; a hidden top bar keeps the
        // previous top padding.
        val topInset = host.topView.visibleHeightDp(density) ?: contentPadding.calculateTopPadding()
        val bottomInset = host.bottomView.visibleHeightDp(density) ?: contentPadding.calculateBottomPadding()
        // Horizontal padding is zero, and any earlier horizontal value is dropped.
        val newPadding = PaddingValues(
            top = topInset,
            bottom = bottomInset,
        )

        // Skips the state write when the value is unchanged.
        if (newPadding != contentPadding) {
            contentPadding = newPadding
        }
    }

    private fun View.visibleHeightDp(density: Float): Dp? =
        if (visibility == View.VISIBLE && height > 0) {
            (height / density).dp
        } else {
            // Null for a view that is INVISIBLE or GONE, or whose height is still zero.
            null
        }
}
