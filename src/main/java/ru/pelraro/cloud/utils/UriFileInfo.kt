package ru.pelraro.cloud.utils

/**
 * Name, size and modification time of a content uri's file; [suggestedName] is the name with the
 * extension of the uri's MIME type, for names that have none.
 */
class UriFileInfo(
    var name: String,
    val suggestedName: String,
    val size: Long,
    val modified: Long,
)
