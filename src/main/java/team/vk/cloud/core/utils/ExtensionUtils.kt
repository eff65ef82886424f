/*
 * Returns the text after the last dot, or the whole path when it has no dot.
 */
package team.vk.cloud.core.utils

private const val DELIMITER = "."

fun getExtension(path: String): String = path.substringAfterLast(DELIMITER)
