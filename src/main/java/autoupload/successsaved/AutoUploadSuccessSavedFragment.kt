/*
 * Hosts a Compose success screen in a fragment and hides the activity's action bar. Tapping the
 * screen's action sets a result code on the hosting activity and then finishes it.
 */
package autoupload.successsaved

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import theme2.AppTheme
import ru.pelraro.cloud.ui.settingsRedesign.autoupload.obtaNo.successSavedExperimental.ui.AutoUploadSuccessSavedScreenExperimental

class AutoUploadSuccessSavedFragment : Fragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // requireContext throws unless the fragment is attached, which holds while onCreateView
        // runs.
        return ComposeView(requireContext()).apply {
            setContent {
                AppTheme {
                    AutoUploadSuccessSavedScreenExperimental(
                        onClick = {
                            finishWithSuccess()
                        }
                    )
                }
            }
        }
    }

    /**
     * The cast requires an AppCompatActivity host; if that host has no support action bar, nothing
     * is hidden.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        (requireActivity() as AppCompatActivity).supportActionBar?.hide()
    }

    private fun finishWithSuccess() {
        requireActivity().apply {
            // Result code the calling activity expects when this screen is closed
            setResult(6967)
            // Runs after setResult, so the code is already set when the caller receives the
            // result.
            finish()
        }
    }
}
