/*
 * Gives every Android filesystem node its path, name, existence, parent, equality and rename
 * behaviour by delegating to one wrapped java.io.File. Subclasses add only the directory- or
 * file-specific operations.
 */
package ru.pelraro.synolio.internal.fs

import java.io.File

abstract class AbstractAndroidFsNode(override val file: File) : AndroidFsNode {

    override val parent: FsDir?
        get() = file.parentFile?.let { dir(it) }

    override val absolutePath: String
        get() = file.absolutePath

    override val path: String
        get() = file.path

    override val name: String
        get() = file.name

    override val exists: Boolean
        get() = file.exists()

    /**
     * The node must be an AndroidFsNode or the cast throws ClassCastException. The result is the
     * path of this file as seen from node's file, so node acts as the base directory.
     */
    override fun relativePathTo(node: FsNode): String {
        return file.toRelativeString((node as AndroidFsNode).file)
    }

    override fun hashCode(): Int = file.hashCode()
    /**
     * Equality depends only on the wrapped File, so an AndroidDir and an AndroidFile over the same
     * path compare equal. hashCode follows the same rule.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        return other is AndroidFsNode && file == other.file
    }

    override fun renameTo(dest: FsNode): Boolean {
        return file.renameTo((dest as AndroidFsNode).file)
    }

    override fun toString(): String = "AbstractAndroidFsNode(path = $path)"
}
