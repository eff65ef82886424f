// Stands in for the cloud's stories host (the app's StoriesApi under /api/v1/story, on the host its URL pack names for
// stories) and the thumbnailer its story elements name: the account's stories made from its own photos, one "history"
// story per folder holding photos (titled by the folder's name, its photos the story's pages, newest first, the
// newest one its cover), as StoryListResponse, StoryItemDTO and ContentElementDTO.ContentElementPath read them; the
// views the app reports (StoryViewBody) are kept. A story's id names its folder; the content of a story no longer in
// the cloud, or of one a test has the host refuse ([Stories.refused]), gets 404. Every answer is computed from the
// account's CloudState.
package cloudserver

import java.net.URLConnection
import java.net.URLDecoder
import java.security.MessageDigest

class Stories(private val state: CloudState, private val baseUrl: () -> String) {
    /** The views the app reported: a story's id to its last viewed element and whether it was viewed to its end. */
    private val views = HashMap<String, Pair<String, Boolean>>()

    /** The folders (paths) whose story stays listed while its content is refused (404), as a test's own call asks. */
    val refused = mutableSetOf<String>()

    /** The answer to a stories API [path] (after "/api/"), or null for a request this host does not know. */
    fun answer(method: String, path: String, query: Map<String, String>, body: String): CloudServer.Answer? = synchronized(state) {
        if (path != "v1/story" && !path.startsWith("v1/story/")) return null
        val text: String? = if (method == "GET") when (path) {
            "v1/story/list" -> stories().joinToString(",", "{\"list\":[", "]}") { cover(it) }
            "v1/story/unviewed/count" -> "{\"count\":${stories().count { views[it.id]?.second != true }}}"
            "v1/story" -> stories().firstOrNull { it.id == query["id"] && it.path !in refused }?.let { item(it) }
                ?: return CloudServer.Answer(404, "{\"error\":\"no such story\"}".toByteArray(), mapOf("Content-Type" to "application/json"))
            else -> null
        } else if (method == "POST") when (path) {
            "v1/story/view" -> Web.field(body, "story_id")?.takeIf { id -> stories().any { it.id == id } }?.let { id ->
                val full = Regex("\"is_fully_viewed\"\\s*:\\s*true").containsMatchIn(body)
                views[id] = (Web.field(body, "last_viewed_element_id") ?: "") to (full || views[id]?.second == true)
                "{\"viewed\":${views[id]!!.second},\"viewed_at\":${CloudState.now()}}"
            }
            "v1/story/user/activate" -> "{}"
            else -> null
        } else null
        return text?.let { CloudServer.Answer(200, it.toByteArray(), mapOf("Content-Type" to "application/json")) }
    }

    /**
     * The story thumbnailer, in Thumb.getThumbUrl's form: GET /<quality>/<the photo's path> gives the stored photo's
     * bytes (the photo as stored, whatever the quality asked); a photo not in the cloud gets 404.
     */
    fun thumb(method: String, path: String): CloudServer.Answer? {
        if (method != "GET") return null
        val file = "/" + URLDecoder.decode(path.replace("+", "%2B"), "UTF-8").substringAfter('/')
        val content = synchronized(state) { (state.find(file) as? FileNode)?.let { state.contentOf(it) } } ?: return CloudServer.Answer(404, ByteArray(0))
        return CloudServer.Answer(200, content, mapOf("Content-Type" to (URLConnection.guessContentTypeFromName(file.lowercase()) ?: "image/jpeg")))
    }

    /** A story: the folder at [path] and its photos, newest first. */
    private class Story(val id: String, val path: String, val folder: Folder, val photos: List<FileNode>)

    /** The account's stories, the newest first: each folder holding photos (the root's photos stay out of them). */
    private fun stories(): List<Story> {
        val found = mutableListOf<Story>()
        fun walk(folder: Folder, path: String) {
            val photos = folder.children.values.filterIsInstance<FileNode>().filter { WebApi.mediaType(it.name) == "image" }.sortedByDescending { it.mtime }
            if (folder !== state.root && photos.isNotEmpty()) found += Story(idOf(path), path, folder, photos)
            folder.children.values.filterIsInstance<Folder>().forEach { walk(it, CloudState.join(path, it.name)) }
        }
        walk(state.root, "/")
        return found.sortedByDescending { it.photos.first().mtime }
    }

    private fun cover(story: Story): String {
        val (lastViewed, viewed) = views[story.id] ?: ("" to false)
        return "{\"type\":\"historyStory\",\"id\":${Web.quote(story.id)},\"title\":${Web.quote(story.folder.name)},\"cover\":${element(story, story.photos.first())}," +
            "\"viewed\":$viewed,\"created_at\":${story.photos.first().mtime},\"last_viewed_element_id\":${Web.quote(lastViewed)}}"
    }

    private fun item(story: Story): String =
        "{\"id\":${Web.quote(story.id)},\"viewed\":${views[story.id]?.second == true},\"last_viewed_element_id\":${Web.quote(views[story.id]?.first ?: "")}," +
            "\"header\":{\"type\":\"history\",\"top_title\":${Web.quote(story.folder.name)},\"content\":" +
            story.photos.joinToString(",", "[", "]") { element(story, it) } + "}}"

    /** A photo as a story element: its node id, its path and file, and the thumbnailer ([thumb]) that gives it. */
    private fun element(story: Story, photo: FileNode): String {
        val path = CloudState.join(story.path, photo.name)
        return "{\"type\":\"elementWithPath\",\"element_id\":${Web.quote(WebApi.uuid(photo))},\"path\":${Web.quote(path)}," +
            "\"thumbnailer_url\":${Web.quote(baseUrl() + "/storythumb")},\"file\":{\"name\":${Web.quote(photo.name)},\"path\":${Web.quote(path)}," +
            "\"size\":${photo.size},\"mtime\":${photo.mtime},\"kind\":\"image\",\"favorited\":${photo.favourite}}}"
    }

    /** A story's id: the hex of its folder path's SHA-1 (so a story stands as long as its folder does). */
    private fun idOf(path: String) = CloudState.hex(MessageDigest.getInstance("SHA-1").digest(path.toByteArray())).lowercase()
}
