/*
 * Shows the screenshot detection banner as a bottom sheet dialog drawn with Compose. The view
 * model supplies state, namely whether sharing as a link is offered, and a flow of effects. The
 * composable forwards button clicks to it as events, and the view model answers each with an
 * effect that EffectCollector turns into dismissing the dialog. When the dialog appears, its sheet
 * is forced fully expanded and made non-draggable.
 */
package ru.pelraro.cloud.feature.screenshot.banner

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

class ScreenshotDetectionBannerScreen : BaseBottomSheetFragment() {

    private val viewModel by viewModels<ScreenshotDetectionScreenViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Applies the banner dialog theme; setStyle must run before the dialog is created, which
        // is why it sits in onCreate rather than later.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.Theme_Cloud_BannerDialog)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        return ComposeView(requireContext()).apply {
            // Disposes the composition when the lifecycle of the view tree holding this
            // ComposeView is destroyed.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            // ComposeView has no lifecycleScope of its own, so this is the fragment's scope and
            // collection lasts until the fragment itself is destroyed, not just its view.
            lifecycleScope.launch {
                viewModel.effectFlow.collect(EffectCollector(this@ScreenshotDetectionBannerScreen))
            }
            setContent {
                // Recomposes the banner whenever the view model's state flow emits a new value.
                val state by viewModel.state.collectAsState()
                BannerContent(
                    isShareAsLinkEnabled = state.isShareAsLinkEnabled,
                    onCloseClick = {
                        viewModel.sendEvent(ScreenshotDetectionBannerEvent.CloseClick)
                    },
                    onShareAsLinkClick = {
                        viewModel.sendEvent(ScreenshotDetectionBannerEvent.ShareAsLinkClick)
                    },
                    onShareAsFileClick = {
                        viewModel.sendEvent(ScreenshotDetectionBannerEvent.ShareAsFileClick)
                    }
                )
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Expansion is applied from the show listener because the sheet container inside the
        // dialog is looked up once the dialog is shown; a dialog that is not a BottomSheetDialog
        // is left as it is.
        dialog?.setOnShowListener { (it as? BottomSheetDialog)?.expandSheet() }
    }

    private class EffectCollector(
        private val screen: ScreenshotDetectionBannerScreen,
    ) : FlowCollector<ScreenshotDetectionBannerEffect> {

        /**
         * Every effect ends the same way, by dismissing the banner; this collector starts no
         * sharing of its own.
         */
        override suspend fun emit(value: ScreenshotDetectionBannerEffect) {
            when (value) {
                is ScreenshotDetectionBannerEffect.CloseEffect -> {
                    screen.dismissBanner()
                }

                is ScreenshotDetectionBannerEffect.ShareAsLinkEffect -> {
                    screen.dismissBanner()
                }

                is ScreenshotDetectionBannerEffect.ShareAsFileEffect -> {
                    screen.dismissBanner()
                }
            }
        }
    }

    // Shows the sheet fully expanded and keeps the user from dragging it
    private fun BottomSheetDialog.expandSheet() {
        // If the standard bottom sheet container is not found, the whole chain does nothing and
        // the sheet keeps its default behavior.
        findViewById<FrameLayout>(com.google.android.material.R.id.design_bottom_sheet)
            ?.let { BottomSheetBehavior.from(it) }
            ?.apply {
                state = BottomSheetBehavior.STATE_EXPANDED
                // With skipCollapsed set, hiding goes straight from expanded to hidden without
                // stopping at the collapsed height.
                skipCollapsed = true
                isDraggable = false
            }
    }

    private fun dismissBanner() {
        dismiss()
    }

    companion object
}
