/*
 * Describes an email code step: code length, masked address and a retry policy.
 */
package app.auth.check

class EmailCodeInfo(
    val codeLength: Int,
    val emailMasked: String,
    private val rateLimit: RetryPolicy,
)
