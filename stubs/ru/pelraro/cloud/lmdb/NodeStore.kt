// Stands in for the native cloud-sdk library (libcloud-sdk: an LMDB node store behind generated
// bindings), which can't be had. The same calls are served here by an in-memory store: a tree of
// nodes with properties, transactions, snapshot merges and the cursors the app reads.
package ru.pelraro.cloud.lmdb

import java.util.Calendar
import java.util.LinkedHashMap
import java.util.Locale
import ru.pelraro.cloud.models.snapshot.CloudFile
import ru.pelraro.cloud.models.snapshot.CloudFolder
import ru.pelraro.cloud.net.base.CancelInterface
import ru.pelraro.cloud.net.cloudapi.api2.ReadPathRequest
import ru.pelraro.cloud.net.cloudapi.api2.revision.MPR_NONE
import ru.pelraro.cloud.utils.DataDecoder

enum class LogSeverity { VERBOSE, DEBUG, INFO, WARNING, ERROR }

enum class SortType { NAME, DATE, SIZE }

enum class SortWay { ASC, DESC }

enum class SectionType { FOLDERS, FILES }

enum class DateType { TODAY, YESTERDAY, SEVENDAYSAGO, THIRTYDAYSAGO, MONTH }

enum class GalleryLevel { ALL, YEAR, MONTH, WEEK, DAY }

enum class AlbumType { FAVOURITE, VIDEO, SCREENSHOTS, CONTROL }

enum class SnapshotType { FULLSUBTREE, DIRECTORY }

enum class SnapshotTaggerInfoState { NONE, PARTIAL, FULL }

enum class SnapshotRevisionType { NONE, GLOBAL, LOCAL, IMPORT_GLOBAL, IMPORT_LOCAL, REDIRECT }

abstract class Logger {
    abstract fun log(severity: LogSeverity, message: String)
}

abstract class NodeRepositoryEnvironment {
    abstract fun homePath(): String

    abstract fun mappedSizeLimit(): Int
}

abstract class PlatformAssembly {
    abstract fun logger(): Logger

    abstract fun nodeRepositoryEnvironment(): NodeRepositoryEnvironment
}

/** Writes native crash dumps; the in-process store has no native code to crash. */
object SdkCrashWriter {
    @JvmStatic
    fun init(dumpDirPath: String) {
    }
}

class SdkAssembly private constructor(private val platform: PlatformAssembly) {
    private val repositories = HashMap<String, NodeRepository>()

    @Synchronized
    fun nodeRepository(databaseName: String): NodeRepository? =
        repositories.getOrPut(databaseName) { NodeRepository(platform.logger()) }

    companion object {
        @JvmStatic
        fun create(platform: PlatformAssembly): SdkAssembly? = SdkAssembly(platform)
    }
}

class RevisionId(val treeId: ByteArray, val number: Long)

class SnapshotRevision(
    val type: SnapshotRevisionType,
    val revisionId: RevisionId?,
    val externalRevisionId: RevisionId?,
)

class SnapshotMetainfo(
    val deep: Int,
    val type: SnapshotType,
    val taggerInfoState: SnapshotTaggerInfoState,
    val containsDirectorySize: Boolean,
    val maxItems: Short,
    val snapshotHash: ByteArray?,
    val revision: SnapshotRevision,
)

data class NodeTimeKey(val id: Int, val ts: Long)

class StartupStats(val fileCount: Int)

class Changeset(val changedNodes: Int)

data class DirectoryContentLookupOptions(val depth: Short)

data class SortedCursorOptions(val depth: Short, val sortBy: SortType, val way: SortWay)

data class SectionCursorOptions(val depth: Short, val verifySelectionId: Long, val sortBy: SortType, val way: SortWay)

data class AlbumCursorOptions(val screenshotNameInPath: String, val controlFolderId: Int)

data class GalleryFilter(val whiteNodeIds: ArrayList<String>, val saveListOrder: Boolean)

class SectionValue(val type: DateType, val value: String?)

class Section(val sectionType: SectionType, val sectionValue: SectionValue, val indexStart: Int, val indexEnd: Int)

class GalleryHeader(
    val indexStart: Int,
    val indexEnd: Int,
    val dateLowerBound: Long,
    val dateUpperBound: Long,
    val headerStat: StatInfo?,
)

typealias AlbumHeader = GalleryHeader

class GroupInfo(val nodes: List<Node>, val mainPos: Int)

class GeoInfo(
    val total: Long,
    val minTs: Long,
    val maxTs: Long,
    val latitudeCenter: Double,
    val longitudeCenter: Double,
)

/** Keeps files by extension; and, per depth, only the listed node ids (a selection). */
class NodeFilter private constructor() {
    private val extensions = HashSet<String>()
    private val depthInclusions = HashMap<Int, Set<Int>>()

    fun addExtensions(values: Set<String>) {
        values.forEach { extensions.add(it.lowercase(Locale.US).removePrefix(".")) }
    }

    fun addDepthInclusions(inclusions: Map<Int, Set<Int>>) {
        depthInclusions.putAll(inclusions)
    }

    internal fun accepts(node: Node, depth: Int, includedAncestor: Boolean): Boolean {
        val ids = depthInclusions[depth]
        if (ids != null && !includedAncestor && node.localId !in ids) return false
        if (extensions.isEmpty() || !node.isFile) return true
        return node.name.substringAfterLast('.', "").lowercase(Locale.US) in extensions
    }

    internal fun includes(node: Node, depth: Int) = depthInclusions[depth]?.contains(node.localId) == true

    companion object {
        @JvmStatic
        fun create() = NodeFilter()
    }
}

/** One committed version of the tree; never changed after commit. */
class StoreState internal constructor(
    val id: Long,
    val nodes: Map<Int, Node>,
    val props: Map<Int, Map<String, ByteArray>>,
    val hashes: Map<Int, ByteArray>,
    val revisions: Map<Int, SnapshotRevision>,
    val nextLocalId: Int,
) {
    val children: Map<Int, List<Node>> by lazy { nodes.values.filter { it.localId != ROOT_ID }.groupBy { it.parentId } }

    fun childrenOf(id: Int) = children[id].orEmpty()

    fun child(parentId: Int, name: String) = childrenOf(parentId).firstOrNull { it.name.equals(name, ignoreCase = true) }

    fun lookup(path: String): Node? {
        var node = nodes[ROOT_ID] ?: return null
        for (part in path.split('/')) {
            if (part.isEmpty()) continue
            node = child(node.localId, part) ?: return null
        }
        return node
    }

    fun pathOf(node: Node): String? {
        if (node.localId == ROOT_ID) return "/"
        val parts = ArrayList<String>()
        var current: Node? = node
        while (current != null && current.localId != ROOT_ID) {
            parts.add(current.name)
            current = nodes[current.parentId] ?: return null
        }
        return parts.asReversed().joinToString("/", prefix = "/")
    }

    /** Children of the node, or the whole subtree when depth is negative, with their depth. */
    fun content(node: Node, depth: Int, filter: NodeFilter?): List<Node> {
        val result = ArrayList<Node>()
        fun walk(parent: Node, level: Int, included: Boolean) {
            for (child in childrenOf(parent.localId)) {
                if (filter != null && !filter.accepts(child, level, included)) continue
                result.add(child)
                if (!child.isFile && (depth < 0 || level < depth)) {
                    walk(child, level + 1, included || filter?.includes(child, level) == true)
                }
            }
        }
        walk(node, 1, false)
        return result
    }

    companion object {
        const val ROOT_ID = 1
    }
}

class NodeRepository internal constructor(private val logger: Logger) {
    @Volatile
    internal var state = StoreState(
        1L,
        mapOf(StoreState.ROOT_ID to Node(StoreState.ROOT_ID, 0, null, 0, 2, "", 0L, 0L, null)),
        emptyMap(), emptyMap(), emptyMap(), StoreState.ROOT_ID + 1,
    )
        private set

    // Cursors made from an older version still resolve paths against it.
    private val recent = object : LinkedHashMap<Long, StoreState>() {
        override fun removeEldestEntry(eldest: MutableMap.MutableEntry<Long, StoreState>?) = size > 8
    }

    init {
        recent[state.id] = state
    }

    @Synchronized
    internal fun publish(newState: StoreState) {
        state = newState
        recent[newState.id] = newState
    }

    @Synchronized
    internal fun stateFor(transactionId: Long): StoreState = recent[transactionId] ?: state

    internal fun log(message: String) = logger.log(LogSeverity.INFO, message)

    fun rootDirectory(): Node = state.nodes.getValue(StoreState.ROOT_ID)

    fun startupStats() = StartupStats(state.nodes.values.count { it.isFile })

    fun beginUpdates(): Transaction? = Transaction(this, state)

    fun beginCursorContext(transactionId: Long): CursorContext? = CursorContext(stateFor(transactionId))

    fun lookupNode(path: String): NativeResult<Node>? =
        state.lookup(path)?.let { NativeResult.ok(it) } ?: NativeResult.fail("No node for $path")

    fun lookupChildNode(parentId: Int, name: String): NativeResult<Node> =
        state.child(parentId, name)?.let { NativeResult.ok(it) } ?: NativeResult.fail("No child $name in $parentId")

    fun lookupNodeByKey(key: NodeTimeKey): NativeResult<Node>? =
        state.nodes[key.id]?.let { NativeResult.ok(it) } ?: NativeResult.fail("No node for key $key")

    fun lookupNodePath(node: Node): NativeResult<String>? = CursorContext(state).lookupNodePath(node)

    fun lookupNodeRevision(node: Node, recursive: Boolean): NativeResult<SnapshotRevision>? =
        CursorContext(state).lookupNodeRevision(node, recursive)

    fun lookupListingHash(node: Node): NativeResult<ByteArray>? =
        NativeResult.ok(state.hashes[node.localId] ?: ByteArray(0))

    fun lookupNodeProperty(name: String, node: Node): NativeResult<ByteArray>? =
        state.props[node.localId]?.get(name)?.let { NativeResult.ok(it) } ?: NativeResult.fail("No property $name")

    fun lookupProperties(name: String): NativeResult<PropertyCursor>? {
        val owners = state.props.entries.filter { it.value.containsKey(name) }
        return NativeResult.ok(PropertyCursor(
            owners.mapNotNull { state.nodes[it.key] },
            owners.map { it.value.getValue(name) },
        ))
    }

    fun lookupDirectoryContent(node: Node, options: DirectoryContentLookupOptions, filter: NodeFilter?): NativeResult<FlatNodeCursor?>? {
        val s = state
        return NativeResult.ok(FlatNodeCursor(this, s.id, s.content(node, options.depth.toInt(), filter), s.hashes[node.localId]))
    }

    fun getSortedCursorForDirectory(node: Node, options: SortedCursorOptions, filter: NodeFilter?): NativeResult<FlatNodeCursor?>? {
        val s = state
        val sorted = sortNodes(s.content(node, options.depth.toInt(), filter), options.sortBy, options.way)
        return NativeResult.ok(FlatNodeCursor(this, s.id, sorted, s.hashes[node.localId]))
    }

    fun getSectionCursorForDirectory(node: Node, options: SectionCursorOptions, filter: NodeFilter?): NativeResult<SectionCursor?>? {
        val s = state
        val sorted = sortNodes(s.content(node, options.depth.toInt(), filter), options.sortBy, options.way)
        return NativeResult.ok(SectionCursor(s.id, sorted, options.sortBy, s.hashes[node.localId]))
    }

    fun lookupContentByKeys(keys: List<NodeTimeKey>): NativeResult<FlatNodeCursor?>? {
        val s = state
        return NativeResult.ok(FlatNodeCursor(this, s.id, keys.mapNotNull { s.nodes[it.id] }, null))
    }

    fun getGalleryCursor(): NativeResult<GalleryCursor?>? = NativeResult.ok(GalleryCursor(this, null))

    fun filterGalleryCursor(filter: GalleryFilter): NativeResult<GalleryCursor?>? = NativeResult.ok(GalleryCursor(this, filter))

    fun getAlbumCursor(options: AlbumCursorOptions): NativeResult<AlbumCursor?>? = NativeResult.ok(AlbumCursor(this, options))

    fun getGeoCursor(): NativeResult<GeoCursor?>? = NativeResult.ok(GeoCursor(this))

    companion object {
        private val MONTH_FORMAT = "%02d%04d"

        internal fun sortNodes(nodes: List<Node>, sortBy: SortType, way: SortWay): List<Node> {
            val byKey: Comparator<Node> = when (sortBy) {
                SortType.NAME -> compareBy(String.CASE_INSENSITIVE_ORDER) { it.name }
                SortType.DATE -> compareBy<Node> { it.modifiedTime }.thenBy(String.CASE_INSENSITIVE_ORDER) { it.name }
                SortType.SIZE -> compareBy<Node> { it.size }.thenBy(String.CASE_INSENSITIVE_ORDER) { it.name }
            }
            // Folders come first; the chosen way applies inside each group.
            return nodes.sortedWith(compareBy<Node> { it.isFile }.then(if (way == SortWay.ASC) byKey else byKey.reversed()))
        }

        /** Day-relative group of a file's mtime (seconds), as the date headers show it. */
        internal fun dateValueOf(mtime: Long, now: Long = System.currentTimeMillis()): SectionValue {
            val day = Calendar.getInstance().apply {
                timeInMillis = now
                set(Calendar.HOUR_OF_DAY, 0); set(Calendar.MINUTE, 0); set(Calendar.SECOND, 0); set(Calendar.MILLISECOND, 0)
            }.timeInMillis
            val ms = mtime * 1000L
            val dayMs = 24L * 3600L * 1000L
            return when {
                ms >= day -> SectionValue(DateType.TODAY, null)
                ms >= day - dayMs -> SectionValue(DateType.YESTERDAY, null)
                ms >= day - 7 * dayMs -> SectionValue(DateType.SEVENDAYSAGO, null)
                ms >= day - 30 * dayMs -> SectionValue(DateType.THIRTYDAYSAGO, null)
                else -> Calendar.getInstance().run {
                    timeInMillis = ms
                    SectionValue(DateType.MONTH, MONTH_FORMAT.format(get(Calendar.MONTH) + 1, get(Calendar.YEAR)))
                }
            }
        }
    }
}

class CursorContext internal constructor(private val state: StoreState) {
    fun lookupNodePath(node: Node): NativeResult<String>? =
        state.pathOf(node)?.let { NativeResult.ok(it) } ?: NativeResult.fail("No path for ${node.localId}")

    fun lookupDirectoryTreeId(node: Node): NativeResult<ByteArray?>? =
        NativeResult.ok(state.revisions[node.localId]?.revisionId?.treeId)

    /** The revision merged for this folder, or for the nearest folder above it when recursive. */
    fun lookupNodeRevision(node: Node, recursive: Boolean): NativeResult<SnapshotRevision>? {
        var current: Node? = node
        while (current != null) {
            state.revisions[current.localId]?.let { return NativeResult.ok(it) }
            if (!recursive) break
            current = state.nodes[current.parentId]
        }
        return NativeResult.fail("No revision for ${node.localId}")
    }
}

class PropertyCursor internal constructor(private val nodes: List<Node>, private val values: List<ByteArray>) {
    fun length() = nodes.size

    fun nodeAtIndex(index: Int) = nodes[index]

    fun propertyAtIndex(index: Int) = values[index]
}

class FlatNodeCursor internal constructor(
    private val repository: NodeRepository,
    private var txId: Long,
    private var nodes: List<Node>,
    private val hash: ByteArray?,
) {
    fun length() = nodes.size

    fun lengthOfNodes() = nodes.size

    fun nodeAtIndex(index: Int) = nodes[index]

    fun transactionId() = txId

    fun listingHash(): ByteArray? = hash

    /** Re-reads the same nodes from the current version, dropping the removed ones. */
    fun renew() {
        val s = repository.state
        nodes = nodes.mapNotNull { s.nodes[it.localId] }
        txId = s.id
    }
}

class SectionCursor internal constructor(
    private val txId: Long,
    private val nodes: List<Node>,
    private val sortType: SortType,
    private val hash: ByteArray?,
) {
    // Under DATE sort the folders form one section and the files one per date group.
    private val sections: List<Section> = if (sortType != SortType.DATE) emptyList() else ArrayList<Section>().apply {
        var start = 0
        while (start < nodes.size) {
            val first = nodes[start]
            val value = if (first.isFile) NodeRepository.dateValueOf(first.modifiedTime) else null
            var end = start
            while (end + 1 < nodes.size && sameSection(nodes[end + 1], value)) end++
            add(Section(if (value == null) SectionType.FOLDERS else SectionType.FILES, value ?: SectionValue(DateType.TODAY, null), start, end))
            start = end + 1
        }
    }

    private fun sameSection(node: Node, value: SectionValue?): Boolean {
        if (value == null) return !node.isFile
        if (!node.isFile) return false
        val other = NodeRepository.dateValueOf(node.modifiedTime)
        return other.type == value.type && other.value == value.value
    }

    fun sortType() = sortType

    fun lengthOfNodes() = nodes.size

    fun nodeAtIndex(index: Int) = nodes[index]

    fun lengthOfSections() = sections.size

    fun sectionAtIndex(index: Int) = sections[index]

    fun transactionId() = txId

    fun listingHash(): ByteArray? = hash
}

private val VIDEO_EXTENSIONS = setOf("mp4", "mov", "avi", "mkv", "3gp", "webm", "m4v", "wmv", "mpg", "mpeg", "flv", "ts")
private val IMAGE_EXTENSIONS = setOf("jpg", "jpeg", "png", "gif", "bmp", "webp", "heic", "heif", "dng", "raw", "cr2", "nef", "arw", "tif", "tiff")

internal fun Node.extension() = name.substringAfterLast('.', "").lowercase(Locale.US)

internal fun Node.isVideoFile() = isFile && extension() in VIDEO_EXTENSIONS

internal fun Node.isMediaFile() = isFile && (extension() in IMAGE_EXTENSIONS || extension() in VIDEO_EXTENSIONS)

/** Media nodes newest first, grouped into headers per calendar level. */
open class MediaList internal constructor(protected val repository: NodeRepository) {
    protected var txId = 0L
    protected var nodes: List<Node> = emptyList()
    private val headers = HashMap<GalleryLevel, List<GalleryHeader>>()

    protected open fun select(s: StoreState): List<Node> = emptyList()

    protected fun load() {
        val s = repository.state
        txId = s.id
        nodes = select(s)
        headers.clear()
    }

    fun renew() = load()

    fun transactionId() = txId

    fun lengthOfNodes() = nodes.size

    fun nodeAtIndex(index: Int) = nodes[index]

    fun nodeIsVideo(index: Int) = nodes[index].isVideoFile()

    fun nodePositionForKey(ts: Long, id: Int) = nodes.indexOfFirst { it.localId == id && (ts == 0L || it.modifiedTime == ts) }

    fun nodePositionInRange(ts: Long, id: Int, start: Int, end: Int): Int {
        for (i in maxOf(start, 0)..minOf(end, nodes.size - 1)) {
            if (nodes[i].localId == id && (ts == 0L || nodes[i].modifiedTime == ts)) return i
        }
        return -1
    }

    fun lengthOfHeaders(level: GalleryLevel) = headersOf(level).size

    fun headerAtIndex(level: GalleryLevel, index: Int) = headersOf(level)[index]

    fun headerPositionForTs(level: GalleryLevel, ts: Long) =
        headersOf(level).indexOfFirst { ts in it.dateLowerBound..it.dateUpperBound }

    private fun headersOf(level: GalleryLevel): List<GalleryHeader> = headers.getOrPut(level) {
        val result = ArrayList<GalleryHeader>()
        var start = 0
        while (start < nodes.size) {
            val (lower, upper) = bounds(level, nodes[start].modifiedTime)
            var end = start
            while (end + 1 < nodes.size && nodes[end + 1].modifiedTime >= lower) end++
            val part = nodes.subList(start, end + 1)
            val videos = part.count { it.isVideoFile() }
            result.add(GalleryHeader(start, end, lower, upper, StatInfo(part.size - videos, videos, part.sumOf { it.size })))
            start = end + 1
        }
        result
    }

    // Seconds bounding the period that holds ts at the level.
    private fun bounds(level: GalleryLevel, ts: Long): Pair<Long, Long> {
        if (level == GalleryLevel.ALL) return nodes.minOf { it.modifiedTime } to nodes.maxOf { it.modifiedTime }
        val c = Calendar.getInstance().apply { timeInMillis = ts * 1000L }
        c.set(Calendar.HOUR_OF_DAY, 0); c.set(Calendar.MINUTE, 0); c.set(Calendar.SECOND, 0); c.set(Calendar.MILLISECOND, 0)
        val field = when (level) {
            GalleryLevel.YEAR -> { c.set(Calendar.DAY_OF_YEAR, 1); Calendar.YEAR }
            GalleryLevel.MONTH -> { c.set(Calendar.DAY_OF_MONTH, 1); Calendar.MONTH }
            GalleryLevel.WEEK -> { c.set(Calendar.DAY_OF_WEEK, c.firstDayOfWeek); Calendar.WEEK_OF_YEAR }
            else -> Calendar.DAY_OF_YEAR
        }
        val lower = c.timeInMillis / 1000L
        c.add(field, 1)
        return lower to c.timeInMillis / 1000L - 1
    }
}

class GalleryCursor internal constructor(repository: NodeRepository, private val filter: GalleryFilter?) : MediaList(repository) {
    init {
        load()
    }

    override fun select(s: StoreState): List<Node> {
        val media = s.nodes.values.filter { it.isMediaFile() }
        if (filter == null) return media.sortedByDescending { it.modifiedTime }
        val byId = media.associateBy { remoteIdText(it) }
        val picked = filter.whiteNodeIds.mapNotNull { byId[it.replace("-", "").lowercase(Locale.US)] }
        return if (filter.saveListOrder) picked else picked.sortedByDescending { it.modifiedTime }
    }

    /** Files of one recognition cluster, the main shot first. */
    fun nodeGroup(clusterId: Long): GroupInfo? {
        if (clusterId < 0) return null
        val group = nodes.filter { it.fileInfo?.taggerInfo?.clusterId == clusterId }
        if (group.isEmpty()) return null
        return GroupInfo(group, maxOf(group.indexOfFirst { it.fileInfo?.taggerInfo?.isMain == true }, 0))
    }

    fun nodeInGroup(index: Int): Boolean {
        val clusterId = nodes[index].fileInfo?.taggerInfo?.clusterId ?: return false
        return clusterId >= 0 && nodes.count { it.fileInfo?.taggerInfo?.clusterId == clusterId } > 1
    }

    private fun remoteIdText(node: Node): String =
        node.remoteId?.joinToString("") { "%02x".format(it) } ?: ""
}

/** The system albums: favourites, videos, screenshots and the control folder, newest first. */
class AlbumCursor internal constructor(repository: NodeRepository, private val options: AlbumCursorOptions) {
    private val lists = HashMap<AlbumType, MediaList>()
    private val repo = repository

    private fun list(type: AlbumType) = lists.getOrPut(type) {
        object : MediaList(repo) {
            init {
                load()
            }

            override fun select(s: StoreState) = s.nodes.values.filter { node ->
                node.isMediaFile() && when (type) {
                    AlbumType.FAVOURITE -> (node.remoteAttributes.toInt() and 4) != 0
                    AlbumType.VIDEO -> node.isVideoFile()
                    AlbumType.SCREENSHOTS -> s.pathOf(node)?.contains(options.screenshotNameInPath, ignoreCase = true) == true
                    AlbumType.CONTROL -> node.parentId == options.controlFolderId
                }
            }.sortedByDescending { it.modifiedTime }
        }
    }

    fun transactionId() = repo.state.id

    fun renew() = lists.values.forEach { it.renew() }

    fun lengthOfNodes(type: AlbumType) = list(type).lengthOfNodes()

    fun nodeAtIndex(type: AlbumType, index: Int) = list(type).nodeAtIndex(index)

    fun nodeIsVideo(type: AlbumType, index: Int) = list(type).nodeIsVideo(index)

    fun nodePositionForKey(type: AlbumType, ts: Long, id: Int) = list(type).nodePositionForKey(ts, id)

    fun nodePositionInRange(type: AlbumType, ts: Long, id: Int, start: Int, end: Int) = list(type).nodePositionInRange(ts, id, start, end)

    fun lengthOfHeaders(type: AlbumType) = list(type).lengthOfHeaders(GalleryLevel.DAY)

    fun headerAtIndex(type: AlbumType, index: Int): AlbumHeader = list(type).headerAtIndex(GalleryLevel.DAY, index)

    fun headerPositionForTs(type: AlbumType, ts: Long) = list(type).headerPositionForTs(GalleryLevel.DAY, ts)
}

/** Media files with a recognised country, per country code. */
class GeoCursor internal constructor(repository: NodeRepository) {
    private val txId = repository.state.id
    private val located = repository.state.nodes.values.filter { it.isMediaFile() && it.fileInfo?.taggerInfo?.countryCode?.length == 2 }
    // Keyed by the packed two-letter code that GeoMapImpl reads.
    private val byCountry = located.groupBy { GeoMapImpl.countryCodeFromStringToInt(it.fileInfo!!.taggerInfo!!.countryCode) }

    fun transactionId() = txId

    fun lengthOfCountryCodes() = byCountry.size

    fun listOfCountryCodes(): List<Int> = byCountry.keys.sorted()

    fun nodes(countryCode: Int): List<Node> = byCountry[countryCode].orEmpty()

    fun geoInfo(): GeoInfo {
        val points = located.mapNotNull { it.fileInfo?.taggerInfo?.location }
        return GeoInfo(
            located.size.toLong(),
            located.minOfOrNull { it.modifiedTime } ?: 0L,
            located.maxOfOrNull { it.modifiedTime } ?: 0L,
            if (points.isEmpty()) 0.0 else points.sumOf { it.latitude.toDouble() } / points.size,
            if (points.isEmpty()) 0.0 else points.sumOf { it.longitude.toDouble() } / points.size,
        )
    }
}

/**
 * Changes made on a private copy of the tree, published by commit. After abort, commit publishes
 * nothing, so a failed step leaves the store as it was.
 */
class Transaction internal constructor(private val repository: NodeRepository, base: StoreState) {
    private val nodes = HashMap(base.nodes)
    private val props = HashMap(base.props)
    private val hashes = HashMap(base.hashes)
    private val revisions = HashMap(base.revisions)
    private var nextLocalId = base.nextLocalId
    private val baseId = base.id
    private var aborted = false
    private var done = false

    private fun ok(count: Int): NativeResult<Changeset> = NativeResult.ok(Changeset(count))

    private fun current() = StoreState(baseId, nodes, props, hashes, revisions, nextLocalId)

    fun commit() {
        if (done) return
        done = true
        if (!aborted) repository.publish(StoreState(repository.state.id + 1, HashMap(nodes), HashMap(props), HashMap(hashes), HashMap(revisions), nextLocalId))
    }

    fun abort() {
        aborted = true
    }

    fun insertNode(node: Node, position: Any?): NativeResult<Changeset>? {
        if (!nodes.containsKey(node.parentId)) return NativeResult.fail("No parent ${node.parentId}")
        current().child(node.parentId, node.name)?.let { return NativeResult.fail("${node.name} exists") }
        val id = if (node.localId > 0 && !nodes.containsKey(node.localId)) node.localId else nextLocalId++
        nodes[id] = node.withIds(id, node.parentId)
        return ok(1)
    }

    fun updateNode(oldNode: Node, newNode: Node, position: Any?): NativeResult<Changeset>? {
        if (!nodes.containsKey(oldNode.localId)) return NativeResult.fail("No node ${oldNode.localId}")
        nodes[oldNode.localId] = newNode.withIds(oldNode.localId, newNode.parentId)
        return ok(1)
    }

    fun removeNodes(removed: List<Node>): NativeResult<Changeset>? {
        var count = 0
        val s = current()
        for (node in removed) {
            val ids = s.content(node, -1, null).map { it.localId } + node.localId
            ids.forEach { id ->
                if (nodes.remove(id) != null) count++
                props.remove(id); hashes.remove(id); revisions.remove(id)
            }
        }
        return ok(count)
    }

    fun moveNodes(moved: List<Node>, newParent: Node): NativeResult<Changeset>? {
        if (!nodes.containsKey(newParent.localId)) return NativeResult.fail("No folder ${newParent.localId}")
        for (node in moved) {
            // A same-named child in the target is replaced by the moved node.
            current().child(newParent.localId, node.name)?.takeIf { it.localId != node.localId }?.let { removeNodes(listOf(it)) }
            nodes[node.localId] = node.withIds(node.localId, newParent.localId)
        }
        return ok(moved.size)
    }

    fun upsertNodeProperty(name: String, node: Node, value: ByteArray): NativeResult<Changeset>? {
        props[node.localId] = HashMap(props[node.localId].orEmpty()).apply { put(name, value) }
        return ok(1)
    }

    fun removeNodeProperty(name: String, node: Node): NativeResult<Changeset>? {
        props[node.localId]?.let { props[node.localId] = HashMap(it).apply { remove(name) } }
        return ok(1)
    }

    fun dropDatabase(): NativeResult<Changeset>? {
        val root = nodes.getValue(StoreState.ROOT_ID)
        val count = nodes.size - 1
        nodes.clear(); props.clear(); hashes.clear(); revisions.clear()
        nodes[StoreState.ROOT_ID] = root
        return ok(count)
    }

    /**
     * Applies a server listing of the folder (the metadata VFS stream that follows the
     * fingerprint) to the folder's children. Nodes found again by name keep their local id and
     * local attributes; the others go.
     */
    fun mergeSnapshot(snapshot: ByteArray, parent: Node, meta: SnapshotMetainfo): NativeResult<Changeset>? {
        val flags = if (meta.containsDirectorySize) 0x20 else 0
        val never = CancelInterface { false }
        val tree = try {
            ReadPathRequest.parseVfsTree(current().pathOf(parent) ?: "/", MPR_NONE(), DataDecoder(snapshot), flags, never)
        } catch (e: Exception) {
            return NativeResult.fail("Snapshot parse failed: $e")
        }
        var count = 0
        val before = current()
        fun apply(folderId: Int, listed: List<Any>) {
            val existing = before.childrenOf(folderId).associateBy { it.name.lowercase(Locale.US) }
            val seen = HashSet<Int>()
            for (item in listed) {
                val node = when (item) {
                    is CloudFile -> Node(0, folderId, item.hash, 0, item.flags, item.name,
                        item.size.toLong(), 0L, FileInfo((item.date?.time ?: 0L) / 1000L, item.data, null))
                    is CloudFolder -> Node(0, folderId, item.treeId?.bytes, 0, item.flags, item.name,
                        item.usedSpace?.toLong() ?: 0L, 0L, null)
                    else -> continue
                }
                val old = existing[node.name.lowercase(Locale.US)]
                val id = old?.localId ?: nextLocalId++
                nodes[id] = Node(id, folderId, node.remoteId ?: old?.remoteId, old?.localAttributes ?: 0,
                    node.remoteAttributes, node.name, node.size, node.recursiveRevisionNumber, node.fileInfo)
                seen.add(id)
                count++
                // Sub-folders listed with their content are merged too; the others keep theirs.
                if (item is CloudFolder && item.children.isNotEmpty()) apply(id, item.children)
            }
            existing.values.filter { it.localId !in seen }.let { if (it.isNotEmpty()) removeNodes(it) }
        }
        apply(parent.localId, tree.children)
        meta.snapshotHash?.let { hashes[parent.localId] = it }
        revisions[parent.localId] = meta.revision
        return ok(count)
    }
}
