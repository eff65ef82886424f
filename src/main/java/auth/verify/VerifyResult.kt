/*
 * Each possible state of a verification, with an optional code when verified.
 */
package auth.verify

sealed class VerifyResult {
    data object Unknown : VerifyResult()
    data object Waiting : VerifyResult()
    data class Verified(val code: String?) : VerifyResult()
    data object Refused : VerifyResult()
    data object TimedOut : VerifyResult()
}
