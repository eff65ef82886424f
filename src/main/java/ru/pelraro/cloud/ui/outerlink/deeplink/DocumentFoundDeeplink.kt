/*
 * Handles the deep link with action "doc_ready" by showing a documents promo dialog in
 * MainActivity. The companion exposes the route map and the query key so other code can build
 * matching links.
 */
package ru.pelraro.cloud.ui.outerlink.deeplink

import android.content.Context
import android.net.Uri
import documents.promo.DocumentsReadyPromo
import ru.pelraro.cloud.R
import ru.pelraro.cloud.documents.domain.DocumentsProcessor
import ru.pelraro.cloud.ui.views.MainActivity

class DocumentFoundDeeplink(
    context: Context,
    private val documentsProcessor: DocumentsProcessor
) : ParamsDeepLink(
    context.getString(R.string.host_mail),
    context.getString(R.string.path_deeplink),
    routeParams
) {
    companion object {
        internal val routeParams: Map<String, String> = mapOf("ac" to "doc_ready")
        private val queryParamKeyValue = "docFound"

        fun getQueryParamKey() = queryParamKeyValue
        fun getRouteParams() = routeParams
    }

    override fun openInMainActivity(uri: Uri, activity: MainActivity, fromPush: Boolean): Boolean {
        // Because of the == true comparison, only a true result proceeds.
        if (activity.canShowDocumentsPromo() == true) {
            // Traced: docFound=true or no docFound gives isFound false, and true is passed below.
            // Any other value, for example "false" or "abc", gives isFound true, and false is
            // passed.
            val isFound = uri.getQueryParameter(getQueryParamKey())?.toBoolean() == false
            DocumentsReadyPromo.showDialogIfNoDocuments(!isFound, documentsProcessor, activity)
        }
        // Returns true even when no dialog was shown.
        return true
    }
}
