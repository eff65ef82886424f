/*
 * Lists the states a call-to-action passes through, with an optional error on failure.
 */
package stories.ui

internal sealed class CtaEvent2 {
    object Empty : CtaEvent2()
    object Loading : CtaEvent2()
    class Failure(private val error: Throwable? = null) : CtaEvent2()
    object Ready : CtaEvent2()
    object Cancelled: CtaEvent2()
}
