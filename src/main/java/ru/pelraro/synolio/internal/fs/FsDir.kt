/*
 * Directory contract: listing, creation, deletion and child-path resolution. It also gives a
 * default recursive size.
 */
package ru.pelraro.synolio.internal.fs

import kotlin.sequences.Sequence

interface FsDir : FsNode {

    fun children(recursive: Boolean = false, includeDirs: Boolean = false): Sequence<FsNode>

    fun mkdir(): Boolean

    fun mkdirs(): Boolean

    /**
     * With the defaults recursive=true and includeDirs=false, only regular files are summed, so
     * nested sizes are never counted twice. Example: files of 10 and 5 bytes in a subfolder give
     * 15uL.
     */
    override val size: ULong
        get() = children(true).fold(0uL, { acc, children -> acc + children.size })

    fun resolve(node: FsNode): FsNode

    fun resolve(path: String): FsNode

    fun dir(path: String): FsDir

    fun file(path: String): FsFile

    /**
     * Deletion is recursive unless the caller passes false.
     */
    fun delete(recursively: Boolean = true): Boolean
}
