/*
 * Turns a stream of flow events into UI reactions on the viewer screen. Navigation and close
 * events call the passed callbacks, and save and error events show a toast or a snackbar.
 */
package team.vk.cloud.ai.image.generation.impl.presentation.screen.viewer.compose

import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.platform.LocalContext
import android.widget.Toast
import app.viewer.AiFlowEvent
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import resources.StringRes

@Composable
internal fun ViewerScreenEventHandler(
    effectFlow: Flow<AiFlowEvent>,
    snackBarHostState: SnackbarHostState,
    navigateToPrompt: () -> Unit,
    navigateToAiLibrary: () -> Unit,
    closeFlow: () -> Unit,
) {
    val context = LocalContext.current
    // Keyed on Unit, the collector starts once on entering composition and runs until the
    // composable leaves, so it keeps invoking the callbacks captured at first composition.
    LaunchedEffect(Unit) {
        effectFlow.collect { event ->
            when (event) {
                is AiFlowEvent.NavigateToPrompt -> {
                    navigateToPrompt.invoke()
                }
                AiFlowEvent.CloseAiImageGenerationFlow -> closeFlow.invoke()

                AiFlowEvent.SaveToCloudFinished -> {
                    // showSnackbar suspends until the snackbar is dismissed, so it runs in a child
                    // coroutine to let collect keep taking later events meanwhile.
                    this.launch {
                        snackBarHostState.showSnackbar("SUCCESS")
                    }
                }

                AiFlowEvent.SaveToDeviceFinished -> {
                    Toast.makeText(context, StringRes.AislopGenai_successDeviceSave, Toast.LENGTH_SHORT).show()
                }

                AiFlowEvent.NavigateToAiLibrary -> {
                    navigateToAiLibrary.invoke()
                }

                AiFlowEvent.InternalError -> {
                    this.launch {
                        snackBarHostState.showSnackbar("ERROR")
                    }
                }
            }
        }
    }
}
