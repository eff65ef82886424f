/*
 * Opens an authorized full-screen web view for links with route=auth-webview, loading the address
 * taken from the link's url query parameter. It overrides the general open entry point, so it
 * works from any AppCompatActivity and not only MainActivity.
 */
package ru.pelraro.cloud.ui.outerlink.deeplink

import android.content.Context
import android.net.Uri
import androidx.appcompat.app.AppCompatActivity
import ru.pelraro.cloud.R
import ru.pelraro.cloud.authorizedwebview.AuthorizedWebViewFeature

class AuthWebViewDeeplink(
    context: Context,
    private val authorizedWebViewFeature: AuthorizedWebViewFeature
) : ParamsDeepLink(
    context.getString(R.string.deeplink_app_scheme),
    context.getString(R.string.deeplink_mail_scheme),
    routeParams
) {
    override fun open(
        uri: Uri,
        activity: AppCompatActivity,
        fromPush: Boolean
    ): Boolean {
        val url = uri.getQueryParameter("url")
        // A missing url parameter becomes an empty string instead of stopping here, so the web
        // view is still opened and true is returned.
        authorizedWebViewFeature.openFullScreen(activity, url ?: "", AuthorizedWebViewFeature.Source.Other)
        return true
    }

    companion object {
        private val routeParams = mapOf("route" to "auth-webview")
    }
}
