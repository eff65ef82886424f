/*
 * User actions around a generation proposal: starting with a prompt and style, stopping in two
 * ways, or dismissing the dialog.
 */
package app.generation.ui

sealed interface ProposalEvent {
    data class GenerationStart(val prompt: String, val style: String) : ProposalEvent

    data object GenerationStopAfterProposal : ProposalEvent

    data object ManualGenerationStop : ProposalEvent

    data object DismissProposalDialog : ProposalEvent
}
