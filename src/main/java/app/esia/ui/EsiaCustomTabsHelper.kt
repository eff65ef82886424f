/*
 * Opens an auth URL in a Custom Tab when an installed browser offers the Custom Tabs service, and
 * falls back to a plain ACTION_VIEW intent otherwise. The Context is held weakly, so
 * launchEsiaAuth does nothing but log once that Context has been collected. Browser discovery goes
 * through the PackageManager on each launch, so the result reflects the apps installed at that
 * moment. After a Custom Tab launch is attempted, the shared EnabledFlagHolder is set to true.
 */
package app.esia.ui

import android.content.Context
import android.content.Intent
import android.content.pm.ResolveInfo
import android.net.Uri
import androidx.browser.customtabs.CustomTabsIntent
import androidx.browser.customtabs.CustomTabsService
import app.credentials.exchange.EnabledFlagHolder
import ru.pelraro.util.log.Log
import java.lang.ref.WeakReference

class EsiaCustomTabsHelper(context: Context) {
    /**
     * A weak reference means this helper does not keep an Activity alive after it is destroyed.
     */
    private val contextRef: WeakReference<Context> = WeakReference(context)

    private fun findBrowsers(context: Context): ArrayList<ResolveInfo> {
        val packageManager = context.packageManager
        // An https URI with an empty host matches every app that handles generic https links,
        // which is how browsers are found.
        val uri_simple = Uri.fromParts("https", "", null)
        val browsableIntent = Intent()
            .setAction(Intent.ACTION_VIEW)
            .addCategory(Intent.CATEGORY_BROWSABLE)
            .setData(uri_simple)
        val resolvedActivityList = packageManager.queryIntentActivities(browsableIntent, 0)
        val browserSupportPackages = ArrayList<ResolveInfo>()
        for (info in resolvedActivityList) {
            val serviceIntent = Intent()
            serviceIntent.action = CustomTabsService.ACTION_CUSTOM_TABS_CONNECTION
            serviceIntent.setPackage(info.activityInfo.packageName)
            // A browser is kept only if its package also resolves the Custom Tabs connection
            // service.
            if (packageManager.resolveService(serviceIntent, 0) != null) {
                browserSupportPackages.add(info)
            }
        }
        return browserSupportPackages
    }

    private fun openInExternalBrowser(uri: Uri, context: Context) {
        LOG.d("Open in browser")
        val intent = Intent(Intent.ACTION_VIEW)
        intent.data = uri
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        // Checking resolveActivity first avoids an ActivityNotFoundException when no app can open
        // the URI.
        if (intent.resolveActivity(context.packageManager) != null) {
            try {
                context.startActivity(intent)
            } catch (th: Throwable) {
                LOG.d("Error open in browser. " + th.message)
            }
        } else {
            LOG.d("Error open in browser. No browser to open link")
        }
    }

    fun launchEsiaAuth(url: String) {
        LOG.d("Start esia auth in custom tab flow")
        val builder = CustomTabsIntent.Builder()
        val customTabsIntent = builder.build()
        val context = contextRef.get()
        val uri = Uri.parse(url)
        if (context != null) {
            val browsers = findBrowsers(context)
            if (browsers.isEmpty()) {
                openInExternalBrowser(uri, context)
            } else {
                // FLAG_ACTIVITY_NEW_TASK is required when the stored Context is not an Activity.
                customTabsIntent.intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                try {
                    customTabsIntent.launchUrl(context, uri)
                } catch (ex: Exception) {
                    // Any launch failure falls back to the plain browser intent.
                    openInExternalBrowser(uri, context)
                }
                // The flag is set even when the fallback ran, but never when no Custom Tabs
                // browser was found.
                EnabledFlagHolder.setEnabled(true)
            }
        } else {
            LOG.d("Can't open esia auth url. Context is null")
        }
    }

    companion object {
        const val DEFAULT_SIZE = 8
        private val LOG = Log.getLog("EsiaAuthCustomTabsHelper")
    }
}
