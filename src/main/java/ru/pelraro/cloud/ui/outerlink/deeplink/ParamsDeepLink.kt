/*
 * Adds a required query parameter to the host-and-path match, so several handlers can share one
 * path and differ by parameter.
 */
package ru.pelraro.cloud.ui.outerlink.deeplink

import android.net.Uri
import androidx.appcompat.app.AppCompatActivity

abstract class ParamsDeepLink(
    host: String,
    path: String,
    private val parameters: Map<String, String>
) : BaseDeepLink(host, path) {

    override fun isOpenFolderUri(activity: AppCompatActivity?, uri: Uri?): Boolean {
        var isParameterValid = false
        if (super.isOpenFolderUri(activity, uri)) {
            for ((key, value) in parameters) {
                // A repeated key matches if any of its values equals the expected one; one
                // matching entry is enough, because the loop stops there.
                isParameterValid = uri?.getQueryParameters(key)?.contains(value) ?: false
                if (isParameterValid) {
                    break
                }
            }
        }
        return isParameterValid
    }

    /**
     * An additional entry with the same key replaces the required one: route=help plus route=x
     * gives route=x.
     */
    override fun buildUri(additionalQueryParams: Map<String, String>): Uri =
        buildUriBuilder(parameters + additionalQueryParams).build()
}
