package team.vk.cloud.ai.image.generation.impl.presentation.screen.loading.compose

import androidx.compose.runtime.Composable
import app.generation.ui.ProposalEvent

/** While composed, the system back action is sent to this handler as a manual stop. */
@Composable
internal fun ((ProposalEvent) -> Unit).backHandler() {
    LoadingScreenBackHandler(this)
}
