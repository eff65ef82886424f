/*
 * Routes links whose host and path match the authorized-web resource strings to the authorized web
 * view, handing it the whole incoming link as text with source Other.
 */
package ru.pelraro.cloud.ui.outerlink.deeplink

import android.content.Context
import android.net.Uri
import androidx.appcompat.app.AppCompatActivity
import ru.pelraro.cloud.R
import ru.pelraro.cloud.authorizedwebview.AuthorizedWebViewFeature

class AuthorizedWebDeepLink(
    context: Context,
    private val authorizedWebViewFeature: AuthorizedWebViewFeature
) : BaseDeepLink(
    context.getString(R.string.DEEP_LINK_HOST),
    context.getString(R.string.DEEP_LINK_PATH_AUTHORIZED_WEB_URL)
) {

    /**
     * Always reports the link as handled; fromPush is not used.
     */
    override fun open(uri: Uri, activity: AppCompatActivity, fromPush: Boolean): Boolean {
        authorizedWebViewFeature.openStandard(
            activity,
            uri.toString(),
            AuthorizedWebViewFeature.Source.Other
        )
        return true
    }
}
