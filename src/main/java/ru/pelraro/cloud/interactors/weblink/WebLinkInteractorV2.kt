/*
 * Wraps a web-link repository and turns its results into WebLinkInfoContainer values holding the
 * folder path, object name, folder flag and public link. Create and get both build the object path
 * and look up an existing link, and create falls back to making a new one. The two update methods
 * take a container, call the repository only when the requested value differs, and return a copy
 * with that field changed, so callers keep container state themselves. The remaining public
 * methods pass straight through to the repository.
 */
package ru.pelraro.cloud.interactors.weblink

import ru.pelraro.cloud.models.weblink.PublicLinkGetListResponse
import ru.pelraro.cloud.models.weblink.PublicLinkGetPasswordInfoResponse
import ru.pelraro.cloud.models.weblink.ServerPublicLink
import ru.pelraro.cloud.repositories.weblink.WebLinkRepositoryV2

class WebLinkInteractorV2(
    private val webLinkRepository: WebLinkRepositoryV2,
) {
    /**
     * Private overloads, chosen by parameter types, that give the container-based update methods a
     * short call into the repository.
     */
    private suspend fun setAccessType(webLinkId: String, writable: Boolean): Result<Unit> =
        webLinkRepository.setAccessType(webLinkId, writable)

    private suspend fun setExpires(webLinkId: String, expires: Long?): Result<ServerPublicLink> =
        webLinkRepository.setExpires(webLinkId, expires)

    /**
     * Получить WebLinkInfoContainer. WebLinkInfoContainer содержит:
     * - Путь к папке с файлом. Необходим, для запроса на сервер
     * - Имя файла или null, если это папка
     * - PublicLink содержит все данные о публичной ссылке
     */
    suspend fun createWebLink(folderPath: String, objectName: String?, expires: Long? = null): WebLinkInfoContainer {
        // An existing link at this path is reused, so repeated calls do not create duplicates. A
        // failed creation is thrown from getOrThrow rather than returned as a Result.
        val path = webLinkRepository.buildObjectPath(folderPath, objectName)
        val publicLink = webLinkRepository.getPathInfo(path)
            ?: webLinkRepository.createWebLink(folderPath, objectName, expires).getOrThrow()

        return WebLinkInfoContainer(
            folderPath = folderPath,
            objectName = objectName,
            publicLink = publicLink,
            isFolder = objectName == null
        )
    }

    suspend fun deletePassword(publicId: String): Result<Unit> {
        return webLinkRepository.deletePassword(publicId)
    }

    suspend fun getPasswordInfo(publicId: String, password: String): Result<PublicLinkGetPasswordInfoResponse> {
        return webLinkRepository.getPasswordInfo(publicId, password)
    }

    suspend fun getPublicLinkList(publicPath: String): Result<PublicLinkGetListResponse> {
        return webLinkRepository.getPublicLinkInfo(publicPath)
    }

    /**
     * Получить WebLinkInfoContainer. WebLinkInfoContainer содержит:
     * - Путь к папке с файлом. Необходим, для запроса на сервер
     * - Имя файла или null, если это папка
     * - PublicLink содержит все данные о публичной ссылке или ноль, если ссылка не существует
     */
    suspend fun getWebLink(folderPath: String, objectName: String?): Result<WebLinkInfoContainer> {
        // runCatching turns exceptions from path building or lookup into a failed Result. A null
        // publicLink means no link exists.
        return runCatching {
            val path = webLinkRepository.buildObjectPath(folderPath, objectName)
            val publicLink = webLinkRepository.getPathInfo(path)

            WebLinkInfoContainer(
                folderPath = folderPath,
                objectName = objectName,
                publicLink = publicLink,
                isFolder = objectName == null
            )
        }
    }

    suspend fun removeWebLink(folderPath: String, objectName: String?): Result<Unit> {
        return webLinkRepository.removeWebLink(folderPath, objectName)
    }

    /**
     * Обновить параметр прав доступа.
     */
    suspend fun setAccessType(
        webLinkInfoContainer: WebLinkInfoContainer,
        writable: Boolean
    ): Result<WebLinkInfoContainer> {
        return runCatching {
            // Requires a link id and a non-null publicLink. A missing id gives a failed Result
            // with IllegalStateException, and a null publicLink fails through the non-null
            // assertion.
            val webLinkId = webLinkInfoContainer.getPublicLinkId() ?: throw IllegalStateException("WebLinkId == null")
            val publicLink = webLinkInfoContainer.publicLink!!

            // No repository call when nothing changes. For example, isWritable true and writable
            // true returns a plain copy.
            if (publicLink.isWritable == writable) return@runCatching webLinkInfoContainer.copy()

            // getOrThrow rethrows a repository failure, so the caller gets a failed Result and no
            // updated container.
            setAccessType(webLinkId, writable).getOrThrow()

            webLinkInfoContainer.copy(
                publicLink = webLinkInfoContainer.publicLink.copy(isWritable = writable)
            )
        }
    }

    /**
     * Обновить время жизни ссылки.
     */
    suspend fun setExpires(
        webLinkInfoContainer: WebLinkInfoContainer,
        expires: Long?
    ): Result<WebLinkInfoContainer> {
        return runCatching {
            val webLinkId = webLinkInfoContainer.getPublicLinkId() ?: throw IllegalStateException("WebLinkId == null")
            val publicLink = webLinkInfoContainer.publicLink!!

            // Null also compares equal, so clearing an already absent expiry makes no call.
            if (publicLink.expires == expires) return@runCatching webLinkInfoContainer.copy()

            // The returned ServerPublicLink is discarded, and the container is updated from the
            // requested value instead.
            setExpires(webLinkId, expires).getOrThrow()

            webLinkInfoContainer.copy(
                publicLink = webLinkInfoContainer.publicLink.copy(expires = expires)
            )
        }
    }

    suspend fun setPassword(publicId: String, password: String): Result<Unit> {
        return webLinkRepository.setPassword(publicId, password)
    }
}
