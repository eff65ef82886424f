/*
 * Immutable snapshot of the loading screen, including progress and generations left.
 */
package app.generation.ui

data class LoadingScreenState(
    val prompt: String,
    val style: String,
    val countOfGenerationsLeft: Int,
    val showStopGenerationDialog: Boolean,
    val progress: Int
)
