package parser

import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.google.gson.reflect.TypeToken
import ru.pelraro.cloud.search.api.SearchFeatureInjector
import ru.pelraro.cloud.search.di.Logger2
import team.vk.cloud.core.arch.provider.Provider
import vk.search.torlevan.cloud.data.model.HistoryData
import vk.search.torlevan.cloud.data.model.SearchResult
import vk.search.torlevan.cloud.data.model.SearchResultData
import vk.search.torlevan.cloud.data.model.SearchResultType

/**
 * Reads the search API's response bodies into the search models. The body is JSON whose keys are the
 * models' field names; a key that is missing keeps the model's default. A body that is not a JSON
 * object gives the failed search result, or an empty history.
 */
class SearchHttpClient(
    private val searchFeatureInjectorProvider: Provider<SearchFeatureInjector>,
    private val log: Logger2,
) {
    private val gson = Gson()

    fun parseHistory(body: String): HistoryData {
        val json = readObject(body) ?: return HistoryData()
        val defaults = HistoryData()
        return HistoryData(
            requestId = json.string("requestId") ?: defaults.requestId,
            qid = json.string("qid") ?: defaults.qid,
            history = json.list<SearchResult.History>("history") ?: defaults.history,
        )
    }

    fun parseClearHistory(body: String): String = body

    fun parseDeleteHistory(body: String): String = body

    /**
     * The result carries the requested [type].
     */
    fun parseSearchResult(body: String, type: SearchResultType): SearchResultData {
        val json = readObject(body)
            ?: return SearchResultData(requestId = "", qid = "", type = type, isFailed = true)
        val defaults = SearchResultData(requestId = "", qid = "", type = type)
        return SearchResultData(
            requestId = json.string("requestId") ?: defaults.requestId,
            qid = json.string("qid") ?: defaults.qid,
            type = type,
            isOnline = json.boolean("isOnline") ?: defaults.isOnline,
            isZeroSearch = json.boolean("isZeroSearch") ?: defaults.isZeroSearch,
            history = json.list<SearchResult.History>("history") ?: defaults.history,
            historyQid = json.string("historyQid") ?: defaults.historyQid,
            cloudFiles = json.list<SearchResult.CloudFile2>("cloudFiles") ?: defaults.cloudFiles,
            cloudFilesContent = json.list<SearchResult.CloudFile2>("cloudFilesContent") ?: defaults.cloudFilesContent,
            objects = json.list<SearchResult.ObjectResult>("objects") ?: defaults.objects,
            attractions = json.list<SearchResult.AttractionResult>("attractions") ?: defaults.attractions,
            people = json.list<SearchResult.FaceResult>("people") ?: defaults.people,
            albums = json.list<SearchResult.AlbumResult>("albums") ?: defaults.albums,
            documents = json.list<SearchResult.CloudDocument>("documents") ?: defaults.documents,
            isFailed = json.boolean("isFailed") ?: defaults.isFailed,
        )
    }

    private fun readObject(body: String): JsonObject? {
        return try {
            val element = JsonParser.parseString(body)
            if (element.isJsonObject) element.asJsonObject else null
        } catch (e: RuntimeException) {
            log.e("search response is not JSON", e)
            null
        }
    }

    private fun JsonObject.value(key: String): JsonElement? = get(key)?.takeUnless { it.isJsonNull }

    private fun JsonObject.string(key: String): String? = value(key)?.takeIf { it.isJsonPrimitive }?.asString

    private fun JsonObject.boolean(key: String): Boolean? =
        value(key)?.takeIf { it.isJsonPrimitive && it.asJsonPrimitive.isBoolean }?.asBoolean

    private inline fun <reified T> JsonObject.list(key: String): List<T>? {
        val element = value(key)?.takeIf { it.isJsonArray } ?: return null
        return gson.fromJson<List<T>>(element, object : TypeToken<List<T>>() {}.type)
    }
}
