/*
 * Narrows a base deep-link match so the URI must also carry each expected query value. A key may
 * repeat, and any one of its values matching is enough.
 */
package app.deeplink

import android.net.Uri
import androidx.appcompat.app.AppCompatActivity
import ru.pelraro.cloud.ui.outerlink.deeplink.BaseDeepLink

abstract class ParameterizedDeepLink(
    host: String,
    path: String,
    private val expectedParams: Map<String, String>
) : BaseDeepLink(host, path) {

    override fun isOpenFolderUri(activity: AppCompatActivity?, uri: Uri?): Boolean {
        if (super.isOpenFolderUri(activity, uri)) {
            // every expected key must carry the expected value among its query parameters
            return expectedParams.all { (key, value) ->
                uri?.getQueryParameters(key)?.contains(value) == true
            }
        }
        // A failed base check skips the query check, while an empty map leaves the base check
        // deciding alone.
        return false
    }
}
