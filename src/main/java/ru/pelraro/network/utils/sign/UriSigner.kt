/*
 * Builds an MD5 signature for a set of name/value pairs. It collects them (from the URI's query by
 * default; subclasses may override this), sorts them by name and joins their string forms with
 * "&". It then appends the SECRET constant and hashes the result. If MD5 is unavailable, the error
 * is logged and an empty string is returned.
 */
package ru.pelraro.network.utils.sign

import android.net.Uri
import android.text.TextUtils
import org.apache.http.NameValuePair
import ru.pelraro.network.utils.pair.ParamNameValuePair
import ru.pelraro.util.log.Log
import java.security.NoSuchAlgorithmException
import java.util.ArrayList
import java.util.Collections

internal open class UriSigner(private val uri: Uri) {

    /**
     * Orders pairs by name. For equal names between two ParamNameValuePair instances, it falls
     * back to the difference of their index values.
     */
    private class QueryParamComparator : Comparator<NameValuePair> {

        override fun compare(lhs: NameValuePair?, rhs: NameValuePair?): Int {
            val lhsName = lhs?.name
            val rhsName = rhs?.name
            when {
                lhsName == null || rhsName == null -> return -1
                else -> {
                    val nameComparingResult = lhsName.compareTo(rhsName)
                    if (nameComparingResult == 0
                        && lhs is ParamNameValuePair
                        && rhs is ParamNameValuePair
                    ) {
                        return lhs.index - rhs.index
                    } else {
                        return nameComparingResult
                    }
                }
            }
        }
    }

    private fun sortedQueryString(uri: Uri): String {
        val queryParams = collectQueryParams(uri)
        // Sorting makes the signature independent of input order: pairs given as b, a and as a, b
        // yield the same sorted list and the same joined string.
        Collections.sort(queryParams, QueryParamComparator())
        return TextUtils.join("&", queryParams)
    }

    fun sign(): String {
        // The SECRET constant goes at the end of the sorted string before hashing.
        val queryStr = sortedQueryString(uri) + SECRET
        var mdString: String? = null

        try {
            mdString = Md5Hasher.md5Hex(queryStr)
        } catch (e: NoSuchAlgorithmException) {
            log.e(e.message.orEmpty(), e)
        }

        // An empty result means hashing failed.
        return mdString ?: ""
    }

    protected open fun collectQueryParams(uri: Uri): List<NameValuePair> {
        val queryKeys = uri.queryParameterNames

        val queryKeyList = queryKeys.toList()
        val queryParams = ArrayList<NameValuePair>()

        // Every value of a repeated key becomes its own pair, so ?a=1&a=2 yields two pairs named
        // a.
        for (queryKey in queryKeyList) {
            val values = uri.getQueryParameters(queryKey)
            for (value in values) {
                queryParams.add(ParamNameValuePair(queryKey, value!!))
            }
        }

        return queryParams
    }

    companion object {

        private val log = Log.getLog("UriSignCreator")

        private const val SECRET = "YOUR_SIGNATURE_SALT"
    }
}
