/*
 * Pairs a stored media id with its file type for progress lookups.
 */
package ru.pelraro.cloud.melralor.scanner.analyze

import ru.pelraro.cloud.melralor.scanner.FileType

data class LastIds(val id: Long, val type: FileType)
