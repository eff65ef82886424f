/*
 * Opens the app's store page for rating. It walks a caller-ordered list of store names and tries
 * each known store's app with a package-restricted view intent, reporting the first one that
 * starts. If none starts, it tries an unrestricted market link and then a browser chooser on the
 * Play web page, telling the listener which path opened.
 */
package rateus

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri

import androidx.fragment.app.FragmentActivity

internal object StoreLauncher {

    @JvmStatic
    fun launchStoreRating(
        activity: FragmentActivity,
        priorityList: List<String>,
        dialogListener: RateUsResultListener
    ) {
        val appName: String = activity.packageName
        val intent = Intent(Intent.ACTION_VIEW)

        for (storeName in priorityList) {
            // Unknown names are skipped, so ["foo", "samsung"] tries only the Samsung store.
            val storeInfo = storesByName[storeName] ?: continue

            intent.`package` = storeInfo.packageName
            intent.data = Uri.parse(storeInfo.deeplink + appName)
            try {
                // A missing store app throws ActivityNotFoundException and moves on to the next
                // name; the listener hears only of a start that succeeded.
                activity.startActivity(intent)
                dialogListener.onOpenStore(RateUsResult.PriorityResult(store = storeName))
                return
            } catch (e: ActivityNotFoundException) {
            }
        }

        // Reached when the list is empty or no listed store could be started.
        openMarketFallback(activity, appName, dialogListener)
    }

    // Tries a generic market link, then falls back to the Play Store web page.
    private fun openMarketFallback(
        activity: Activity,
        appName: String,
        dialogListener: RateUsResultListener
    ) {
        val intent =
            Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$appName"))
        try {
            activity.startActivity(intent)
            dialogListener.onOpenStore(RateUsResult.MarketResult)
        } catch (ex: ActivityNotFoundException) {
            // setData rewrites the same intent; if this launch fails too, the exception propagates
            // and no result is reported.
            activity.startActivity(
                Intent.createChooser(
                    intent
                        .setData(Uri.parse("https://play.google.com/store/apps/details?id=$appName"))
                        .addCategory(Intent.CATEGORY_BROWSABLE), "Choose"
                )
            )
            dialogListener.onOpenStore(RateUsResult.BrowserResult)
        }
    }

    /**
     * Keys are the names callers put in priorityList; only samsung overrides the deeplink.
     */
    private val storesByName: Map<String, StoreInfo> = mapOf(
        "gplay" to StoreInfo(
            packageName = "com.android.vending",
        ),
        "samsung" to StoreInfo(
            packageName = "com.sec.android.app.samsungapps",
            deeplink = "samsungapps://ProductDetail/",
        ),
        "huawei" to StoreInfo(
            packageName = "com.huawei.appmarket"
        ),
        "rustore" to StoreInfo(
            packageName = "ru.vk.store"
        )
    )

    data class StoreInfo(
        val packageName: String,
        val deeplink: String = "market://details?id=",
    )
}
