/*
 * Shows the screenshot banner as a bottom-sheet dialog drawn with Compose. Clicks in the UI become
 * BannerEvent values sent to the view model. The model's state picks which options variant is
 * drawn, and its effects flow is collected by a StateCollector that dismisses the dialog.
 */
package team.vk.cloud.screenshot.detection.impl.banner

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.google.android.material.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import uikit.Themes
import kotlinx.coroutines.launch

internal class ScreenshotDetectionBannerScreen : ScreenshotDetectionBannerBaseFragment() {

    private val viewModel by viewModels<ScreenshotDetectionScreenViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style has to be set in onCreate, before the dialog is built, for the bottom-sheet
        // theme to take effect.
        setStyle(DialogFragment.STYLE_NORMAL, Themes.bottomSheetDialog)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val context = requireContext()
        return ComposeView(context).apply {
            // Disposal of the composition follows the view tree's lifecycle instead of window
            // detachment.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            // ComposeView is not a LifecycleOwner, so lifecycleScope here resolves to the
            // fragment's scope and not the view's.
            lifecycleScope.launch {
                viewModel.effects
                    .collect(StateCollector(this@ScreenshotDetectionBannerScreen))
            }

            setContent {
                ScreenshotDetectionBanner(
                    allOptionsVariant = viewModel.state.collectAsState().value.allOptionsVariant,
                    onClose = { viewModel.sendEvent(BannerEvent.CloseEvent) },
                    onShareAsFile = { viewModel.sendEvent(BannerEvent.ShareAsFileEvent) },
                    onShareAsLink = { viewModel.sendEvent(BannerEvent.ShareAsLinkEvent) }
                )
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The sheet's behavior can only be reached once the dialog is shown and its
        // design_bottom_sheet container exists.
        dialog?.setOnShowListener {
            if (it is BottomSheetDialog) {
                it.findViewById<FrameLayout>(R.id.design_bottom_sheet)?.let { bottomSheet ->
                    BottomSheetBehavior.from(bottomSheet).run {
                        // The sheet opens fully expanded, skips the collapsed height when hidden,
                        // and ignores drags, so swiping cannot collapse or dismiss it.
                        state = BottomSheetBehavior.STATE_EXPANDED
                        skipCollapsed = true
                        isDraggable = false
                    }
                }
            }
        }
    }

    companion object
}
