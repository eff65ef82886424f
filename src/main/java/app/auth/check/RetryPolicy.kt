/*
 * Keeps a nullable try count and a timeout, both hidden from outside the class.
 */
package app.auth.check

class RetryPolicy(
    private val tries: Int?,
    private val timeout: Long,
)
