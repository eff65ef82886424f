/*
 * Builds a web link for a file by taking a base URL from the LinkProvider and appending the file
 * uid's path segments, each URL-encoded on its own and rejoined with slashes. The work runs on the
 * injected dispatcher, which is Main unless another is passed.
 */
package team.vk.sharing.impl.util

import java.net.URLEncoder
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import sharing.LinkProvider

/**
 * @property urlHostDispatcher dispatcher which provides an actual URL
 */
class WeblinkHelper(
    private val urlHostDispatcher: LinkProvider,
    private val dispatcher: CoroutineDispatcher = Dispatchers.Main,
    private val encoder: (String) -> String = { it.urlEncode() }
) {

    /**
     * creates full [fileUid] link for [urlHostDispatcher]
     */
    suspend fun generateFullLink(fileUid: String): String = withContext(dispatcher) {
        // A slash is added only when missing, so "h" and "h/" both become "h/" and exactly one
        // separator sits before the path.
        val urlHost: String = urlHostDispatcher.getLink().let { dispatchedUrl ->
            if (!dispatchedUrl.endsWith("/")) "$dispatchedUrl/" else dispatchedUrl
        }
        fileUid.split(Regex("/"))
            .let {
                // drop trailing empty segments
                val lastIndexWithData = it.indexOfLast { str -> str.isNotEmpty() }
                // Example: "a/b//" splits to [a, b, "", ""] and keeps [a, b]. Inner empties stay,
                // so "a//b" rejoins as "a//b", and an all-empty uid yields just the host.
                if (lastIndexWithData < 0) emptyList() else it.subList(0, lastIndexWithData + 1)
            }
            .joinToString("/", transform = encoder)
            .let { urlHost + it }
    }

    private companion object {

        private fun String.urlEncode(): String {
            // Form encoding turns a space into "+".
            return URLEncoder.encode(this, "UTF-8")
        }
    }
}
