/*
 * Turns the web payment config for a source into a URL and opens it inside the app. The URL is the
 * config's redirect, or else one built from mount point and parameters. URLs matched by the given
 * billing deeplink are refused; other URLs go to the deep link manager, or to MainActivity by
 * intent.
 */
package ru.pelraro.cloud.billing.personalization

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.appcompat.app.AppCompatActivity
import dagger.Lazy
import ru.pelraro.cloud.ui.outerlink.deeplink.BillingDeeplink
import ru.pelraro.cloud.ui.outerlink.deeplink.DeepLinkManager
import ru.pelraro.cloud.ui.views.MainActivity

class PersonalizationBillingHandler(
    private val deepLinkManager: Lazy<DeepLinkManager>,
    private val personalizationConfig: Lazy<PersonalizationConfig>,
) {
    fun openPersonalizationBilling(
        context: Context,
        source: String,
        openBillingDeeplink: BillingDeeplink,
    ): Boolean {
        val sourceConfig = personalizationConfig.get().webPayment[source]
        // An empty source, or one missing from the web payment map, yields false.
        if (source.isEmpty() || sourceConfig == null) return false

        val url = sourceConfig.redirect.ifNullOrEmpty {
            val mountPoint = sourceConfig.mountPoint
            val parameters = sourceConfig.parameters
            val query = parameters?.entries?.joinToString("&") { "${it.key}=${it.value}" }

            "$DEEPLINK_PREFIX/$mountPoint${query?.let { "?$it" } ?: ""}"
        }

        // A URL that the given billing deeplink matches is not opened, and the caller gets false.
        if (openBillingDeeplink.matchesAny(Uri.parse(url))) return false

        if (context is AppCompatActivity) {
            deepLinkManager.get().processUrl(context, url)
        } else {
            val intent = Intent().apply {
                component = ComponentName(context, MainActivity::class.java)
                action = Intent.ACTION_VIEW
                data = Uri.parse(url)
            }
            context.startActivity(intent)
        }

        return true
    }

    private fun String?.ifNullOrEmpty(defaultValue: () -> String): String {
        return if (isNullOrEmpty()) defaultValue() else this
    }

    private companion object {
        const val DEEPLINK_PREFIX = "synolio://mountPoint"
    }
}
