/*
 * Hosts a Compose snackbar inside a classic ComposeView so view code can show messages styled as
 * error or success. The constructor composes the host, and composing stores its SnackbarHostState
 * and coroutine scope into fields. showSnackbar launches into that scope and records the requested
 * style in a queue. The renderer reads the head of that queue to choose the icon and tint for the
 * message on screen.
 */
package ru.pelraro.cloud.uikit.cloudui.compose.interop

import androidx.compose.material.SnackbarData
import androidx.compose.material.SnackbarHost
import androidx.compose.material.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import app.cloud.colors.getLocalCloudColors
import app.branetix.icons.CheckCircle24
import app.branetix.icons.Error24
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import ru.pelraro.cloud.uikit.cloudui.compose.components.CloudSnackbarWithVectorIcon
import ru.pelraro.cloud.uikit.vkui.components.icons.vkui.VkUiIcons

class CloudComposeViewSnackbar(composeView: ComposeView) {

    private var snackbarHostState: SnackbarHostState? = null
    private var coroutineScope: CoroutineScope? = null
    /**
     * Style of the latest showSnackbar call, used only when no queued style is available.
     */
    private var isError: Boolean = false
    // Styles of launched snackbars in queue order; the head belongs to the one being shown.
    private val errorFlags = ArrayDeque<Boolean>()

    /**
     * The composition, and with it the remembered host state and scope, is disposed when the view
     * tree's lifecycle is destroyed rather than when the view detaches.
     */
    init {
        composeView.apply {
            setViewCompositionStrategy(
                ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed
            )
            setContent {
                composeSnackbarHost()
            }
        }
    }

    fun showSnackbar(text: String, showErrorSnackbar: Boolean) {
        isError = showErrorSnackbar
        // If the content has not been composed yet, the scope is still null and the message is
        // dropped. SnackbarHostState.showSnackbar suspends until the message is dismissed and
        // makes later calls wait their turn.
        coroutineScope?.launch {
            errorFlags.addLast(showErrorSnackbar)
            try {
                snackbarHostState?.showSnackbar(text)
            } finally {
                errorFlags.removeFirstOrNull()
            }
        }
    }

    @Composable
    private fun composeSnackbarHost() {
        val snackbarHostStateCompose = remember { SnackbarHostState() }.also { snackbarHostState = it }
        // This is reassigned on each recomposition, but rememberCoroutineScope keeps returning the
        // same scope while this composition lives.
        coroutineScope = rememberCoroutineScope()
        SnackbarHost(
            hostState = snackbarHostStateCompose,
            snackbar = { snackbarData: SnackbarData ->
                renderSnackbarMessage(snackbarData)
            }
        )
    }

    @Composable
    private fun renderSnackbarMessage(snackbarData: SnackbarData) {
        // The queued flag takes priority, and isError is the fallback when the deque is empty.
        if (errorFlags.firstOrNull() ?: isError) {
            CloudSnackbarWithVectorIcon(
                title = snackbarData.message,
                icon = VkUiIcons.Outlined.Error24,
                iconTint = getLocalCloudColors().current.status.negative
            )
        } else {
            CloudSnackbarWithVectorIcon(
                title = snackbarData.message,
                icon = VkUiIcons.Outlined.CheckCircle24,
                iconTint = getLocalCloudColors().current.status.positive
            )
        }
    }
}
