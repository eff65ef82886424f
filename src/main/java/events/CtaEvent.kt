package events

/**
 * State of a story's call-to-action as the stories viewer and its CTA dialogs observe it.
 */
sealed class CtaEvent {
    /** The story is loaded and shown. */
    object StoryLoaded : CtaEvent()

    /** The CTA content is ready to be shown. */
    object Ready : CtaEvent()

    /** The cleanup block of the CTA is shown. */
    object CleanupBlock : CtaEvent()

    /** The user started the cleanup from the CTA. */
    object StartCleanup : CtaEvent()

    /** The CTA action is waiting for the user's confirmation. */
    object Confirm : CtaEvent()

    /** The CTA was dismissed. */
    object Dismissed : CtaEvent()

    /** The CTA asks to be closed. */
    object Close : CtaEvent()

    /** The CTA action failed; [error] is null when no cause is known. */
    data class Cancel(val error: Throwable?) : CtaEvent()
}
