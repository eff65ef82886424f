/*
 * Turns generation events from a flow into calls on two callbacks. A finish event calls the finish
 * callback. A stop event turns its snackbar error into text, then passes that text with the
 * event's style and prompt to the stop callback. The class is a FlowCollector, so Flow.collect can
 * take it directly, and each emitted event goes through handleEffect.
 */
package team.vk.cloud.ai.image.generation.impl.presentation.screen.loading.compose

import android.content.Context
import app.generation.ui.GenerationEvent
import app.generation.ui.toDisplayText
import kotlinx.coroutines.flow.FlowCollector

/**
 * The Context is held for as long as the collector lives and is used only to turn errors into
 * text.
 */
internal class EffectCollector(
    private val generationFinish: () -> Unit,
    private val stopGenerationAction: (errorMsg: String, style: String, prompt: String) -> Unit,
    private val context: Context,
) : FlowCollector<GenerationEvent> {
    /**
     * Each emitted value is handled fully before collect delivers the next, so the callbacks run
     * one at a time in emission order.
     */
    override suspend fun emit(value: GenerationEvent) {
        handleEffect(value)
    }

    suspend fun handleEffect(effect: GenerationEvent) {
        when (effect) {
            GenerationEvent.GenerationFinished -> {
                generationFinish()
            }

            is GenerationEvent.StopGeneration -> {
                // The error is converted to display text with the composition's context before it
                // is handed to the stop callback.
                val errorText = effect.snackbarError.toDisplayText(
                    context = context,
                )

                // The arguments follow the callback's declared order: error text, then style, then
                // prompt.
                stopGenerationAction(errorText, effect.style, effect.prompt)
            }
        }
    }
}
