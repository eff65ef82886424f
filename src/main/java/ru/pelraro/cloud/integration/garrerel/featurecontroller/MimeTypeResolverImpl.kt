/*
 * Maps integer media codes to MediaType2: 1 gives Image, 3 gives Video, and every other value,
 * including 0, 2 and negatives, gives Other.
 */
package ru.pelraro.cloud.integration.garrerel.featurecontroller

import media.type.MediaType2
import team.vk.cloud.garrerel.extdependencies.required.MimeTypeResolver

class MimeTypeResolverImpl : MimeTypeResolver {
    override fun resolveMimeType(mimeType: Int): MediaType2 {
        return when (mimeType) {
            1 -> MediaType2.Image
            3 -> MediaType2.Video
            else -> MediaType2.Other
        }
    }
}
