/*
 * Generation outcomes: a stop that carries style, prompt and a snackbar error, or a plain finish.
 */
package app.generation.ui

sealed interface GenerationEvent {
    data class StopGeneration(
        val style: String,
        val prompt: String,
        val snackbarError: SnackbarError
    ) : GenerationEvent

    data object GenerationFinished : GenerationEvent
}
