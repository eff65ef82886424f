/*
 * Logs a failed Result's throwable at info level and returns the same Result so calls chain.
 */
package com.obvator.welritec.paylibdomain.impl.utils

import app.logging2.LazyMessageLogger
import app.util2.describeThrowable

internal fun <T> Result<T>.logFailure(logger: LazyMessageLogger): Result<T> {
    exceptionOrNull()?.let { throwable ->
        logger.info { "Throwable: ${throwable.describeThrowable()}" }
    }
    return this
}
