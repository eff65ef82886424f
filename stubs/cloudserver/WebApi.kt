// Stands in for the cloud's web API hosts ("ww", "B", the recognizer "R" and the mail API "MAIL_API") as the app's own
// API classes call and read them: the account's info and security (UserInfoApi, UserSecurityInfoApi), its quota
// (UserQuotaApi's v4 quota), the user albums (albums/data/network/AlbumApi: list, create, element add and remove, get,
// rename, delete), the files of equal content (DuplicatesService), the info of a public link (PublicInfoService), and
// the start's plainest answers: the lists (with Documents' count) and countries (ListsApi, TaggerService), the address
// book (MailApi). Recognition (faces, objects, places, trips) can't be had: its requests (the lists, faces, objects,
// TripsApi's trips and SearchAllRequest's search) are answered as a recognizer that finds nothing. Every answer is
// computed from the account's CloudState and the albums kept here; a request it does not know gets null (the 404).
package cloudserver

import java.net.URLConnection
import java.net.URLDecoder
import java.net.URLEncoder
import java.util.UUID

/** A user album: its files (kept as the nodes themselves, so a moved or renamed file stays in it). */
class Album(val id: String, var title: String, val ctime: Long) {
    val files = mutableListOf<FileNode>()
}

class WebApi(private val state: CloudState, private val login: String, private val baseUrl: () -> String) {
    /** The account's user albums, by id. */
    val albums = LinkedHashMap<String, Album>()

    /** The answer to a web API [path] (after "/api/"), or null for a request this server does not know. */
    fun answer(method: String, path: String, query: Map<String, String>, body: String): CloudServer.Answer? = synchronized(state) {
        val text: String? = if (method == "GET") when {
            path == "v1/user/info" -> userInfo()
            path == "v4/user/quota" -> "{\"quota\":${state.totalSpace},\"used\":{\"total\":${state.usedSpace()},\"cloud\":${state.usedSpace()},\"mail\":0}}"
            path == "v1/my_countries" -> "{\"status\":200,\"my_countries\":0,\"total_countries\":0}"
            path == "v1/lists" -> "{\"faces\":{\"list\":[],\"user_faces_count\":0},\"objects\":{\"list\":[],\"user_objects_count\":0}," +
                "\"attractions\":{\"list\":[],\"user_attractions_count\":0},\"docs\":{\"user_docs_count\":${state.documents.count()}}}"
            path == "v1/faces" -> "{\"status\":200,\"list\":[],\"truncated\":false,\"user_faces_count\":0}"
            path == "v1/objects" -> "{\"status\":200,\"list\":[],\"truncated\":false,\"user_objects_count\":0}"
            path == "v1/auto-album/trip/list" -> "{\"list\":[]}"
            path == "v1/auto-album/trip/count" -> "{\"count\":0}"
            path == "v1/search" -> "{\"status\":0,\"faces\":{\"status\":0,\"list\":[]},\"objects\":{\"status\":0,\"list\":[]},\"attractions\":{\"status\":0,\"groups\":[]}}"
            path == "v1/album/list" -> albumList(query)
            path.startsWith("v1/album/get/") -> albums[decode(path.removePrefix("v1/album/get/"))]?.let { albumMedia(it) }
            path == "v1/duplicates/count" -> duplicates().size.let { "{\"duplicates\":{\"count\":$it,\"total\":$it}}" }
            path == "v1/duplicates" -> duplicates().let { groups -> "{\"list\":" + groups.joinToString(",", "[", "]") { group(it) } + ",\"count\":${groups.size},\"total\":${groups.size}}" }
            path.startsWith("v1/duplicates/") -> decode(path.removePrefix("v1/duplicates/")).let { id -> duplicates().firstOrNull { groupId(it) == id }?.let { group(it) } }
            path.startsWith("v1/weblink/info/") -> weblinkInfo(decode(path.removePrefix("v1/weblink/info/")))
            else -> null
        } else if (method == "POST") when {
            path == "v1/user/security" -> "{\"status\":200,\"email\":${Web.quote(login)},\"htmlencoded\":false,\"body\":{\"need_change_password\":false,\"need_password_change\":\"false\"}}"
            path == "v1/ab" -> "{\"status\":200,\"email\":${Web.quote(login)},\"body\":{\"contacts\":[]}}"
            path == "v1/album/create" -> Web.field(body, "title")?.let { title ->
                Album(state.nextId().toString(), title, CloudState.now()).also { albums[it.id] = it }
                    .let { "{\"id\":${Web.quote(it.id)},\"title\":${Web.quote(it.title)},\"ctime\":${it.ctime}}" }
            }
            path == "v1/album/rename" -> album(body)?.let { album -> Web.field(body, "title")?.let { album.title = it; "{}" } }
            path == "v1/album/element/add" -> album(body)?.let { album ->
                strings(body, "paths").mapNotNull { state.find(it) as? FileNode }.filter { it !in album.files }.let { album.files += it }
                "{}"
            }
            path == "v1/album/element/remove" -> album(body)?.let { album ->
                val ids = strings(body, "element_ids").map { it.replace("-", "").lowercase() }
                album.files.removeAll { CloudState.hex(it.nodeId).lowercase() in ids }
                "{}"
            }
            path.startsWith("v1/album/delete/") -> albums.remove(decode(path.removePrefix("v1/album/delete/")))?.let { "{}" }
            else -> null
        } else null
        return text?.let { CloudServer.Answer(200, it.toByteArray(), mapOf("Content-Type" to "application/json")) }
    }

    private fun album(body: String): Album? = Web.field(body, "album_id")?.let { albums[it] }

    /** The account's info: its space, a regular account with no paid tariff, whether it agreed to the licence. */
    private fun userInfo(): String =
        "{\"email\":${Web.quote(login)},\"agreed-la\":${Web.quote(if (state.licenceAgreed) "1" else "0")}," +
            "\"upload_url\":${Web.quote(baseUrl() + "/upload/")},\"upload_limit\":${state.totalSpace}," +
            "\"space\":{\"total\":${state.totalSpace},\"used\":\"${state.usedSpace()}\"},\"has_phone\":false,\"user_image\":\"\"," +
            "\"unlimited_upload_enabled\":false,\"flags\":{\"FAMILY\":false,\"PAID_ACCOUNT\":false,\"PAID_UPL_LIMIT\":false}}"

    /** The albums by creation time (order "asc" or "desc", as asked), up to the limit asked. */
    private fun albumList(query: Map<String, String>): String {
        val sorted = albums.values.sortedBy { it.ctime }.let { if (query["order"] == "asc") it else it.reversed() }
        val page = query["limit"]?.toIntOrNull()?.let { sorted.take(it) } ?: sorted
        return page.joinToString(",", "{\"list\":[", "]}") {
            "{\"id\":${Web.quote(it.id)},\"title\":${Web.quote(it.title)},\"ctime\":${it.ctime},\"photos_count\":${filesOf(it).size},\"album_cover_thumb_url\":${cover(it)}}"
        }
    }

    /** An album with its files still in the cloud (not in the trash), each by its node id, path and the thumbnail host. */
    private fun albumMedia(album: Album): String {
        val files = filesOf(album)
        return "{\"title\":${Web.quote(album.title)},\"ctime\":${album.ctime},\"album_cover_thumb_url\":${cover(album)},\"photos_count\":${files.size},\"list\":" +
            files.joinToString(",", "[", "]") { (path, file) ->
                "{\"element_id\":${Web.quote(uuid(file))},\"type\":${Web.quote(if (mediaType(file.name) == "video") "video" else "image")}," +
                    "\"time\":${file.mtime},\"size\":${file.size},\"path\":${Web.quote(path)},\"name\":${Web.quote(file.name)}," +
                    "\"thumb\":{\"base_url\":${Web.quote(baseUrl() + "/thumb/")}},\"flags\":{\"favorite\":${file.favourite}}}"
            } + "}"
    }

    /** An album's cover: its first file still in the cloud, by path (the thumbnail host's path form), or null. */
    private fun cover(album: Album): String = filesOf(album).firstOrNull()?.let { (path, _) ->
        "{\"base_url\":${Web.quote(baseUrl() + "/thumb/")},\"path\":${Web.quote(URLEncoder.encode(path, "UTF-8").replace("+", "%20"))},\"quality\":{}}"
    } ?: "null"

    private fun filesOf(album: Album): List<Pair<String, FileNode>> {
        val paths = files().associate { (path, file) -> file to path }
        return album.files.mapNotNull { file -> paths[file]?.let { it to file } }
    }

    /** Every file of the cloud with its path. */
    private fun files(): List<Pair<String, FileNode>> {
        val found = mutableListOf<Pair<String, FileNode>>()
        fun walk(folder: Folder, path: String) {
            folder.children.values.forEach {
                when (it) {
                    is FileNode -> found += CloudState.join(path, it.name) to it
                    is Folder -> walk(it, CloudState.join(path, it.name))
                }
            }
        }
        walk(state.root, "/")
        return found
    }

    /**
     * The groups of duplicates: photos and videos of equal content (the same hash), two or more, oldest first; the
     * oldest of each is its best one.
     */
    private fun duplicates(): List<List<FileNode>> = files().map { it.second }
        .filter { mediaType(it.name) != null }
        .groupBy { CloudState.hex(it.hash) }.values
        .filter { it.size > 1 }
        .map { group -> group.sortedBy { it.mtime } }

    private fun groupId(group: List<FileNode>) = CloudState.hex(group.first().hash).lowercase()

    private fun group(group: List<FileNode>): String =
        "{\"id\":${Web.quote(groupId(group))},\"period\":${group.first().mtime},\"is_identical\":true,\"best_photo\":${Web.quote(uuid(group.first()))},\"files\":" +
            group.joinToString(",", "[", "]") {
                "{\"name\":${Web.quote(it.name)},\"nodeid\":${Web.quote(uuid(it))},\"size\":${it.size},\"mtime\":${it.mtime},\"awesomeness\":${if (it === group.first()) 1.0 else 0.0}}"
            } + "}"

    /** A public link's info (its id as the links list gives it); the account owns every link it made. */
    private fun weblinkInfo(id: String): String? {
        val path = state.links[id] ?: return null
        val node = state.find(path) ?: return null
        return "{\"ctime\":${node.mtime},\"expires\":0,\"extid\":\"\",\"flags\":{},\"id\":${Web.quote(id)},\"mode\":\"read_only\"," +
            "\"name\":${Web.quote(node.name)},\"owner\":true,\"type\":${Web.quote(if (node is Folder) "folder" else "file")},\"url\":${Web.quote(baseUrl() + "/public/" + id)}}"
    }

    companion object {
        /** A file's node id as the web API writes it (a UUID's text). */
        fun uuid(file: FileNode): String = java.nio.ByteBuffer.wrap(file.nodeId).let { UUID(it.long, it.long).toString() }

        /** "image" or "video" for a name of that type, else null. */
        fun mediaType(name: String): String? = URLConnection.guessContentTypeFromName(name.lowercase())?.substringBefore('/')?.takeIf { it == "image" || it == "video" }

        private fun decode(s: String) = URLDecoder.decode(s.replace("+", "%2B"), "UTF-8")

        /** The strings of a JSON array field of a request body. */
        fun strings(body: String, name: String): List<String> {
            val array = Regex("\"$name\"\\s*:\\s*\\[((?:[^\\]\"]|\"(?:[^\"\\\\]|\\\\.)*\")*)\\]").find(body)?.groupValues?.get(1) ?: return emptyList()
            return Regex("\"((?:[^\"\\\\]|\\\\.)*)\"").findAll(array).map { m ->
                m.groupValues[1].replace(Regex("\\\\u([0-9a-fA-F]{4})")) { it.groupValues[1].toInt(16).toChar().toString() }
                    .replace(Regex("\\\\(.)")) { it.groupValues[1] }
            }.toList()
        }
    }
}
