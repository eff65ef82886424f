/*
 * Shows a Compose bottom sheet for sharing one node, built from a node path and a sharing config
 * that the Launcher puts into the fragment arguments. The Compose content sends UI events to the
 * view model, while a separate composable collects the view model's effects and turns them into a
 * dismissal or a fragment result. Link outcomes go out under one request key, with the public link
 * left out on failure; file outcomes go out under another key with a success flag. Each result is
 * posted before the sheet dismisses itself.
 */
package team.vk.sharing.impl.ui

import theme2.AppTheme
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.viewModels
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import ru.pelraro.cloud.uikit.config.ThemeProvider
import ru.pelraro.cloud.uikit.config.isDarkThemeState
import team.vk.sharing.api.analytics.enums.SharingPlace
import team.vk.sharing.api.analytics.enums.SharingSource
import team.vk.sharing.api.domain.model.PublicLink
import team.vk.sharing.api.domain.model.SingleSharingConfig
import team.vk.sharing.impl.presentation.SharingEffect
import team.vk.sharing.impl.presentation.SingleSharingViewModel

@AndroidEntryPoint
internal class NewSingleSharingBottomSheetDialogFragment : SingleSharingBottomSheetHiltBase() {
    private val viewModel: SingleSharingViewModel by viewModels()

    /**
     * Hilt injects this during fragment attach, so it is ready before onCreateView reads it for
     * the theme.
     */
    @Inject
    lateinit var themeProvider: ThemeProvider

    /**
     * Resolved on first use; requireArguments throws if no arguments were set, and requireNotNull
     * throws if the config key is missing, so the key must match the one written in show.
     */
    private val config by lazy {
        requireNotNull(requireArguments().getParcelable<SingleSharingConfig>("param_single_sharing_config"))
    }
    private val nodePath by lazy { requireNotNull(requireArguments().getString("param_sharing_node_path")) }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return ComposeView(requireContext()).apply {
            // Keeps the composition alive until the fragment's view lifecycle is destroyed,
            // instead of tearing it down when the view detaches from the window.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                AppTheme(darkTheme = themeProvider.isDarkThemeState()) {
                    NewSingleSharingBottomSheetDialogFragmentEffects(effects = viewModel.effects)
                    NewSingleSharingBottomSheetDialogFragmentContent(
                        sharingConfig = config,
                        nodePath = nodePath,
                        activity = activity,
                        onEventSent = viewModel::sendEvent
                    )
                }
            }
        }
    }

    @Composable
    fun NewSingleSharingBottomSheetDialogFragmentEffects(effects: Flow<SharingEffect>) {
        // Keyed on Unit, so collection starts once when this enters composition, is not restarted
        // by recomposition and is cancelled when it leaves.
        LaunchedEffect(Unit) {
            effects.collect { effect ->
                when(effect) {
                    is SharingEffect.Closed -> {
                        dismiss()
                    }
                    is SharingEffect.SharingAsLinkFailed -> {
                        // A failure still posts a link result, just without a link, so the
                        // listener is always told the attempt ended.
                        sendLinkResult(this@NewSingleSharingBottomSheetDialogFragment, null)
                    }
                    is SharingEffect.SharingAsLinkSucceed -> {
                        sendLinkResult(this@NewSingleSharingBottomSheetDialogFragment, effect.publicLink)
                    }
                    is SharingEffect.SharingAsFileCompleted -> {
                        sendFileResult(this@NewSingleSharingBottomSheetDialogFragment, effect.isSuccess)
                    }
                }
            }
        }
    }
    private fun sendFileResult(
        dialogFragment: BottomSheetDialogFragment,
        isSuccess: Boolean
    ) {
        // FragmentManager keeps the result for this key until a listener is registered for it, so
        // posting it right before dismiss does not lose it.
        dialogFragment.setFragmentResult(
            "SINGLE_SHARING_AS_FILE_REQUEST_KEY",
            bundleOf(
                "SINGLE_SHARING_AS_FILE_PARAM_IS_SUCCESS" to isSuccess
            )
        )
        dialogFragment.dismiss()
    }

    private fun sendLinkResult(
        dialogFragment: BottomSheetDialogFragment,
        publicLink: PublicLink?,

        ) {
        val bundle = Bundle()
        // The link key is only present on success; receivers tell failure apart by its absence.
        publicLink?.let { bundle.putParcelable("SINGLE_SHARING_AS_LINK_PARAM_PUBLIC_LINK", it) }
        dialogFragment.setFragmentResult("SINGLE_SHARING_AS_LINK_REQUEST_KEY", bundle)
        dialogFragment.dismiss()
    }

    companion object Launcher {
        fun show(
            fragmentManager: FragmentManager,
            nodePath: String,
            sharingPlace: SharingPlace,
            sharingSource: SharingSource,
            sharingConfig: SingleSharingConfig
        ) {
            val dialog = NewSingleSharingBottomSheetDialogFragment()
            // Keys here must match those read by the lazy properties; the enums are stored as
            // Serializable values.
            dialog.arguments = bundleOf(
                "param_sharing_node_path" to nodePath,
                "param_sharing_place" to sharingPlace,
                "param_sharing_source" to sharingSource,
                "param_single_sharing_config" to sharingConfig
            )
            // The tag lets FragmentManager find this dialog again by name.
            dialog.show(fragmentManager, "NewSingleSharingBottomSheetDialogFragment")
        }
    }
}
