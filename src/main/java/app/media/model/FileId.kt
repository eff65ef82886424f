package app.media.model

import kotlin.jvm.JvmInline

/**
 * Type-safe wrapper for a file ID.
 */
@JvmInline
value class FileId(val value: Long)
