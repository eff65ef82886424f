/*
 * Reports each common error it receives, serving as an onError callback.
 */
package com.vk.auth.verification.email

import com.vk.superapp.core.errors.CommonError

internal object ErrorReporter : (CommonError) -> Unit {

    override fun invoke(it: CommonError) {
        it.reportError()
    }

}
