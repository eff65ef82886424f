/*
 * Adds up the byte lengths of every regular file under this path, recursively.
 */
package ru.pelraro.appmetricstracker.monitors.common

import java.io.File

internal fun File.getSummarySize(): Long = walk()
    .filter(File::isFile)
    .map(File::length)
    .sum()
