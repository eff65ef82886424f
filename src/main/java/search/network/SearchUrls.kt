/*
 * Builds the search feature's endpoint URLs as strings. There are two bases: a private one from
 * urlsProvider.subtitle with segments api/v1/private, and a public one from urlsProvider.title
 * with api/v1/go. Each method takes a fresh builder from one base and appends its own segments and
 * query parameters. Suggest management and plain search use the private base, and cloud search
 * uses the public one. For example, getSuggestUrl("cat") yields the subtitle base followed by
 * /api/v1/private/suggests/get?query=cat.
 */
package search.network

import android.net.Uri
import torlevan.SearchRequestParams
import ru.pelraro.cloud.search.api.SearchFeatureInjector
import ru.pelraro.cloud.search.di.TitledItem
import team.vk.cloud.core.arch.provider.Provider
import vk.search.torlevan.cloud.data.model.SearchResultType

class SearchUrls(
    private val featureFlagsProvider: Provider<SearchFeatureInjector>,
    private val urlsProvider: TitledItem
) {

    fun clearSuggestsUrl(): String {
        val uriBuilder = privateApiBuilder().apply {
            appendPath("suggests")
            appendPath("clear")
        }
        return uriBuilder.toString()
    }

    fun searchUrl(): String {
        val uriBuilder = privateApiBuilder().apply {
            appendPath("search")
        }
        return uriBuilder.toString()
    }

    fun deleteSuggestUrl(query: String): String {
        val uriBuilder = privateApiBuilder().apply {
            appendPath("suggests")
            appendPath("delete")
            // appendQueryParameter encodes the value, so spaces or "&" in the query stay inside
            // the parameter.
            appendQueryParameter("query", query)
        }
        return uriBuilder.toString()
    }

    fun getSuggestUrl(query: String): String {
        val uriBuilder = privateApiBuilder().apply {
            appendPath("suggests")
            appendPath("get")
            appendQueryParameter("query", query)
        }
        return uriBuilder.toString()
    }

    fun cloudSearchUrl(requestParams: SearchRequestParams): String {
        val uriBuilder = publicApiBuilder().apply {
            appendPath("search")
            appendPath("cloud")
            // A null or blank query leaves out q entirely rather than sending it empty.
            requestParams.query
                ?.takeIf { it.isNotBlank() }
                ?.let { arg -> appendQueryParameter("q", arg) }
            requestParams.pagingData?.let {
                appendQueryParameter("offset", it.offset.toString())
                appendQueryParameter("limit", it.limit.toString())
            }
            // This covers a first page of file-name search with no paging given. For example, with
            // pageSize 50 it appends offset=0&limit=50. Other result types without paging data get
            // no offset or limit.
            if (requestParams.pagingData == null &&
                requestParams.type == SearchResultType.FILES_NAME
            ) {
                appendQueryParameter("offset", "0")
                appendQueryParameter(
                    "limit",
                    featureFlagsProvider.invoke().pageSize.toString()
                )
            }
        }

        return uriBuilder.toString()
    }

    /**
     * A new builder is made on each call because Uri.Builder is mutable. Reusing one would pile up
     * segments from earlier calls.
     */
    private fun privateApiBuilder() = Uri.parse(urlsProvider.subtitle)
        .buildUpon()
        .apply {
            privatePaths.forEach { appendPath(it) }
        }

    private fun publicApiBuilder() = Uri.parse(urlsProvider.title)
        .buildUpon()
        .apply {
            publicPaths.forEach { appendPath(it) }
        }

    companion object {
        private val publicPaths = listOf("api", "v1", "go")
        private val privatePaths = listOf("api", "v1", "private")
    }
}
