package ru.pelraro.cloud.albums.domain

import app.stat.pipeline.EventGenerator

import androidx.paging.PagingData

import kotlinx.coroutines.flow.Flow

import ru.pelraro.cloud.albums.domain.models.AlbumModel

/**
 * Failures come back inside Result instead of being thrown, so callers must check each return
 * value.
 */
interface UserAlbumsRepository {
    /**
     * Возвращает список альбомов в облаке пользователя.
     */
    fun getUserAlbumList(): Flow<List<AlbumModel>> //должен вызываться loadUserAlbums

    /**
     * Paged loading of the same albums, for long lists.
     */
    fun getUserAlbumsPaged(): Flow<PagingData<AlbumModel>>

    /**
     * A Flow, so the count is re-emitted as the cached album list changes.
     */
    fun getUserAlbumsCount(): Flow<Int>

    /**
     * A shortened album list, for previews that don't need every album.
     */
    fun getShortUserAlbumList(): Flow<List<AlbumModel>>

    /**
     * Возвращает альбом со страницы альбомов.
     */
    suspend fun getAlbum(albumId: String): Result<AlbumModel>

    /**
     * Возвращает альбом из каркаса альбомов.
     */
    suspend fun getAlbumByWeblinkId(weblinkId: String): Result<AlbumModel>

    /**
     * Создает альбом с переданным именем [title].
     */
    suspend fun createAlbum(title: String): Result<AlbumModel>

    /**
     * Удаляет альбом по идентификатору [albumId].
     * Сами элементы остаются в облаке
     */
    suspend fun deleteAlbum(albumId: String): Result<Unit>

    /**
     * Переименовывает альбом [albumId] c новым именем [title].
     */
    suspend fun renameAlbum(
        albumId: String,
        title: String,
    ): Result<Unit>

    /**
     * Возвращает список ID элементов альбома [albumId].
     */
    suspend fun getAlbumElementIds(albumId: String): Result<List<String>>

    /**
     * Создает веб-ссылку на альбом и возвращает её линк
     */
    suspend fun createWeblink(albumId: String): Result<String>

    /**
     * Добавляет элементы с путями [paths] в альбом [albumId].
     */
    suspend fun addPhotosToAlbum(
        albumId: String,
        paths: List<String>,
    ): Result<Unit>

    /**
     * Удаляет элементы с ID [elements] из альбома [albumId].
     */
    suspend fun removeFromAlbum(
        albumId: String,
        elements: List<String>,
    ): Result<Unit>

    /**
     * Очищает альбом [albumId].
     */
    suspend fun clearAlbum(albumId: String): Result<Unit>

    /**
     * Сохраняет альбом веб-ссылки с id [weblinkId] в [destination].
     */
    suspend fun saveWeblinkAlbum(
        weblinkId: String,
        destination: String,
    ): Result<AlbumModel>

    /**
     * Загружает в кеш список уже созданных пользователем альбомов.
     */
    suspend fun loadUserAlbums(): Result<Unit>

    /**
     * Возвращает список элементов из веб-ссылки.
     */
    suspend fun getWeblinkItems(weblinkId: String): Result<List<EventGenerator>>
}
