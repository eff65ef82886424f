/*
 * Bottom sheet that shows VideoSettingsSheet in Compose. It is backed by a VideoSettingsViewModel
 * scoped to the parent fragment, so it must be shown as a child fragment or requireParentFragment
 * throws.
 */
package ru.pelraro.cloud.video.ui.imageviewer.options

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.viewModels
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class VideoSettingsDialogFragment : BottomSheetDialogFragment() {

    // The view model is shared with the parent fragment
    val viewModel by viewModels<VideoSettingsViewModel>(
        ownerProducer = { requireParentFragment() },
    )

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return ComposeView(requireContext()).apply {
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                // When Done is tapped, the shared state is set back to RepeatPage before the sheet
                // closes, so the parent's view model holds that page afterwards.
                VideoSettingsSheet(
                    viewModel = viewModel,
                    onDoneClicked = {
                        viewModel.sendEvent(VideoSettingsEvent.NewPageEvent(VideoSettingsPage.RepeatPage))
                        dismiss()
                    }
                )
            }
        }
    }

    companion object
}
