package team.vk.cloud.garrerel.extdependencies.required

import mediatype.MediaType

/**
 * Сопоставляет mimeType типу медиа
 */
interface MimeTypeResolver {
    /**
     * Maps an integer mime type code to a MediaType.
     */
    fun resolveMimeType(mimeType: Int): MediaType
}
