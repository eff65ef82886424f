/*
 * Shows the remote config screen as Compose content inside a fragment, handing a fragment-scoped
 * view model to RemoteConfigScreenDestination under AppTheme.
 */
package team.vk.cloud.core.remoteconfiguration.presentation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.viewModels
import dagger.hilt.android.AndroidEntryPoint
import theme2.AppTheme

@AndroidEntryPoint
class RemoteConfigFragment : Hilt_RemoteConfigFragment() {

    /**
     * Created lazily on first access; the same instance survives configuration changes until the
     * fragment is finally destroyed.
     */
    private val viewModel by viewModels<RemoteConfigViewModelImpl>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).apply {
            setContent {
                AppTheme {
                    RemoteConfigScreenDestination(viewModel)
                }
            }
        }
    }

}
