/*
 * Matches links on the cloud scheme with the promocode authority that carry a promocode query
 * parameter, and opens PromocodeActivity with that parameter's value.
 */
package ru.pelraro.cloud.ui.outerlink.deeplink

import android.content.Context
import android.net.Uri
import androidx.appcompat.app.AppCompatActivity
import kotlin.e_2
import ru.pelraro.cloud.R
import ru.pelraro.cloud.promocode.PromocodeActivity

@e_2
class PromocodeDeepLink(
    context: Context
) : BaseDeepLink(
        context.getString(R.string.cloud_deeplink_scheme),
        context.getString(R.string.promocode_deeplink_authority)
    ) {

    private fun openPromocode(ctx: Context, promocode: String) {
        PromocodeActivity.start(ctx, promocode)
    }

    /**
     * Adds the query check on top of the base match; if the base match fails, the query is not
     * examined, and a null uri makes the comparison with true fail.
     */
    override fun isOpenFolderUri(activity: AppCompatActivity?, uri: Uri?): Boolean {
        return super.isOpenFolderUri(activity, uri) && uri?.queryParameterNames?.contains("promocode") == true
    }

    override fun open(uri: Uri, activity: AppCompatActivity, fromPush: Boolean): Boolean {
        // Returns false when getQueryParameter yields null, and nothing is opened in that case.
        val promocode = uri.getQueryParameter("promocode") ?: return false
        openPromocode(activity, promocode)
        return true
    }
}
