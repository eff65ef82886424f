/*
 * CLog entry holding a tag and a lazily built message text.
 */
package vk.team.cloud.logger

internal data class TraceCLog(
    override val logInfo: () -> String,
    val tag: String,
) : CLog()
