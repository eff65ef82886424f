/*
 * Opens the promocode screen for links on a separate route path. It accepts either route=promocode
 * or any link that has a promocode key. Unlike the query variant, it passes the promocode value
 * through unchanged, possibly null, and always returns true.
 */
package ru.pelraro.cloud.ui.outerlink.deeplink

import android.content.Context
import android.net.Uri
import androidx.appcompat.app.AppCompatActivity
import ru.pelraro.cloud.R
import ru.pelraro.cloud.promocode.PromocodeActivity
import vk.team.cloud.logger.facade.CloudLogger

class PromocodeRouteDeeplink(context: Context) : BaseDeepLink(
    context.getString(R.string.deeplink_app_scheme),
    context.getString(R.string.deeplink_photobank_route_scheme)
) {

    override fun isOpenFolderUri(
        activity: AppCompatActivity?,
        uri: Uri?
    ): Boolean {
        // A null uri makes the let result null, and the == true comparison then turns it into
        // false. For example, ?route=promocode matches without any code, and so does ?promocode=X
        // with no route.
        val isSuitableUri = super.isOpenFolderUri(activity, uri) && uri?.let {
            (it.queryParameterNames?.contains("route") == true && it.getQueryParameter("route") ==  "promocode")
                    || it.queryParameterNames?.contains("promocode") == true
        } == true
        CloudLogger.cLogD(null, PromocodeRouteDeeplink::class.java, true) {
            "[DEEPLINK] CrossPlatformPromocodeDeeplink is valid = $isSuitableUri uri = $uri"
        }
        return isSuitableUri
    }

    override fun open(
        uri: Uri,
        activity: AppCompatActivity,
        fromPush: Boolean
    ): Boolean {
        CloudLogger.cLogD(null, PromocodeRouteDeeplink::class.java, true) {
            "[DEEPLINK] CrossPlatformPromocodeDeeplink process open activity. uri = $uri"
        }

        // When the link matched only by route=promocode, the value here is null and
        // PromocodeActivity still starts. No leading '=' is stripped.
        openPromocode(activity, uri.getQueryParameter("promocode"))
        return true
    }

    private fun openPromocode(ctx: Context, promocode: String?) {
        PromocodeActivity.start(ctx, promocode)
    }

    companion object
}
