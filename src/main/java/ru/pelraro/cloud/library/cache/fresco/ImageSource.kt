package ru.pelraro.cloud.library.cache.fresco

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Источник изображения. Сериализуемая закрытая иерархия вариантов:
 * ссылка weblink, аватар, sha1, url, путь к файлу и id ноды.
 */
@Serializable
sealed interface ImageSource {

    /**
     * @param baseUrl - базовый адрес сервера
     * @param nodeId - по умолчанию пустая строка
     */
    @Serializable
    @SerialName("ru.pelraro.cloud.library.cache.fresco.ImageSource.Weblink")
    data class ObjectImage(
        val objId: String,
        val objPath: String,
        val objNodeId: String = "",
    ) : ImageSource

    /**
     * Each SerialName fixes the type tag, so moving or renaming a class keeps existing data
     * decodable.
     */
    @Serializable
    @SerialName("ru.pelraro.cloud.library.cache.fresco.ImageSource.Avatar")
    data class AvatarImage(
        val url: String,
        val uuid: String?,
        val probableMime: String? = null,
    ) : ImageSource

    /**
     * The JSON key stays "sha1", so renaming hexString does not break stored data; isVideo may be
     * absent when decoding and then reads as false.
     */
    @Serializable
    @SerialName("ru.pelraro.cloud.library.cache.fresco.ImageSource.Sha1")
    data class Sha1Image(
        @SerialName("sha1") val sha1: String,
        val isVideo: Boolean = false,
        val needCrop: Boolean = false,
    ) : ImageSource

    @Serializable
    @SerialName("ru.pelraro.cloud.library.cache.fresco.ImageSource.Url")
    data class UrlImage(val url: String) : ImageSource

    @Serializable
    @SerialName("ru.pelraro.cloud.library.cache.fresco.ImageSource.PathToFile")
    data class HashImage(val path: String, val isVideo: Boolean = false, val needCrop: Boolean = false) : ImageSource

    /**
     * The key is fixed as "nodeId", so renaming uuidString keeps stored data readable.
     */
    @Serializable
    @SerialName("ru.pelraro.cloud.library.cache.fresco.ImageSource.NodeId")
    data class NodeImage(@SerialName("nodeId") val nodeId: String) : ImageSource

    /** Url для заглушки */
    companion object {
        val defaultUrl: UrlImage = UrlImage("")

        /** Пустой источник: заглушка без адреса. */
        fun empty(): ImageSource = UrlImage("")
    }
}
