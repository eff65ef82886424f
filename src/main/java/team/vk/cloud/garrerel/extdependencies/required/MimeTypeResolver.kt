/*
 * Maps an integer mime type code to a media type.
 */
package team.vk.cloud.garrerel.extdependencies.required

import media.type.MediaType2 as MediaType

/**
 * Сопоставляет mimeType типу медиа
 */
interface MimeTypeResolver {
    fun resolveMimeType(mimeType: Int): MediaType
}
