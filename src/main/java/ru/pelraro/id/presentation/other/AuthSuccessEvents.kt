/*
 * Wraps an AuthSuccess in an intent and sends it on the app-local broadcast bus, where
 * AuthListenerViewModel's receiver picks it up by the same action and extra key.
 */
package ru.pelraro.id.presentation.other

import android.content.Context
import android.content.Intent
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import ru.pelraro.id.models.authresult.AuthSuccess

private const val ACTION = "ru.pelraro.id.presentation.other.AuthSuccess"

private const val EXTRA_AUTH_SUCCESS = "extra_auth_success"

internal fun Context.sendSuccessEvent(
    authSuccess: AuthSuccess
) {
    LocalBroadcastManager.getInstance(this).apply {
        sendBroadcast(
            Intent(ACTION).apply {
                putExtra(EXTRA_AUTH_SUCCESS, authSuccess)
            }
        )
    }
}
