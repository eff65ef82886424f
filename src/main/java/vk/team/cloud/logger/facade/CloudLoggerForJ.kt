package vk.team.cloud.logger.facade

/**
 * The Java callers' form of [CloudLogger]: a tag and a message supplier.
 */
object CloudLoggerForJ {

    @JvmStatic
    fun cLogT(tag: String, message: () -> String) = CloudLogger.cLogT(tag, message = message)

    @JvmStatic
    fun logDebug(tag: String, message: () -> String) = CloudLogger.cLogD(tag, message = message)

    @JvmStatic
    fun log(tag: String, message: () -> String) = CloudLogger.cLogD(tag, message = message)

    @JvmStatic
    fun cLogE(tag: String, message: () -> String) = CloudLogger.cLogE(tag = tag, message = message)

    @JvmStatic
    fun logError(tag: String, message: () -> String) = CloudLogger.cLogE(tag = tag, message = message)
}
