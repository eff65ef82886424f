/*
 * Shows video settings in a bottom sheet by rendering the Compose VideoSettings screen, bound to a
 * view model owned by the parent fragment. When the screen's callback fires, the option goes back
 * to the default through a PlaylistSelected event and the sheet closes.
 */
package ru.pelraro.cloud.video.videoplayer.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.viewModels
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class VideoSettingsDialogFragment : BottomSheetDialogFragment() {

    // The view model is shared with the parent fragment.
    val viewModel: VideoSettingsViewModel by viewModels(
        ownerProducer = { this.requireParentFragment() }
    )

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return ComposeView(requireContext()).apply {
            // Disposal follows the fragment's view lifecycle, so the composition ends when the
            // view is destroyed.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                VideoSettings(viewModel) {
                    viewModel.sendEvent(VideoSettingsEvent.PlaylistSelected(VideoSettingsOptions.DefaultOption))
                    dismiss()
                }
            }
        }
    }

    companion object
}
