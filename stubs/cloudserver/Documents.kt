// Stands in for the cloud's document recognizer on the recognizer host ("R"), as data/api/retrofit/DocumentsService and
// ListsApi's features status call it: the account's document types (passport, driving licence...), each holding images
// that are files of the account's cloud (kept as the nodes, so a renamed or moved file stays in its type), the
// account's recognition switch (features status, recognize enable and disable) and the move of an image from one type
// to another (move_document). Recognition itself can't be had: the server's start seeds the types over its files
// ([Documents.add]). Every answer is computed from them; a request this host does not know gets null (the 404).
package cloudserver

/** A document type and its images. */
class DocumentType(val id: Int, val title: String) {
    val images = mutableListOf<FileNode>()
}

class Documents(private val state: CloudState) {
    /** The account's document types, by id. */
    val types = LinkedHashMap<Int, DocumentType>()

    /** Whether documents are recognised in the account's photos (the features status's docs_enabled); off until turned on. */
    var recognition = false

    /** Seeds the type [id] titled [title] with the files at [paths], which stand in the cloud; answers it. */
    fun add(id: Int, title: String, vararg paths: String): DocumentType = synchronized(state) {
        DocumentType(id, title).also { type -> type.images += paths.map { state.find(it) as FileNode }; types[id] = type }
    }

    /** The images of every type (the lists' and the documents list's user_docs_count). */
    fun count() = synchronized(state) { types.values.sumOf { it.images.size } }

    /** The answer to a recognizer API [path] (after "/api/"), or null for a request this host does not know. */
    fun answer(method: String, path: String, query: Map<String, String>, body: String): CloudServer.Answer? = synchronized(state) {
        val images = Regex("v1/documents/(-?\\d+)/images").matchEntire(path)?.groupValues?.get(1)?.toInt()
        val text: String? = if (method == "GET") when {
            path == "v1/documents" -> types.values.joinToString(",", "{\"status\":0,\"list\":[", "],\"cursor\":\"\",\"user_docs_count\":${count()},\"truncated\":false}") {
                "{\"id\":${it.id},\"title\":${Web.quote(it.title)},\"count\":${it.images.size},\"count_auto\":${it.images.size}}"
            }
            images != null -> types[images]?.let { page(it, query) } ?: "{\"status\":404,\"status_description\":\"no such document\"}"
            path == "v1/features/status" -> "{\"status\":0,\"result\":{\"faces_enabled\":false,\"docs_enabled\":$recognition,\"docs_available\":true}}"
            else -> null
        } else if (method == "POST") when (path) {
            "v1/features/documents/recognize/enable" -> { recognition = true; "{\"status\":0}" }
            "v1/features/documents/recognize/disable" -> { recognition = false; "{\"status\":0}" }
            "v1/move_document" -> move(body)
            else -> null
        } else null
        return text?.let { CloudServer.Answer(200, it.toByteArray(), mapOf("Content-Type" to "application/json")) }
    }

    /** A page of a type's images' node ids: [query]'s limit of them from its cursor (an offset), truncated while more follow. */
    private fun page(type: DocumentType, query: Map<String, String>): String {
        val from = query["cursor"]?.toIntOrNull() ?: 0
        val to = minOf(type.images.size, from + (query["limit"]?.toIntOrNull() ?: type.images.size))
        return type.images.subList(minOf(from, to), to).joinToString(",", "{\"status\":0,\"list\":[", "],") { Web.quote(WebApi.uuid(it)) } +
            "\"cursor\":\"$to\",\"truncated\":${to < type.images.size}}"
    }

    /** Moves the image of the node id from its type to the new one; an image not in the first or a type unknown answers 404. */
    private fun move(body: String): String {
        fun number(name: String) = Regex("\"$name\"\\s*:\\s*(-?\\d+)").find(body)?.groupValues?.get(1)?.toInt()
        val from = types[number("document_id")]
        val to = types[number("document_id_new")]
        val image = from?.images?.firstOrNull { WebApi.uuid(it) == Web.field(body, "inode_id") }
        if (image == null || to == null) return "{\"status\":404,\"status_description\":\"no such document image\"}"
        from.images -= image
        if (image !in to.images) to.images += image
        return "{\"status\":0}"
    }
}
