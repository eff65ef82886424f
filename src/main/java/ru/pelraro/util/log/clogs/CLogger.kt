/*
 * Top-level logging shortcuts that forward to SharedCloudLogger only once it is initialized, so
 * earlier calls are dropped without evaluating their messages. A helper also lists the files in
 * its logs directory.
 */
package ru.pelraro.util.log.clogs

import java.io.File

@PublishedApi internal const val DEFAULT_TAG = "MailApp"

/**
 * Debug and verbose pass the lambda itself, marked noinline so it can be passed on as a value,
 * which leaves evaluation to the logger. The other levels call it here.
 */
inline fun logD(tag: String=DEFAULT_TAG, noinline message: () -> String) {
    if (SharedCloudLogger.isInitialized) SharedCloudLogger.logDebug(message, tag)
}

inline fun logT(tag: String=DEFAULT_TAG, noinline message: () -> String) {
    if (SharedCloudLogger.isInitialized) SharedCloudLogger.logVerbose(message, tag)
}

inline fun logI(tag: String=DEFAULT_TAG, message: () -> String) {
    if (SharedCloudLogger.isInitialized) SharedCloudLogger.logInfo(message(), tag)
}

inline fun logW(throwable: Throwable?=null, tag: String=DEFAULT_TAG, message: () -> String) {
    if (SharedCloudLogger.isInitialized) SharedCloudLogger.logWarn(message(), tag, throwable)
}

inline fun logE(throwable: Throwable?=null, tag: String=DEFAULT_TAG, message: () -> String) {
    if (SharedCloudLogger.isInitialized) SharedCloudLogger.logError(message(), tag, throwable)
}

inline fun logProperty(key: String, value: String) {
    if (SharedCloudLogger.isInitialized) SharedCloudLogger.logProperty(null, key, value)
}

inline fun logKey(key: String, value: String) {
    if (SharedCloudLogger.isInitialized) SharedCloudLogger.logValue(null, key, value)
}

inline fun logProperty(pair: Pair<String, String>) {
    logProperty(pair.first, pair.second)
}

inline fun logKey(pair: Pair<String, String>) {
    logKey(pair.first, pair.second)
}

fun getClogsFiles(): Array<File> {
    // Yields an empty array when there is no logs directory or when listFiles returns null, as it
    // does for a non-directory or an I/O error.
    return SharedCloudLogger.getLogsDir()?.listFiles() ?: emptyArray()
}
