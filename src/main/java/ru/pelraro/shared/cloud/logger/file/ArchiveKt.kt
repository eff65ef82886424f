/*
 * Gives the archive extension and builds JVM file access with a buffer size.
 */
package ru.pelraro.shared.cloud.logger.file

internal fun archiveExtension(): String = "zip"

fun createFileAccess(bufferSize: Int): FileAccess = JavaFileAccess(bufferSize = bufferSize)
