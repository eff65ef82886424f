package ru.pelraro.cloud.interactors.weblink

import ru.pelraro.cloud.models.weblink.PublicLink
import java.io.Serializable

/**
 * Container для хранения информации по веблинку
 * @property folderPath путь к папке или файлу по которому хранится веблинк
 * @property objectName имя файла
 * @property publicLink информация по веблинку
 * @property isFolder флаг папка это или файл
 */
data class WebLinkInfoContainer(
    val folderPath: String,
    val objectName: String?,
    val publicLink: PublicLink?,
    val isFolder: Boolean
) : Serializable {

    /**
     * Null when no public link exists yet.
     */
    fun getPublicLinkId(): String? = publicLink?.id

    fun hasPublicLink(): Boolean = publicLink != null
}
