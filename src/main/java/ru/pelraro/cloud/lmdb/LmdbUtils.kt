/*
 * Converts between stored bytes and model values and reads per-node data from a CursorContext.
 * Session and version values round-trip through fixed-size big-endian arrays, and their readers
 * reject arrays of the wrong length. The CursorContext lookups throw IllegalStateException when a
 * result is missing or not ok, and getRevision encodes the revision with the private serializer.
 */
package ru.pelraro.cloud.lmdb

import android.content.Context

import java.io.ByteArrayOutputStream
import java.io.DataOutputStream
import java.nio.ByteBuffer

import ru.pelraro.cloud.models.treedb.UploadSortHelper

/**
 * Writes 12 bytes, count then ts, big-endian, which is the layout asSdkSession reads back.
 */
fun SdkSession.asByteArray(): ByteArray {
    return ByteBuffer.allocate(Int.SIZE_BYTES + Long.SIZE_BYTES).run {
        putInt(count)
        putLong(ts)
        array()
    }
}

/**
 * Inverse of dbVersionAsByteArray: any length other than 4 gives 0, otherwise the bytes are read
 * big-endian, so 00 00 01 02 gives 258.
 */
fun ByteArray.asDbVersion(): Int {
    if (size != Int.SIZE_BYTES) return 0
    return ((this[0].toInt() and 0xFF) shl 24) +
            ((this[1].toInt() and 0xFF) shl 16) +
            ((this[2].toInt() and 0xFF) shl 8) +
            (this[3].toInt() and 0xFF)
}

fun LmdbKey.asNodeTimeKey() = NodeTimeKey(id, ts)


fun ByteArray.asSdkSession(): SdkSession? {
    if (size != Int.SIZE_BYTES + Long.SIZE_BYTES) return null
    return ByteBuffer.wrap(this).run {
        SdkSession(count = int, ts = long)
    }
}

fun Int.dbVersionAsByteArray(): ByteArray {
    return ByteBuffer.allocate(Int.SIZE_BYTES).run {
        putInt(this@dbVersionAsByteArray)
        array()
    }
}


/**
 * Layout is the type ordinal byte, then the revision's treeId and number for every type except
 * NONE, then the external treeId for types other than GLOBAL and LOCAL, plus its number unless the
 * type is REDIRECT. Reordering the enum changes the stored bytes.
 */
private fun SnapshotRevision.toByteArray(): ByteArray = ByteArrayOutputStream().let {
    DataOutputStream(it).apply {
        writeByte(type.ordinal)
        if (type != SnapshotRevisionType.NONE) {
            with(revisionId!!) {
                write(treeId)
                writeLong(number)
            }
            if ((type == SnapshotRevisionType.GLOBAL).not() && (type == SnapshotRevisionType.LOCAL).not()) {
                with(externalRevisionId!!) {
                    write(treeId)
                    if (this@toByteArray.type != SnapshotRevisionType.REDIRECT) writeLong(number)
                }
            }
        }
        flush()
    }
    it.toByteArray()
}

/**
 * Tests bit 3 (value 8), so 12 gives true and 7 gives false.
 */
fun Int.isCopyFlagEnabled(): Boolean {
    return this and 0b1000 != 0
}

/**
 * Only nodes that are neither files nor non-root folders reach the lookup.
 */
fun CursorContext.getTreeId(node: Node): ByteArray? {
    if (node.isFile()) return null
    if (node.isFolder() && !node.isRootDir()) return null

    return checkNotNull(lookupDirectoryTreeId(node)).let {
        check(it.isOk())
        it.value()
    }
}

fun CursorContext.getRevision(node: Node): ByteArray {
    return checkNotNull(lookupNodeRevision(node, true)).let {
        check(it.isOk())
        val snapshotRevision = it.value()!!
        snapshotRevision.toByteArray()
    }
}

fun CursorContext.getParentPath(node: Node): String {
    val path = checkNotNull(lookupNodePath(node)).let {
        check(it.isOk()) { "Error: ${it.error()}" }
        it.value()
    }
    //cut: deleting '/' if it is not root
    val nameLength = node.name.length
    // Drops the name plus its separator, but keeps a lone leading slash: path /dir/a.jpg with name
    // a.jpg gives /dir, and /a.jpg gives /.
    return if (nameLength + 1 == path.length) path.dropLast(nameLength) else path.dropLast(nameLength + 1)
}

// Call forms with the context passed first, as the cursors call them.
@JvmName("getTreeIdOf")
fun getTreeId(context: CursorContext, node: Node): ByteArray? = context.getTreeId(node)

@JvmName("getRevisionOf")
fun getRevision(context: CursorContext, node: Node): ByteArray = context.getRevision(node)

/**
 * Throws IllegalStateException when context is null.
 */
@JvmName("getParentPathOf")
fun getParentPath(context: CursorContext?, node: Node): String = checkNotNull(context).getParentPath(node)

fun defaultSortTypeByPath(context: Context, path: String): Int {
    return UploadSortHelper.getUploadMode(context, path)
}

/**
 * depth is narrowed to Short, so it must fit in Short range.
 */
fun sortTypeToSortedCursorOptions(depth: Int, sortType: CloudSortType) =
    SortedCursorOptions(
        depth = depth.toShort(),
        sortBy = sortType.type,
        way = sortType.way
    )

fun sortTypeToSectionCursorOptions(depth: Int, verifySelectionId: Long, sortType: CloudSortType) =
    SectionCursorOptions(
        depth = depth.toShort(),
        verifySelectionId = verifySelectionId,
        sortBy = sortType.type,
        way = sortType.way
    )

fun LmdbKey.isHeader() = id == -1

// Property form of isHeader(), as the gallery list and selection read it.
val LmdbKey.isHeader: Boolean
    /**
     * Renamed on the JVM because this getter and isHeader() would otherwise have the same JVM
     * signature.
     */
    @JvmName("isHeaderKey") get() = id == -1
