/*
 * Value record of one mini app open: its app id, source and track code.
 */
package app.analytics

data class MiniAppOpenEvent(
    private val appId: Long,
    private val source: String?,
    private val trackCode: String?
)
