/*
 * Sums the byte lengths of every regular file found recursively under this path.
 */
package files

import java.io.File

fun File.totalFileSize(): Long {
    return walk()
        .filter { it.isFile }
        .map { it.length() }
        .sum()
}
