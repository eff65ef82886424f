package vk.team.cloud.logger.facade

/*
 * The facade's functions that callers import one by one; each hands on to [CloudLogger], which
 * takes a String or Class tag and treats the Boolean flags as the class prefix switch.
 */

fun cLogE(
    throwable: Any? = null,
    logger: (() -> String)? = null,
    messageProvider: (() -> String)? = null,
    message: (() -> String)? = null,
) = CloudLogger.cLogE(throwable, logger = logger, messageProvider = messageProvider, message = message)

fun cLogException(throwable: Throwable?, tag: String, message: () -> String) =
    CloudLogger.cLogE(throwable, tag, message = message)

fun logError(throwable: Any? = null, tag: Any? = null, message: () -> String) =
    CloudLogger.logError(throwable, tag, message = message)

fun logDebug(tag: Any? = null, force: Boolean = false, message: () -> String) =
    CloudLogger.logDebug(tag, force = force, message = message)

fun logDebugWith(message: () -> String) = CloudLogger.logDebug(message = message)

/** The receiver is the tag. */
fun String.logDebugWith(message: () -> String) = CloudLogger.logDebug(this, message = message)

fun logMessage(t: Any? = null, force: Boolean = false, messageProvider: () -> String) =
    CloudLogger.logMessage(t, addMetaInf = force, message = messageProvider)

fun cLogMessage(tag: Any? = null, message: () -> String?) = CloudLogger.cLogD(tag) { message().orEmpty() }

fun logIt(tag: Any? = null, message: () -> String) = CloudLogger.cLogD(tag, message = message)

fun d(tag: Any? = null, message: () -> String) = CloudLogger.cLogD(tag, message = message)

fun logForClass(clazz: Class<*>? = null, persist: Boolean = false, message: () -> String) =
    CloudLogger.cLogD(clazz = clazz, addMetaInf = persist, message = message)

fun cLogFor(owner: Class<*>? = null, important: Boolean = false, message: () -> String) =
    CloudLogger.cLogD(clazz = owner, addMetaInf = important, message = message)

fun info(tag: String = "CloudAndroid", message: () -> String) = CloudLogger2.info(tag, message = message)

fun debug(tag: String = "CloudAndroid", message: () -> String) = CloudLogger2.debug(tag, message = message)

fun error(throwable: Throwable? = null, tag: String = "CloudAndroid", message: () -> String) =
    CloudLogger2.error(throwable, tag, message = message)

fun warn(throwable: Throwable? = null, tag: String = "CloudAndroid", message: () -> String) =
    CloudLogger2.warn(throwable, tag, message = message)
