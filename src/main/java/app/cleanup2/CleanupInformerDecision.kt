package app.cleanup2

/**
 * Whether the gallery shows the cleanup informer, and with what content.
 */
sealed interface CleanupInformerDecision {

    data object Hidden : CleanupInformerDecision

    data class Visible(val content: CleanupInformerContent) : CleanupInformerDecision
}
