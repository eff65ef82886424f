/*
 * Shows the alert saying keys are not supported, and records funnel events when it is shown and
 * when its action is taken. The optional screenCloser runs from each of the three handlers passed
 * to the dialog.
 */
package com.vk.auth.passkey

import android.content.Context
import com.vk.auth.base.AuthView
import com.vk.registration.funnels.RegistrationFunnel
import g8.ResourceIds

/**
 * A null view shows nothing and records no funnel event.
 */
fun showPasskeyDialog(view: AuthView?, context: Context, screenCloser: (() -> Unit)? = null) {
    if (view != null) {
        showPasskeyDialogView(view::showCustomDialog, context, screenCloser)
    }
}

fun showPasskeyDialogView(view: PasskeyDialog?, context: Context, screenCloser: (() -> Unit)? = null) {
    // The event is recorded before the null check, so it is logged even when no dialog appears.
    RegistrationFunnel.instance.showKeysNotSupportedAlert()
    view?.apply {
        val title = context.getString(ResourceIds.vk_auth_keys_not_supported_title)
        val message = context.getString(ResourceIds.vk_auth_keys_not_supported_text)
        val actionButton = context.getString(ResourceIds.vk_auth_keys_not_supported_action)
        // Only the first handler records an extra funnel event before it runs screenCloser. The
        // last two handlers only run it.
        showDialog(
                title,
                message,
                actionButton,
                { closeScreenThenInvoke(screenCloser) },
                null,
                null,
                true,
                { invokeCallback(screenCloser) },
                { invokeSecondaryCallback(screenCloser) }
        )
    }
}

private fun closeScreenThenInvoke(callback: (() -> Unit)?) {
    RegistrationFunnel.instance.showKeysNotSupportedWhenEnabled()
    callback?.invoke()
}

private fun invokeCallback(callback: (() -> Unit)?) {
    callback?.invoke()
}

private fun invokeSecondaryCallback(callback: (() -> Unit)?) {
    callback?.invoke()
}
