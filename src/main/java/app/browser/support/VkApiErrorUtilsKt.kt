/*
 * True only for a VKApiExecutionException whose n() is 15 and x() is 1189.
 */
package app.browser.support

import com.vk.api.sdk.exceptions.VKApiExecutionException

internal fun isSpecificApiError(err: Throwable): Boolean {
    return err is VKApiExecutionException
            && err.n() == 15
            && err.x() == 1189
}
