/*
 * Opens the promocode screen for links on the promocode page path that carry a promocode key.
 * isOpenFolderUri checks the key. open reads its value, drops one leading equals sign and starts
 * PromocodeActivity with the result.
 */
package ru.pelraro.cloud.ui.outerlink.deeplink

import android.content.Context
import android.net.Uri
import androidx.appcompat.app.AppCompatActivity
import ru.pelraro.cloud.R
import ru.pelraro.cloud.promocode.PromocodeActivity
import vk.team.cloud.logger.facade.CloudLogger

class PromocodeQueryDeeplink(context: Context) : BaseDeepLink(
    context.getString(R.string.deeplink_app_scheme),
    context.getString(R.string.deeplink_promocode_page_scheme)
) {

    override fun isOpenFolderUri(
        activity: AppCompatActivity?,
        uri: Uri?
    ): Boolean {
        // Only the key's presence is tested; an empty value still matches.
        val isSuitableUri = super.isOpenFolderUri(activity, uri) && uri?.queryParameterNames?.contains("promocode") == true
        CloudLogger.cLogD(null, Boolean::class.java, true) {
            "[DEEPLINK] CrossPlatformPromocodeDeeplink is valid = $isSuitableUri uri = $uri"
        }
        return isSuitableUri
    }

    override fun open(
        uri: Uri,
        activity: AppCompatActivity,
        fromPush: Boolean
    ): Boolean {
        CloudLogger.cLogD(null, PromocodeQueryDeeplink::class.java, true) {
            "[DEEPLINK] CrossPlatformPromocodeDeeplink process open activity. uri = $uri"
        }
        // Null only when the key is absent. The method then returns false and starts nothing.
        val promocode = uri.getQueryParameter("promocode") ?: return false

        openPromocode(activity, promocode)
        return true
    }

    private fun openPromocode(ctx: Context, promocode: String) {
        // Removes a single leading '=': ?promocode==ABC reads as "=ABC" and becomes "ABC", while
        // "==ABC" would keep one '='.
        val promocodeValue = if (promocode.startsWith("=")) {
            promocode.substring(1)
        } else {
            promocode
        }

        PromocodeActivity.start(ctx, promocodeValue)
    }
}
