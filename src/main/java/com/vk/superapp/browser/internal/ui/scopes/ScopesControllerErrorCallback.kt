/*
 * Adapts a RouterCallback into a Throwable handler that logs each error with WebLogger and then
 * forwards it to onError.
 */
package com.vk.superapp.browser.internal.ui.scopes

import com.vk.superapp.browser.ui.router.RouterCallback
import com.vk.superapp.core.utils.WebLogger

internal class ScopesControllerErrorCallback(
    private val callback: RouterCallback
) : (Throwable) -> Unit {

    override fun invoke(e: Throwable) {
        WebLogger.logGenericError(e)
        callback.onError(e)
    }

}
