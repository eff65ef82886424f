package vk.team.cloud.logger

internal data class TraceCLog(
    private val logInfo: () -> String,
    val tag: String,
) : CLog() {
    /**
     * Hands back the lambda itself, so the text is built only when someone invokes it.
     */
    override val createdAt: () -> String
        get() = logInfo
}
