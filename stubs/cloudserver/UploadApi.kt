// Stands in for the cloud's upload service as the app's upload SDK calls it (CloudUploadApi): the uploader's resumable
// PUT of a file's body to /resumable/<hash> (its status probe "Content-Range: bytes */<size>" and the headers the SDK
// reads: X-Received, X-Location, X-Valid-for, X-Upload-Limit, X-Max-Upload-Limit, X-Wait-for) and the mobile API's
// private findhash, stat, add and move, which find and put uploaded bodies in the account's tree. Answers are computed
// from the CloudState and the bodies received.
package cloudserver

import com.sun.net.httpserver.HttpExchange
import java.net.URLDecoder

class UploadApi(private val state: CloudState) {
    /** Bodies received in part, by the hex of their hash. */
    private val partial = HashMap<String, ByteArray>()

    /** PUT /resumable/<hash>: the status probe, or (a part of) the body from the offset its Content-Range names. */
    fun resumable(exchange: HttpExchange, hash: String, body: ByteArray): CloudServer.Answer? {
        if (exchange.requestMethod != "PUT") return null
        val hex = hash.substringBefore('/').uppercase()
        val range = exchange.requestHeaders.getFirst("Content-Range") ?: ""
        val location = "http://" + exchange.requestHeaders.getFirst("Host") + "/resumable/" + hex
        synchronized(state) {
            if (range.startsWith("bytes */")) return status(hex, location)
            val from = Regex("bytes (\\d+)-").find(range)?.groupValues?.get(1)?.toInt() ?: 0
            val received = partial[hex] ?: ByteArray(0)
            if (from > received.size) return status(hex, location)
            val content = received.copyOf(from) + body
            val total = range.substringAfterLast('/', "").toLongOrNull() ?: content.size.toLong()
            if (content.size < total) {
                partial[hex] = content
                return status(hex, location)
            }
            partial.remove(hex)
            if (CloudState.hex(CloudState.uploadHashOf(content)) != hex) return CloudServer.Answer(400, "bad hash value".toByteArray())
            state.storeBlob(content)
            return status(hex, location)
        }
    }

    /** What the uploader holds of [hex]: all of it (201), a part (200, where to go on), or nothing (404). */
    private fun status(hex: String, location: String): CloudServer.Answer {
        val limits = mapOf(
            "X-Upload-Limit" to minOf(state.totalSpace - state.usedSpace(), MAX_FILE_SIZE).coerceAtLeast(0).toString(),
            "X-Max-Upload-Limit" to MAX_FILE_SIZE.toString()
        )
        val validFor = "X-Valid-for" to VALID_FOR.toString()
        return when {
            hex in state.blobs -> CloudServer.Answer(201, ByteArray(0), mapOf(validFor))
            partial[hex]?.isNotEmpty() == true -> CloudServer.Answer(
                200, ByteArray(0), limits + validFor + ("X-Received" to partial[hex]!!.size.toString()) + ("X-Location" to location)
            )
            else -> CloudServer.Answer(404, ByteArray(0), limits)
        }
    }

    /** The mobile API's private paths (after "api/"); null for any other. */
    fun api(exchange: HttpExchange, path: String, body: String): CloudServer.Answer? = synchronized(state) {
        when {
            path == "v1/private/findhash" && exchange.requestMethod == "POST" -> findHashes(body)
            path.startsWith("v1/private/stat/") && exchange.requestMethod == "GET" ->
                stat(URLDecoder.decode(path.removePrefix("v1/private/stat").replace("+", "%2B"), "UTF-8"))
            path == "v1/private/add" && exchange.requestMethod == "POST" -> add(body)
            path == "v1/private/move" && exchange.requestMethod == "POST" -> move(body)
            else -> null
        }
    }

    /** Each hash asked: UPLOADED when a file of the account holds that content, NOT_FOUND, or INVALID when no hash. */
    private fun findHashes(body: String): CloudServer.Answer {
        val asked = Regex("\"hashes\"\\s*:\\s*\\[([^\\]]*)]").find(body)?.groupValues?.get(1)
            ?: return CloudServer.Answer(400, "no hashes".toByteArray())
        val held = files(state.root).map { uploadHex(it) }.toSet()
        val items = Regex("\"([^\"]*)\"").findAll(asked).map { it.groupValues[1] }.joinToString(",", "[", "]") {
            val status = when {
                !it.matches(Regex("[0-9A-Fa-f]{40}")) -> "INVALID"
                it.uppercase() in held -> "UPLOADED"
                else -> "NOT_FOUND"
            }
            "{\"hash\":" + Web.quote(it) + ",\"status\":\"" + status + "\"}"
        }
        return json("{\"hashes\":$items}")
    }

    /** A file's size and hash; 404 when no file stands at [path]. */
    private fun stat(path: String): CloudServer.Answer {
        val file = state.find(path) as? FileNode ?: return CloudServer.Answer(404, ByteArray(0))
        return json("{\"size\":${file.size},\"hash\":\"${uploadHex(file)}\"}")
    }

    /**
     * Puts an uploaded body (by its hash and size) at the path asked, making its folders; the same content already
     * there is kept, another file there is replaced when "overwrite" is asked, else the new one gets a numbered name.
     */
    private fun add(body: String): CloudServer.Answer {
        val path = CloudState.normalize(Web.field(body, "path") ?: return CloudServer.Answer(400, ByteArray(0)))
        val hex = (Web.field(body, "hash") ?: "").uppercase()
        val size = Regex("\"size\"\\s*:\\s*(\\d+)").find(body)?.groupValues?.get(1)?.toLong()
        val content = state.blobs[hex]?.takeIf { it.size.toLong() == size }
        if (path == "/" || content == null) return CloudServer.Answer(400, "{\"error\":\"BADBLOB\"}".toByteArray())
        val existing = state.find(path)
        if (existing is FileNode && uploadHex(existing) == hex) return added(path)
        val overwrite = Regex("\"overwrite\"\\s*:\\s*true").containsMatchIn(body) && existing is FileNode
        val used = state.usedSpace() - if (overwrite) (existing as FileNode).size else 0
        if (used + content.size > state.totalSpace) return CloudServer.Answer(
            400, "{\"error\":\"OVERQUOTA\",\"error_data\":{\"total\":${state.totalSpace},\"used\":$used}}".toByteArray()
        )
        val folder = state.addFolders(CloudState.parentOf(path))
        var name = CloudState.nameOf(path)
        var n = 1
        while (!overwrite && folder.children.containsKey(name)) name = CloudState.numbered(CloudState.nameOf(path), n++)
        val target = CloudState.join(CloudState.parentOf(path), name)
        state.addFile(target, content)
        return added(target)
    }

    /** Moves a file of that content from "src_path" to "dst_path" (its folders made); 404 when "src_path" holds none. */
    private fun move(body: String): CloudServer.Answer {
        val from = CloudState.normalize(Web.field(body, "src_path") ?: return CloudServer.Answer(400, ByteArray(0)))
        val to = CloudState.normalize(Web.field(body, "dst_path") ?: return CloudServer.Answer(400, ByteArray(0)))
        val file = state.find(from) as? FileNode
        if (file == null || uploadHex(file) != (Web.field(body, "hash") ?: "").uppercase()) return CloudServer.Answer(404, ByteArray(0))
        if (state.find(to) != null) return CloudServer.Answer(400, "{\"error\":\"exists\"}".toByteArray())
        state.remove(from)
        file.name = CloudState.nameOf(to)
        state.addFolders(CloudState.parentOf(to))
        state.put(CloudState.parentOf(to), file)
        return added(to)
    }

    private fun added(path: String) = json("{\"name\":" + Web.quote(CloudState.nameOf(path)) + ",\"path\":" + Web.quote(path) + "}")

    private fun json(text: String) = CloudServer.Answer(200, text.toByteArray(), mapOf("Content-Type" to "application/json"))

    private fun files(folder: Folder): List<FileNode> =
        folder.children.values.flatMap { if (it is Folder) files(it) else listOf(it as FileNode) }

    /** The hash the SDK names a file's content by (the upload hash, also for content of up to 20 bytes). */
    private fun uploadHex(file: FileNode) =
        if (file.size <= 20) CloudState.hex(CloudState.uploadHashOf(file.hash.copyOf(file.size.toInt()))) else CloudState.hex(file.hash)

    companion object {
        /** The largest file the account may upload (a free account's), in bytes. */
        const val MAX_FILE_SIZE = 2L shl 30

        /** How long, in seconds, a body received stays there to be added. */
        const val VALID_FOR = 3600L
    }
}
