/*
 * Logging facade over one CloudLoggerWrapper. Each level and key-value method first checks
 * SharedCloudLogger.initFailed and, when it is set, sends the entry to SharedCloudLogger.appLogger
 * instead. Messages arrive as lambdas; on the wrapper path they are evaluated inside the wrapper's
 * own lambda, optionally prefixed by one of two private builders that read LogTag. Login and
 * user-ID helpers also write to Tracer and Firebase Crashlytics.
 */
package vk.team.cloud.logger.facade

import android.content.Context
import app.logging.file.listLogFiles
import com.google.firebase.crashlytics.crashlytics
import com.google.firebase.Firebase
import java.io.File
import ru.ok.tracer.Tracer
import vk.team.cloud.logger.CloudLoggerWrapper
import vk.team.cloud.logger.facade.shared.LoggerHolder
import vk.team.cloud.logger.facade.shared.SharedCloudLogger

object CloudLogger2 {

/**
 * Built once with a fixed name; the level and key-value methods use it whenever init has not
 * failed.
 */
val logger: CloudLoggerWrapper = CloudLoggerWrapper("ru.pelraro.cloud")

/**
 * Prefixes the class tag (LogTag value, else the fully qualified class name) and current thread. A
 * class tagged LogTag("Sync") on thread 12 named main gives "[Sync] Thread: [ ID: 12 Name: main]
 * text". A null class drops the bracketed tag. Used by error and warn.
 */
private fun buildTaggedMessage(clazz: Class<*>?, message: () -> String): String {
    val builder = StringBuilder()
    if (clazz != null) {
        val logTag = clazz.getAnnotation(LogTag::class.java)
        val tag = logTag?.value ?: clazz.name
        builder.append("[").append(tag).append("] ")
    }
    return builder
        .append("Thread: [ ID: ")
        .append(Thread.currentThread().id)
        .append(" Name: ")
        .append(Thread.currentThread().name)
        .append("] ")
        .append(message())
        .toString()
}

/**
 * Same tag prefix as buildTaggedMessage, without thread details; used by debug, info and trace, so
 * LogTag("Sync") gives "[Sync] text".
 */
private fun buildMessage(clazz: Class<*>?, message: () -> String): String {
    val builder = StringBuilder()
    if (clazz != null) {
        val logTag = clazz.getAnnotation(LogTag::class.java)
        val tag = logTag?.value ?: clazz.name
        builder.append("[").append(tag).append("] ")
    }
    return builder
        .append(message())
        .toString()
}

/**
 * Forwards the context and all three config strings to CloudLoggerInitializer.init; the facade
 * stores nothing from this call.
 */
fun init(
    appContext: Context,
    jsonLoggingConfig: String,
    tracerConfig: String,
    firebaseConfig: String
) {
    CloudLoggerInitializer.init(
        context = appContext,
        jsonConfig = jsonLoggingConfig,
        tracerConfig = tracerConfig,
        firebaseConfig = firebaseConfig
    )
}

/**
 * Reads the wrapper's isInitialized flag, separately from SharedCloudLogger.initFailed.
 */
@JvmStatic
fun isEnabled(): Boolean {
    return logger.isInitialized
}

/**
 * Sends the three flags to Tracer.o as "true" or "false" strings and the email to Tracer.n, then
 * also logs the email as a "logins" key-value under tag Support.
 */
fun logLoginInfo(
    isBeta: Boolean,
    corpUser: Boolean,
    userEmail: String,
    optimizedInitEnabled: Boolean
) {
    Tracer.o("beta", isBeta.toString())
    Tracer.o("corp_user", corpUser.toString())
    Tracer.o("fast_init", optimizedInitEnabled.toString())
    Tracer.n("logins", userEmail)
    logKeyValueWithTag("logins", userEmail, "Support")
}

fun setUserId(id: String) {
    Tracer.q(id)
    Firebase.crashlytics.setUserId(id)
}

/**
 * Логирование дебаг информации
 * @param tag - тэг, по которому можно будет фильтровать логи
 */
fun debug(
    tag: String = "CloudAndroid",
    clazz: Class<*>? = null,
    addMetaInf: Boolean = false,
    message: () -> String,
) {
    // On failed init the lambda goes unevaluated to appLogger.infoLazy, and clazz and addMetaInf
    // are ignored; otherwise the message is built only when the wrapper runs its lambda.
    if (SharedCloudLogger.initFailed) {
        SharedCloudLogger.appLogger.infoLazy(message, tag)
        return
    }
    logger.debug(tag) {
        if (addMetaInf) {
            buildMessage(clazz, message)
        } else {
            message()
        }
    }
}

/**
 * Логирование информации об ошибке
 * @param throwable - исключение, которое упало
 * @param tag - тэг, по которому можно будет фильтровать логи
 */
fun error(
    throwable: Throwable? = null,
    tag: String = "CloudAndroid",
    clazz: Class<*>? = null,
    addMetaInf: Boolean = false,
    message: () -> String,
) {
    if (SharedCloudLogger.initFailed) {
        // The fallback evaluates the message at once and passes the throwable, which may be null,
        // along.
        SharedCloudLogger.appLogger.warnWithException(message(), tag, throwable)
        return
    }
    logger.error(tag, throwable) {
        if (addMetaInf) {
            buildTaggedMessage(clazz, message)
        } else {
            message()
        }
    }
}

/**
 * Логирование информации
 * @param tag - тэг, по которому можно будет фильтровать логи
 */
fun info(
    tag: String = "CloudAndroid",
    clazz: Class<*>? = null,
    addMetaInf: Boolean = false,
    message: () -> String
) {
    if (SharedCloudLogger.initFailed) {
        // Unlike debug and trace, this fallback evaluates message() immediately.
        SharedCloudLogger.appLogger.logMessage(message(), tag)
        return
    }
    logger.info(tag) {
        if (addMetaInf) {
            buildMessage(clazz, message)
        } else {
            message()
        }
    }
}

fun logKeyValue(key: String, value: String) {
    if (SharedCloudLogger.initFailed) {
        // The fallback uses the fixed tag CloudAndroid.
        SharedCloudLogger.appLogger.logKeyValue("CloudAndroid", key, value)
        return
    }
    logger.logValue(key, value)
}

/**
 * Логирование пары ключ, значение
 * @param pair - ключ, значение
 */
fun logPair(pair: Pair<String, String>) {
    logKeyValue(pair.first, pair.second)
}

/**
 * Логирование пары ключ, значение с указанием тэга
 * @param tag - тэг, по которому можно будет фильтровать логи
 */
fun logKeyValueWithTag(key: String, value: String, tag: String = "CloudAndroid") {
    if (SharedCloudLogger.initFailed) {
        SharedCloudLogger.appLogger.logKeyProperty(tag, key, value)
        return
    }
    // Goes to logProperty, whereas logKeyValue uses logValue on the wrapper.
    logger.logProperty(key, value)
}

/**
 * Логирование пары ключ, значение с тэгом по умолчанию
 * @param pair - ключ, значение
 */
fun logPairWithDefaultTag(pair: Pair<String, String>) {
    logKeyValueWithTag(pair.first, pair.second)
}

/**
 *  Логирование наиболее подробной информации
 *  @param tag - тэг, по которому можно будет фильтровать логи
 */
fun trace(
    tag: String = "CloudAndroid",
    clazz: Class<*>? = null,
    addMetaInf: Boolean = false,
    message: () -> String,
) {
    if (SharedCloudLogger.initFailed) {
        // The fallback maps trace to appLogger.debugLazy and passes the lambda unevaluated.
        SharedCloudLogger.appLogger.debugLazy(message, tag)
        return
    }
    logger.trace(tag) {
        if (addMetaInf) {
            buildMessage(clazz, message)
        } else {
            message()
        }
    }
}

/**
 * Логирование предупреждения
 * @param throwable - исключение, которое упало
 * @param tag - тэг, по которому можно будет фильтровать логи
 */
fun warn(
    throwable: Throwable? = null,
    tag: String = "CloudAndroid",
    clazz: Class<*>? = null,
    addMetaInf: Boolean = false,
    message: () -> String,
) {
    if (SharedCloudLogger.initFailed) {
        // The fallback evaluates the message at once and passes the optional throwable along.
        SharedCloudLogger.appLogger.errorWithException(message(), tag, throwable)
        return
    }
    logger.warn(tag, throwable) {
        if (addMetaInf) {
            buildTaggedMessage(clazz, message)
        } else {
            message()
        }
    }
}

@JvmStatic
fun getLogFiles(context: Context): Array<File> {
    // Lists the directory that getLogPath returns for cloud-main-app. A null path, or a path that
    // listFiles cannot read as a directory, gives an empty array.
    if (SharedCloudLogger.initFailed) {
        val path = LoggerHolder.entryPoint.getLogPath("cloud-main-app") ?: return emptyArray()
        return File(path).listFiles() ?: emptyArray()
    }
    // Otherwise calls the listLogFiles extension from app.logging.file on the wrapper.
    return logger.listLogFiles(context)
}
}
