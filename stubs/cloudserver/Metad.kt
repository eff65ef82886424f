// Stands in for the cloud's metadata host ("m"): its binary protocol as the app's request classes write and read it
// (net/cloudapi/api2: ReadPathRequest 117, BaseStatRequest 154, CreateFolderRequest 106, RenameFileRequest 105,
// DeleteFileRequest 104, DeleteFolderRequest 107, AddBlobRequest 103, QuotaRequest 23; the trash's
// RequestRecyclerListPartRequest 0x9c, RestoreItemRequest 0x9e, RecycleBinClearAllRequest 0xa0; the gallery's
// favourite flag 0xa2 (GalleryWebApiImpl); the node-id snapshot 167 (SnapshotRequest); the lost files 159
// (LostFilesApiImpl); DataEncoder/DataDecoder's varints, ApiResponseReader's one-byte status), each answer computed
// from the account's CloudState.
package cloudserver

import java.io.ByteArrayOutputStream
import java.io.EOFException

/** Reads a request body as DataEncoder wrote it. */
class WireIn(private val data: ByteArray) {
    private var at = 0

    fun byte(): Int = if (at < data.size) data[at++].toInt() and 0xFF else throw EOFException()

    fun long(): Long {
        var result = 0L
        var shift = 0
        do {
            val b = byte()
            if (shift < 64) result = result or ((b and 0x7F).toLong() shl shift)
            shift += 7
        } while (b and 0x80 != 0)
        return result
    }

    fun raw(n: Int): ByteArray = ByteArray(n) { byte().toByte() }

    /** A length-prefixed string; a trailing zero (writeCString) is dropped. */
    fun string(): String {
        val bytes = raw(long().toInt())
        return String(bytes, 0, if (bytes.lastOrNull() == 0.toByte()) bytes.size - 1 else bytes.size, Charsets.UTF_8)
    }

    fun bytes(): ByteArray = raw(long().toInt())

    /** A revision (BaseRevision.readRevision), skipped: the one account's tree takes every change in turn. */
    fun revision() {
        when (byte()) {
            0 -> Unit
            1, 2 -> { raw(12); long() }
            3, 4 -> { raw(12); long(); raw(12); long() }
            5 -> { raw(12); long(); raw(12) }
            else -> throw IllegalArgumentException("revision")
        }
    }

    val hasMore get() = at < data.size
}

/** Writes an answer as the app's DataDecoder reads it. */
class WireOut {
    val out = ByteArrayOutputStream()

    fun byte(v: Int) = apply { out.write(v) }

    fun long(v: Long) = apply {
        var value = v
        do {
            var b = (value and 0x7F).toInt()
            value = value ushr 7
            if (value != 0L) b = b or 0x80
            out.write(b)
        } while (value != 0L)
    }

    fun raw(bytes: ByteArray) = apply { out.write(bytes) }

    fun string(s: String) = apply { val b = s.toByteArray(); long(b.size + 1L); raw(b); byte(0) }

    fun bytes(b: ByteArray) = apply { long(b.size.toLong()); raw(b) }

    /** The revision of the tree: none (MPR_NONE), so the app reads the listings anew. */
    fun revision() = byte(0)

    fun toByteArray(): ByteArray = out.toByteArray()
}

class Metad(private val state: CloudState, private val login: String) {
    /** The answer to a metadata request, or null for a command this server does not know. */
    fun answer(body: ByteArray): ByteArray? = synchronized(state) {
        val input = WireIn(body)
        when (input.long().toInt()) {
            117 -> readPath(input)
            154 -> stat(input)
            106 -> createFolder(input)
            105 -> move(input)
            104 -> delete(input, folder = false)
            107 -> delete(input, folder = true)
            103 -> addBlob(input)
            23 -> WireOut().byte(0).long(state.usedSpace()).long(state.totalSpace).toByteArray()
            0x9c -> trashPage(input)
            0x9e -> restore(input)
            0xa0 -> WireOut().byte(0).toByteArray().also { state.trash.clear() }
            0xa2 -> favourite(input)
            167 -> nodeSnapshot(input)
            159 -> lostFiles()
            else -> null
        }
    }

    /**
     * ReadPath (and the gallery's GetAllItems): the folder (or, for a file's path, the file) itself as an "add object"
     * command (1), then its content down to the depth asked (1: its children; 0xFFFFFFFF: the whole tree), each folder's
     * between a descend (2) and an ascend (3), ended by 0; the quota and times as the flags ask. A fingerprint sent
     * (flag 0x4) that matches the listing's answers "no changes" (0xC).
     */
    private fun readPath(input: WireIn): ByteArray {
        val path = CloudState.normalize(input.string())
        val depth = input.long()
        val flags = input.long().toInt()
        val sent = input.bytes()
        val top = state.find(path) ?: return WireOut().byte(1).toByteArray()
        val list = WireOut()
        fun add(node: Node, level: Long) {
            list.long(1)
            when (node) {
                // a file's flags hold 0x1000: its 16-byte node id follows them
                is FileNode -> list.long(if (node.favourite) 0x1005 else 0x1001).raw(node.nodeId).string(node.name).long(0).long(node.mtime).long(node.size).raw(node.hash)
                is Folder -> {
                    if (!state.shared.listEntry(list, node, flags)) {
                        list.long(2).string(node.name).long(0).long(state.sizeOf(node))
                        if (flags and 0x2 != 0) list.long(node.mtime).long(node.mtime)
                        if (flags and 0x20 != 0) list.long(0)
                    }
                    if (level < depth) {
                        list.long(2)
                        node.children.values.forEach { add(it, level + 1) }
                        list.long(3)
                    }
                }
            }
        }
        add(top, 0)
        val listing = list.long(0).toByteArray()
        // the fingerprint: of this listing, so that it changes when the content does
        val fingerprint = CloudState.uploadHashOf(listing).copyOf(8)
        val unchanged = flags and 0x4 != 0 && sent.contentEquals(fingerprint)
        val out = WireOut().byte(if (unchanged) 0xC else 0).revision()
        if (flags and 0x1 != 0) out.long(state.totalSpace)
        if (flags and 0x40 != 0) out.long(state.usedSpace())
        if (unchanged) return out.toByteArray()
        out.bytes(fingerprint)
        // the gallery's tagger attributes (0x2000): a value after the fingerprint
        if (flags and 0x2000 != 0) out.long(0)
        return out.raw(listing).toByteArray()
    }

    /**
     * The node-id snapshot (SnapshotRequest 167): of the files whose 16-byte node ids the request names, each as ReadPath
     * lists a file, under its folders from the root (each folder's between a descend and an ascend), ended by 0.
     */
    private fun nodeSnapshot(input: WireIn): ByteArray {
        input.long()
        val ids = List(input.long().toInt()) { input.raw(16) }
        fun entries(folder: Folder): WireOut = WireOut().also { out ->
            folder.children.values.forEach { node ->
                if (node is FileNode && ids.any { it.contentEquals(node.nodeId) }) {
                    out.long(1).long(if (node.favourite) 0x1005 else 0x1001).raw(node.nodeId).string(node.name).long(0).long(node.mtime).long(node.size).raw(node.hash)
                } else if (node is Folder) {
                    entries(node).toByteArray().takeIf { it.isNotEmpty() }?.let { out.long(1).long(2).string(node.name).long(0).long(state.sizeOf(node)).long(2).raw(it).long(3) }
                }
            }
        }
        return WireOut().byte(0).raw(entries(state.root).toByteArray()).long(0).toByteArray()
    }

    /** Stat of each path the request names, one answer after another (BaseStatRequest.readFileSystemObject). */
    private fun stat(input: WireIn): ByteArray {
        val out = WireOut()
        while (input.hasMore) {
            val path = input.string()
            input.long()
            when (val node = state.find(path)) {
                null -> out.byte(1)
                is FileNode -> out.byte(0).revision().long(0x1001).raw(node.nodeId).long(0).long(node.mtime).long(node.size).raw(node.hash)
                is Folder -> out.byte(0).revision().long(2).long(0).long(state.sizeOf(node))
            }
        }
        return out.toByteArray()
    }

    private fun createFolder(input: WireIn): ByteArray {
        input.revision()
        val path = CloudState.normalize(input.string())
        val parent = state.folder(CloudState.parentOf(path))
        return when {
            parent == null -> WireOut().byte(1)
            parent.children.containsKey(CloudState.nameOf(path)) -> WireOut().byte(4)
            else -> WireOut().byte(0).revision().also { state.put(CloudState.parentOf(path), Folder(CloudState.nameOf(path), CloudState.now())) }
        }.toByteArray()
    }

    /** Rename or move; flags 2 overwrite a file standing at the target. */
    private fun move(input: WireIn): ByteArray {
        input.revision()
        val from = CloudState.normalize(input.string())
        input.revision()
        val to = CloudState.normalize(input.string())
        val overwrite = input.long() == 2L
        val node = state.find(from) ?: return WireOut().byte(1).toByteArray()
        val target = state.find(to)
        val parent = state.find(CloudState.parentOf(to))
        return when {
            parent !is Folder -> WireOut().byte(5)
            target is Folder && target !== node -> WireOut().byte(2)
            target != null && target !== node && !overwrite -> WireOut().byte(4)
            node is Folder && (to + "/").startsWith(from + "/") && !to.equals(from, ignoreCase = true) -> WireOut().byte(5)
            else -> {
                state.remove(from)
                if (target != null && target !== node) state.toTrash(to)
                node.name = CloudState.nameOf(to)
                state.put(CloudState.parentOf(to), node)
                WireOut().byte(0).revision().revision()
            }
        }.toByteArray()
    }

    /** Delete of a file (104) or folder (107): the object goes to the trash; a missing one answers 1. */
    private fun delete(input: WireIn, folder: Boolean): ByteArray {
        input.revision()
        val path = CloudState.normalize(input.string())
        val flags = if (folder) input.long() else 0L
        val node = state.find(path)
        return when {
            node == null || path == "/" -> WireOut().byte(1)
            folder && node !is Folder || !folder && node !is FileNode -> WireOut().byte(if (folder) 5 else 2)
            folder && flags and 0x4 == 0L && (node as Folder).children.isNotEmpty() -> WireOut().byte(6)
            flags and 0x8 != 0L -> WireOut().byte(0).revision().also { state.remove(path) }
            else -> WireOut().byte(0).revision().also { state.toTrash(path) }
        }.toByteArray()
    }

    /**
     * The lost files (159): the account's files whose content this storage no longer holds, each a record of its hash,
     * size and path, as LostFilesApiImpl reads them.
     */
    private fun lostFiles(): ByteArray {
        val lost = mutableListOf<Pair<String, FileNode>>()
        fun walk(folder: Folder, path: String): Unit = folder.children.values.forEach {
            if (it is Folder) walk(it, CloudState.join(path, it.name))
            else if (state.contentOf(it as FileNode) == null) lost += CloudState.join(path, it.name) to it
        }
        walk(state.root, "/")
        val out = WireOut().byte(0).long(lost.size.toLong())
        lost.forEach { (path, file) -> out.bytes(WireOut().raw(file.hash).long(file.size).string(path).toByteArray()) }
        return out.toByteArray()
    }

    /** Sets (1) or clears (2) a file's favourite flag, listed as its attribute 0x4. */
    private fun favourite(input: WireIn): ByteArray {
        input.revision()
        val file = state.find(input.string()) as? FileNode ?: return WireOut().byte(1).toByteArray()
        input.long()
        file.favourite = input.long() == 1L
        return WireOut().byte(0).toByteArray()
    }

    /**
     * A page of the trash, newest first: the request names the id (delete revision) the last page ended at (-1: the
     * first page) and the page size; records as RequestRecyclerListPartRequest reads them, then the table of the
     * deleting users (the one account).
     */
    private fun trashPage(input: WireIn): ByteArray {
        input.raw(12)
        val after = input.long()
        input.long()
        val limit = input.long().toInt()
        val page = state.trash.sortedByDescending { it.id }.filter { after == -1L || it.id < after }.take(limit)
        val out = WireOut().byte(0).long(0).long(0).long(page.lastOrNull()?.id ?: 0).long(page.size.toLong())
        for (item in page) {
            val node = item.node
            out.byte(if (node is FileNode) 0 else if ((node as Folder).children.isEmpty()) 1 else 2)
                .long(0).string(item.fromFolder).string(node.name).long(0)
                .long(item.id).long(item.deletedAt).long(1).long(0).long(state.sizeOf(node))
            when (node) {
                is FileNode -> out.raw(node.hash).long(0)
                is Folder -> out.long(node.children.size.toLong()).long(node.mtime)
            }
        }
        return out.long(1).long(1).string(login).toByteArray()
    }

    /** Restores the trashed item of the id to the path given, numbered if that name is taken; answers its name. */
    private fun restore(input: WireIn): ByteArray {
        input.raw(12)
        val id = input.long()
        input.revision()
        val path = CloudState.normalize(input.string())
        val autoRename = input.long() == 1L
        val item = state.trash.firstOrNull { it.id == id } ?: return WireOut().byte(1).toByteArray()
        if (!autoRename && state.find(path) != null) return WireOut().byte(4).toByteArray()
        val name = state.restore(item, path)
        return WireOut().byte(0).revision().also { if (autoRename) it.string(name) }.toByteArray()
    }

    /**
     * Adds a file by its hash (upload's last step, and a copy): the content must have reached the upload host, unless it
     * is up to 20 bytes (the hash field holds it). A name taken by other content answers 4, or with flag 0x4 (return the
     * real name) the file gets a numbered name, which the answer gives.
     */
    private fun addBlob(input: WireIn): ByteArray {
        input.revision()
        val path = CloudState.normalize(input.string())
        val size = input.long()
        val mtime = input.long()
        input.long()
        val hash = input.raw(20)
        val flags = input.long().toInt()
        val returnName = flags and 0x4 != 0
        val hex = CloudState.hex(hash)
        val content = state.blobs[hex] ?: if (size <= 20) hash.copyOf(size.toInt()) else null
        val parentPath = CloudState.parentOf(path)
        val parent = state.folder(parentPath) ?: return WireOut().byte(if (state.find(parentPath) == null) 1 else 5).toByteArray()
        if (content == null || content.size.toLong() != size) return WireOut().byte(253).toByteArray()
        if (state.usedSpace() + size > state.totalSpace) return WireOut().byte(7).long(state.usedSpace()).long(state.totalSpace).toByteArray()
        val listed = CloudState.hashOf(content)
        var name = CloudState.nameOf(path)
        val taken = parent.children[name]
        if (taken is FileNode && taken.hash.contentEquals(listed)) {
            return WireOut().byte(if (returnName) 12 else 0).revision().also { if (returnName) it.string(taken.name) }.toByteArray()
        }
        if (taken != null) {
            if (!returnName) return WireOut().byte(4).toByteArray()
            var n = 1
            while (parent.children.containsKey(name)) name = CloudState.numbered(CloudState.nameOf(path), n++)
        }
        val file = FileNode(name, mtime, size, listed)
        state.put(parentPath, file)
        val out = WireOut().byte(0).revision().also { if (returnName) it.string(name) }
        // with flag 0x40 the answer carries the new file's node id: a section count of 1 and 16 bytes
        if (flags and 0x40 != 0) out.long(1).raw(file.nodeId)
        return out.toByteArray()
    }
}
