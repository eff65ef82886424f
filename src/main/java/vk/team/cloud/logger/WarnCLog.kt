/*
 * A cached warn call that holds its uninvoked message lambda, tag and optional throwable.
 */
package vk.team.cloud.logger

data class WarnCLog(
    override val logInfo: () -> String,

    val tag: String,

    val throwable: Throwable?
) : CLog()
