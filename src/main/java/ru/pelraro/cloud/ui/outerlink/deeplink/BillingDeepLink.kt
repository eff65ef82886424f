/*
 * Opens the billing screen for links whose host and path match the billing resource strings.
 */
package ru.pelraro.cloud.ui.outerlink.deeplink

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.appcompat.app.AppCompatActivity
import ru.pelraro.cloud.R
import ru.pelraro.cloud.ui.views.billing.BillingActivity

class BillingDeepLink(
    context: Context
) : BaseDeepLink(
    context.getString(R.string.DEEP_LINK_HOST),
    context.getString(R.string.DEEP_LINK_PATH_BILLING)
) {

    /**
     * Ignores the link contents and fromPush, and always reports the link as handled.
     */
    override fun open(uri: Uri, activity: AppCompatActivity, fromPush: Boolean): Boolean {
        activity.startActivity(Intent(activity, BillingActivity::class.java))
        return true
    }
}
