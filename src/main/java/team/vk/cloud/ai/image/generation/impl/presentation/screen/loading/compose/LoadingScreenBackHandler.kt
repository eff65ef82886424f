/*
 * Catches system back presses while composed and turns each one into a ManualGenerationStop
 * proposal event.
 */
package team.vk.cloud.ai.image.generation.impl.presentation.screen.loading.compose

import androidx.activity.compose.BackHandler
import androidx.compose.runtime.Composable
import app.generation.ui.ProposalEvent

@Composable
internal fun LoadingScreenBackHandler(
    event: (event: ProposalEvent) -> Unit,
) {
    // BackHandler is enabled by default, so back is consumed here rather than passed on.
    BackHandler(
        onBack = {
            event(ProposalEvent.ManualGenerationStop)
        }
    )
}
