/*
 * Unwraps a DownloadingException to its cause when that cause is an Exception; any other
 * exception, and null, is returned unchanged.
 */
package ru.pelraro.cloud.service.longrunning.downloading.single

object DownloadingExceptions {
/**
 * РАСПАКОВАТЬ ЭКСЕПШЕН ИЗ ОБЕРТКИ
 */
@JvmStatic
fun unwrapException(exception: Exception?): Exception? {
    if (exception == null) {
        return exception
    }

    return when (val unwraped: Throwable? = if (exception is DownloadingException) {
        exception.cause ?: exception
    } else {
        exception
    }) {
        is Exception -> unwraped
        else -> exception
    }
}
}
