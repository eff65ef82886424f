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
    data class Weblink(
        val baseUrl: String,
        val weblinkId: String,
        val nodeId: String = "",
    ) : ImageSource

    /**
     * Each SerialName fixes the type tag, so moving or renaming a class keeps existing data
     * decodable.
     */
    @Serializable
    @SerialName("ru.pelraro.cloud.library.cache.fresco.ImageSource.Avatar")
    data class Avatar(
        val id: String,
        val nodeId: String,
    ) : ImageSource

    /**
     * The JSON key stays "sha1", so renaming hexString does not break stored data; isVideo may be
     * absent when decoding and then reads as false.
     */
    @Serializable
    @SerialName("ru.pelraro.cloud.library.cache.fresco.ImageSource.Sha1")
    data class Sha1(@SerialName("sha1") val hexString: String, val isVideo: Boolean = false) : ImageSource

    @Serializable
    @SerialName("ru.pelraro.cloud.library.cache.fresco.ImageSource.Url")
    data class Url(val url: String) : ImageSource

    @Serializable
    @SerialName("ru.pelraro.cloud.library.cache.fresco.ImageSource.PathToFile")
    data class PathToFile(val path: String, val isVideo: Boolean = false) : ImageSource

    /**
     * The key is fixed as "nodeId", so renaming uuidString keeps stored data readable.
     */
    @Serializable
    @SerialName("ru.pelraro.cloud.library.cache.fresco.ImageSource.NodeId")
    data class NodeId(@SerialName("nodeId") val uuidString: String) : ImageSource

    /** Url для заглушки */
    companion object {
        val defaultUrl: Url = Url("")
    }
}
