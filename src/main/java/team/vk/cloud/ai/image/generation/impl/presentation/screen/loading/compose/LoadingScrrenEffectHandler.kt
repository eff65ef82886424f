/*
 * Starts a generation when the loading screen enters composition, then relays the generation
 * effects to callbacks. It sends GenerationStart with the given prompt and style. It then collects
 * effectFlow through an EffectCollector for as long as the screen stays composed.
 */
package team.vk.cloud.ai.image.generation.impl.presentation.screen.loading.compose

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.platform.LocalContext
import app.generation.ui.GenerationEvent
import app.generation.ui.ProposalEvent
import kotlinx.coroutines.flow.Flow

@Composable
internal fun LoadingScreenEffectHandler(
    effectFlow: Flow<GenerationEvent>,
    eventHandler: (ProposalEvent) -> Unit,
    stopGenerationAction: (errorMsg: String, style: String, prompt: String) -> Unit,
    generationFinish: () -> Unit,
    prompt: String,
    style: String,
) {

    // Read here because composition locals cannot be read inside the coroutine.
    val context = LocalContext.current

    // Keyed on Unit, so it runs once per entry into composition and keeps the prompt, style and
    // callbacks from that first composition. Later changes do not restart it.
    LaunchedEffect(Unit) {
        eventHandler(
            ProposalEvent.GenerationStart(
                prompt = prompt,
                style = style
            )
        )
        // Collection begins only after the start event has been sent. It stays suspended until the
        // effect leaves composition and its coroutine is cancelled.
        effectFlow.collect(
            collector = EffectCollector(
                generationFinish = generationFinish,
                stopGenerationAction = stopGenerationAction,
                context = context
            )
        )
    }
}
