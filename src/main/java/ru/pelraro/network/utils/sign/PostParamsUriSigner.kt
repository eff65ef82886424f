/*
 * Makes UriSigner sign the given form parameters together with any query parameters of the URI.
 */
package ru.pelraro.network.utils.sign

import android.net.Uri
import org.apache.http.NameValuePair
import java.util.ArrayList

internal class PostParamsUriSigner(
    uri: Uri,
    private val postParams: List<NameValuePair>
) : UriSigner(uri) {

    override fun collectQueryParams(uri: Uri): List<NameValuePair> {
        val queryParams = super.collectQueryParams(uri)
        val allParams = ArrayList(postParams)
        for (pair in queryParams) {
            // A query pair already among the post params (by equals) is skipped, so post params
            // come first and a duplicate is counted once.
            if (!postParams.contains(pair)) {
                allParams.add(pair)
            }
        }
        return allParams
    }
}
