package team.vk.cloud.upload.api

/**
 * Logging hooks supplied by the host app to the auto-upload module.
 */
interface AutoUploadLogger {

    /** Логирует исключение [exception] с произвольным тэгом [tag]. */
    fun logException(exception: Throwable, tag: String)

    /** Логирует произвольное сообщение [message] с произвольным тэгом [tag]. */
    fun logDebug(tag: String, message: String)
}
