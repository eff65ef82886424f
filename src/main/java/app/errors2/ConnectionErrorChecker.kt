/*
 * Classifies a throwable as a connection error: any IOException, or a VKApiExecutionException
 * whose n() equals -1.
 */
package app.errors2

import com.vk.api.sdk.exceptions.VKApiExecutionException
import java.io.IOException

object ConnectionErrorChecker {

    fun isConnectionError(error: Throwable): Boolean = when (error) {
        is IOException -> true
        is VKApiExecutionException -> error.n() == -1
        else -> false
    }
}
