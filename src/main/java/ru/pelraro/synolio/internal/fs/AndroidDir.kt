/*
 * Wraps a directory path and turns java.io listings into FsNode sequences. Each listed entry
 * becomes an AndroidFile if it is a regular file, and an AndroidDir otherwise. Path lookups are
 * resolved against this directory.
 */
package ru.pelraro.synolio.internal.fs

import java.io.File
import kotlin.collections.asSequence
import kotlin.io.deleteRecursively
import kotlin.io.resolve
import kotlin.io.walkTopDown
import kotlin.sequences.Sequence
import kotlin.sequences.filter
import kotlin.sequences.map

class AndroidDir(file: File) : AbstractAndroidFsNode(file), FsDir {
    /**
     * A path that does not exist yet is accepted, so the directory can be created later with
     * mkdir. An existing regular file throws IllegalArgumentException.
     */
    init {
        require(!file.exists() || file.isDirectory)
    }

    override val size: ULong
        get() = children(true).fold(0uL, { acc, children -> acc + children.size })

    override fun mkdir(): Boolean = file.mkdir()

    override fun mkdirs(): Boolean = file.mkdirs()

    /**
     * walkTopDown also yields this directory itself, so it is listed only when includeDirs is
     * true. listFiles returns null for a missing or unreadable directory, and that case gives an
     * empty sequence.
     */
    override fun children(recursive: Boolean, includeDirs: Boolean): Sequence<FsNode> {
        val fileSequence: Sequence<File> = if (recursive)
            file.walkTopDown()
                .filter { includeDirs || it.isFile }
        else
            file.listFiles { child ->
                includeDirs || child.isFile
            }?.asSequence().orEmpty()

        return fileSequence
            .map { if (it.isFile) file(it) else dir(it) }
    }

    override fun delete(recursively: Boolean): Boolean {
        return if (recursively) file.deleteRecursively() else file.delete()
    }

    /**
     * An absolute path replaces this directory instead of being appended to it. A missing target
     * is not a file, so it becomes an AndroidDir.
     */
    override fun resolve(path: String): FsNode {
        return file.resolve(path)
            .let { if (it.isFile) file(it) else dir(it) }
    }

    override fun dir(path: String): AndroidDir = dir(file.resolve(path))

    override fun file(path: String): AndroidFile = file(file.resolve(path))

    /**
     * Only node.path is used, so a relative node is re-based under this directory.
     */
    override fun resolve(node: FsNode): FsNode = resolve(node.path)
}
