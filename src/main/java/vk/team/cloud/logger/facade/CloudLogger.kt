package vk.team.cloud.logger.facade

import vk.team.cloud.logger.facade.shared.SharedCloudLogger

public object CloudLogger {
    @JvmStatic
    public fun cLogT(
        tag: String = "CloudAndroid",
        clazz: Class<*>? = null,
        addMetaInf: Boolean = false,
        message: () -> String
    ) {
        // The fallback handlers for trace and debug pass the lambda on unevaluated. The error,
        // info and warn fallbacks call message() right away, even if the entry is later dropped.
        SharedCloudLogger.useInitFallback(
            handler = {
                appLogger.trace(message, tag)
            }
        ) {
            // The lambda defers formatting, including the class-name lookup, until the logger
            // evaluates it.
            CloudLogger2.logger.trace(tag) { traceMessage(addMetaInf, clazz, message) }
        }
    }

    @JvmStatic
    public fun cLogD(
        tag: String = "CloudAndroid",
        clazz: Class<*>? = null,
        addMetaInf: Boolean = false,
        message: () -> String
    ) {
        SharedCloudLogger.useInitFallback(
            handler = {
                appLogger.debug(message, tag)
            }
        ) {
            CloudLogger2.logger.debug(tag) { debugMessage(addMetaInf, clazz, message) }
        }
    }

    private fun debugMessage(addMetaInf: Boolean, clazz: Class<*>?, message: () -> String): String {
        // With a null clazz, metadata adds no prefix and the message is returned as is.
        if (addMetaInf) return clazz.formatMessage(message)
        return message()
    }

    @JvmStatic
    public fun cLogE(
        throwable: Throwable? = null,
        tag: String = "CloudAndroid",
        clazz: Class<*>? = null,
        addMetaInf: Boolean = false,
        message: () -> String,
    ) {
        SharedCloudLogger.useInitFallback(
            handler = {
                appLogger.error(message(), tag, throwable)
            }
        ) {
            CloudLogger2.logger.error(tag, throwable) {
                errorMessage(addMetaInf, clazz, message)
            }
        }
    }

    private fun errorMessage(addMetaInf: Boolean, clazz: Class<*>?, message: () -> String): String {
        // Errors and warnings also get the thread; trace, debug and info only get the class tag.
        if (addMetaInf) return clazz.formatWithThread(message)
        return message()
    }

    @JvmStatic
    public fun logInfo(
        tag: String = "CloudAndroid",
        clazz: Class<*>? = null,
        addMetaInf: Boolean = false,
        message: () -> String
    ) {
        SharedCloudLogger.useInitFallback(
            handler = {
                appLogger.info(message(), tag)
            }
        ) {
            CloudLogger2.logger.info(tag) { infoMessage(addMetaInf, clazz, message) }
        }
    }

    private fun infoMessage(addMetaInf: Boolean, clazz: Class<*>?, message: () -> String): String {
        if (addMetaInf) return clazz.formatMessage(message)
        return message()
    }

    private fun traceMessage(addMetaInf: Boolean, clazz: Class<*>?, message: () -> String): String {
        if (addMetaInf) return clazz.formatMessage(message)
        return message()
    }

    @JvmStatic
    public fun logWarn(
        throwable: Throwable? = null,
        tag: String = "CloudAndroid",
        clazz: Class<*>? = null,
        addMetaInf: Boolean = false,
        message: () -> String
    ) {
        SharedCloudLogger.useInitFallback(
            handler = {
                appLogger.warn(message(), tag, throwable)
            }
        ) {
            CloudLogger2.logger.warn(tag, throwable) { warnMessage(addMetaInf, clazz, message) }
        }
    }

    private fun warnMessage(addMetaInf: Boolean, clazz: Class<*>?, message: () -> String): String {
        if (addMetaInf) return clazz.formatWithThread(message)
        return message()
    }

    private fun Class<*>?.formatWithThread(data: () -> String): String {
        val sb = java.lang.StringBuilder()
        if (this != null) {
            val tag = getAnnotation(LogTag::class.java)
            // The annotation value wins; without it, the fully qualified class name is used.
            val logTag = tag?.value ?: this.name
            sb.append("[").append(logTag).append("] ")
        }
        sb.append(
            "Thread: [ ID: ${Thread.currentThread().id} Name: ${Thread.currentThread().name}] "
        )
        sb.append(data.invoke())
        return sb.toString()
    }

    private fun Class<*>?.formatMessage(data: () -> String): String {
        val sb = java.lang.StringBuilder()
        if (this != null) {
            val tag = getAnnotation(LogTag::class.java)
            val logTag = tag?.value ?: this.name
            sb.append("[").append(logTag).append("] ")
        }
        sb.append(data())
        return sb.toString()
    }

    /**
     * RUNTIME retention is required, or getAnnotation would never see the tag.
     */
    @Target(AnnotationTarget.CLASS)
    @Retention(AnnotationRetention.RUNTIME)
    public annotation class LogTag(val value: String)
}
