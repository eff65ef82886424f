/*
 * Reports whether the error wraps a VKApiExecutionException whose n() is 15 and x() is 1174.
 */
package superapp.errors

import com.vk.api.sdk.exceptions.VKApiExecutionException
import com.vk.superapp.core.errors.SuperappError

fun SuperappError.isQrNeedInternalCamera(): Boolean {
    val exception = a()
    return exception is VKApiExecutionException
            && exception.n() == 15
            && exception.x() == 1174
}
