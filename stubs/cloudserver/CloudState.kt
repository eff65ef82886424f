// Stands in for the cloud service's storage behind its hosts: one account's cloud kept in memory (folders, files with
// their bytes kept by hash, the trash, public links and the quota), which the replacement server (CloudServer) reads
// and changes as the app's requests ask.
package cloudserver

import java.security.MessageDigest

/** A folder or a file of the cloud; [mtime] in seconds. */
sealed class Node(var name: String, var mtime: Long)

class Folder(name: String, mtime: Long) : Node(name, mtime) {
    /** Children by name; names differ in more than case, as in the cloud. */
    val children = sortedMapOf<String, Node>(String.CASE_INSENSITIVE_ORDER)
}

/** A file: [hash] is the app's 20-byte hash of its content (for up to 20 bytes, the content itself). */
class FileNode(name: String, mtime: Long, val size: Long, val hash: ByteArray) : Node(name, mtime) {
    var favourite = false

    /** The file's node id: 16 bytes of its own, kept through renames, moves and the trash (the metadata answers send it). */
    val nodeId: ByteArray = java.util.UUID.randomUUID().let {
        java.nio.ByteBuffer.allocate(16).putLong(it.mostSignificantBits).putLong(it.leastSignificantBits).array()
    }
}

/** A deleted object in the trash, with the folder it was deleted from. */
class Trashed(val id: Long, val node: Node, val fromFolder: String, val deletedAt: Long)

class CloudState(val totalSpace: Long) {
    val root = Folder("", now())

    /** File contents by the hex of their hash. */
    val blobs = HashMap<String, ByteArray>()
    val trash = mutableListOf<Trashed>()

    /** Public links: link id to the path it publishes. */
    val links = LinkedHashMap<String, String>()

    /** Whether the account agreed to the licence agreement (the app's agree calls; the agreement read answers it). */
    var licenceAgreed = false

    /** The folders shared with others and the invites to other owners' folders (SharedFolders). */
    val shared = SharedFolders(this)

    /** The document types recognised in the account's photos and the recognition switch (Documents). */
    val documents = Documents(this)

    private var lastId = 0L

    fun nextId() = ++lastId

    fun usedSpace(): Long = sizeOf(root)

    fun sizeOf(node: Node): Long = when (node) {
        is FileNode -> node.size
        is Folder -> node.children.values.sumOf { sizeOf(it) }
    }

    fun find(path: String): Node? = parts(path).fold(root as Node?) { at, name -> (at as? Folder)?.children?.get(name) }

    fun folder(path: String): Folder? = find(path) as? Folder

    /** Puts [node] into the folder at [parentPath] under its name; false when that folder is missing. */
    fun put(parentPath: String, node: Node): Boolean {
        val parent = folder(parentPath) ?: return false
        parent.children[node.name] = node
        parent.mtime = now()
        return true
    }

    fun remove(path: String): Node? = folder(parentOf(path))?.children?.remove(nameOf(path))

    /** Keeps [content] under the hash the upload host is addressed with; answers the hash a listing shows for it. */
    fun storeBlob(content: ByteArray): ByteArray {
        blobs[hex(uploadHashOf(content))] = content
        return hashOf(content)
    }

    fun contentOf(file: FileNode): ByteArray? =
        if (file.size <= 20) file.hash.copyOf(file.size.toInt()) else blobs[hex(file.hash)]

    /** A file of [content] at [path]; its folder must stand. */
    fun addFile(path: String, content: ByteArray): Boolean =
        put(parentOf(path), FileNode(nameOf(path), now(), content.size.toLong(), storeBlob(content)))

    /** The folder at [path] and any missing folders above it. */
    fun addFolders(path: String): Folder = parts(path).fold(root) { at, name ->
        at.children[name] as? Folder ?: Folder(name, now()).also { at.children[name] = it }
    }

    /** Moves [path] to the trash; false when nothing stands there. */
    fun toTrash(path: String): Boolean {
        val node = remove(path) ?: return false
        trash += Trashed(nextId(), node, parentOf(path), now())
        return true
    }

    /** Puts a trashed object back at [path] (its folders made again if gone), numbered if the name is taken; answers the name. */
    fun restore(item: Trashed, path: String): String {
        trash.remove(item)
        val parent = addFolders(parentOf(path))
        var name = nameOf(path)
        var n = 1
        while (parent.children.containsKey(name)) name = numbered(nameOf(path), n++)
        item.node.name = name
        parent.children[name] = item.node
        return name
    }

    companion object {
        fun now() = System.currentTimeMillis() / 1000

        fun parts(path: String) = path.split('/').filter { it.isNotEmpty() }

        fun normalize(path: String) = "/" + parts(path).joinToString("/")

        fun parentOf(path: String) = "/" + parts(path).dropLast(1).joinToString("/")

        fun nameOf(path: String) = parts(path).lastOrNull() ?: ""

        fun join(folder: String, name: String) = normalize("$folder/$name")

        fun numbered(name: String, n: Int): String {
            val dot = name.lastIndexOf('.')
            return if (dot <= 0) "$name ($n)" else name.substring(0, dot) + " ($n)" + name.substring(dot)
        }

        /**
         * The app's hash of a content (HashUtils.hashStream, CalculateFileShaUseCase): SHA-1 over "mrCloud", the bytes
         * and their count as decimal text; content of up to 20 bytes stands in the hash field itself (CloudFileDownloadTask).
         */
        fun hashOf(content: ByteArray): ByteArray = if (content.size <= 20) content.copyOf(20) else uploadHashOf(content)

        /** The full hash the upload host is addressed with, whatever the size. */
        fun uploadHashOf(content: ByteArray): ByteArray = MessageDigest.getInstance("SHA-1").run {
            update("mrCloud".toByteArray()); update(content); update(content.size.toString().toByteArray()); digest()
        }

        fun hex(bytes: ByteArray) = bytes.joinToString("") { "%02X".format(it) }
    }
}
