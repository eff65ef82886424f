/*
 * Pairs a file hash with an optional media id.
 */
package app.cleanup.dto

import app.media.FileHash

data class DoneItemDto(val sha1: FileHash, val mediaId: Long?)
