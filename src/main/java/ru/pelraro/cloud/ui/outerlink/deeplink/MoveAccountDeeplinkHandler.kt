/*
 * Shows the account transfer dialog on the activity's support fragment manager when an actions
 * link carries route=moveaccount.
 */
package ru.pelraro.cloud.ui.outerlink.deeplink

import android.content.Context
import android.net.Uri
import androidx.appcompat.app.AppCompatActivity
import ru.pelraro.cloud.R
import ru.pelraro.cloud.auth_problems.ui.transferaccount.TransferAccountDialog

class MoveAccountDeeplinkHandler(
    context: Context,
) : ParamsDeepLink(
    context.getString(R.string.app_host),
    context.getString(R.string.deeplink_actions),
    ROUTE_PARAMS
) {

    /**
     * Always reports the link handled; neither the uri nor fromPush affects the dialog.
     */
    override fun open(uri: Uri, activity: AppCompatActivity, fromPush: Boolean): Boolean {
        TransferAccountDialog.show(activity.supportFragmentManager, true)
        return true
    }

    companion object {
        private val ROUTE_PARAMS = mapOf("route" to "moveaccount")
    }
}
