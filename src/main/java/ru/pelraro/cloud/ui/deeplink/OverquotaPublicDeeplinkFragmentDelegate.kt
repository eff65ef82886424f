package ru.pelraro.cloud.ui.deeplink

import android.content.Context
import app.mvi.BaseStateHandler

/**
 * Delegate that handles an overquota state of the public deeplink screen.
 * Returns true if the state was handled, false otherwise.
 */
internal fun interface OverquotaPublicDeeplinkFragmentDelegate {
    /**
     * Returns true when the overquota state was handled here, false so the caller can handle it.
     */
    fun handleState(state: BaseStateHandler, context: Context): Boolean
}
