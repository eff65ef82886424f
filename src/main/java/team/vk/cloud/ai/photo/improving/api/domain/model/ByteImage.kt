package team.vk.cloud.ai.photo.improving.api.domain.model

/**
 * An image as the encoded bytes the server returned.
 */
class ByteImage(val array: ByteArray)
