/*
 * Common node contract shared by files and directories: path views, existence, size, parent,
 * relative paths and renaming.
 */
package ru.pelraro.synolio.internal.fs

interface FsNode {
    val parent: FsDir?

    val absolutePath: String

    val path: String

    val name: String

    val exists: Boolean

    val size: ULong

    fun relativePathTo(node: FsNode): String

    fun renameTo(dest: FsNode): Boolean
}
