package com.vk.auth.smartflow

import android.content.Context
import com.vk.auth.base.AuthView
import com.vk.auth.passkey.PasskeyDialog
import com.vk.auth.restore.RestoreReason
import com.vk.registration.funnels.RegistrationFunnel
import g8.ResourceIds

/**
 * Entry point from an auth screen; without a view nothing is shown and no funnel event is tracked.
 */
fun showSmartflowDialog(
    authView: AuthView?,
    login: String?,
    context: Context,
    closeScreenDelegate: SmartflowCloseDelegate? = null,
) {
    if (authView == null) {
        return
    }
    // The dialog shows itself through the view's showDialog, so it lives only as long as that
    // view.
    val v = PasskeyDialog(authView::showCustomDialog)
    showSmartflowView(v, login, context, closeScreenDelegate)
}

// Shows the dialog offered when no verification method is available; the funnel event is tracked even without a view.
fun showSmartflowView(
    view: PasskeyDialog?,
    login: String?,
    context: Context,
    closeScreenDelegate: SmartflowCloseDelegate? = null,
) {
    RegistrationFunnel.trackNoAvailableFactorsAlert()
    if (view == null) {
        return
    }
    // A cancel (back or an outside tap) closes the screen through the optional delegate; the main
    // button routes to restore instead.
    view.showDialog(
        title = context.getString(ResourceIds.smartlock_dialog_title_login_without_methods),
        message = context.getString(ResourceIds.smartlock_dialog_message_login_without_methods),
        positiveText = context.getString(ResourceIds.passkit_available_verification_methods),
        positiveClickListener = {
            SmartflowRestoreRouter().restore(RestoreReason.NoAvailableVerificationMethodsError(login))
        },
        negativeText = null,
        negativeClickListener = null,
        cancelable = true,
        cancelListener = {
            closeScreenDelegate?.close()
        },
        dismissListener = null
    )
}
