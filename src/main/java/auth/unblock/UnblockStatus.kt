/*
 * Holds a status string and whether unblocking is currently allowed.
 */
package auth.unblock

class UnblockStatus(
    val status: String,
    val canUnblock: Boolean
)
