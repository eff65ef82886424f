/*
 * Pairs share text with an optional user id, both kept private.
 */
package share

data class ShareMessage(
    private val userId: Long?,
    private val text: String,
)
