/*
 * Exposes only the name and directory flag of a java ZipEntry.
 */
package zip

import java.util.zip.ZipEntry

class ZipEntryWrapper(private val jvmEntry: ZipEntry) {
    constructor(name: String) : this(ZipEntry(name))

    fun getName(): String = jvmEntry.name

    fun isDirectory(): Boolean = jvmEntry.isDirectory
}
