package ru.pelraro.cloud.lmdb

import android.os.Bundle
import ru.pelraro.cloud.library.cache.fresco.ImageSource
import ru.pelraro.cloud.models.albums.OtherAlbum
import ru.pelraro.cloud.utils.SHA1
import team.vk.cloud.core.utils.UuidConverter

@Suppress("unused")
abstract class AlbumList : List<AlbumElement> {
    /**
     * Количество элементов в списке
     */
    abstract override val size : Int

    /**
     * Количество элементов, которые попадут в альбом
     *
     * @param [albumLevel] to Какие типы альбомов в выдачу попадут
     *
     * @return Суммарное количество объектов в фильтруемом альбоме
     */
    abstract fun getNumberOfItems(albumLevel: AlbumLevel): Int

    /**
     * Текущей уровень фильтрации
     */
    abstract val albumLevel: AlbumLevel

    /**
     * Номер элемента на котором найден баннер
     */
    abstract fun getCurrentBanner(pos: Int): AlbumBanner

    /**
     * Следующий баннер после текущего
     */
    abstract fun getNextBanner(pos: Int): AlbumBanner?

    /**
     * Проверяет нод на его нахождение в текущем альбоме
     */
    abstract fun getNodeByKey(key: LmdbKey): AlbumNode?

    /**
     * Проиндексированные файлы текущей коллекции под баннером
     */
    abstract fun getBannerItems(pos: Int): List<AlbumNode>

    /**
     * Получить позицию ноды в списке баннера и хедера
     */
    abstract fun getNodeOrHeaderPosition(key: LmdbKey): Int

    /**
     * Индикатор развернутости баннера
     */
    abstract fun isBannerExpanded(pos: Int): Boolean

    /**
     * Расширения к текущему списку
     */
    abstract val extras: Bundle?

    abstract fun getParentPath(node: AlbumNode): String


    /**
     * Pairs the repository with one cursor so that albums built from it read the same transaction.
     */
    data class Billet(internal val repo: NodeRepository, internal val cursor: AlbumCursor) {
        fun getAlbumCount(albumLevel: AlbumLevel) = cursor.lengthOfNodes(albumLevel.albumType)

        fun fillRandomToAlbum(albumLevel: AlbumLevel, album: OtherAlbum) {
            // An empty album leaves the OtherAlbum fields as they were.
            if (cursor.lengthOfNodes(albumLevel.albumType) == 0) {
                return
            }
            val headerNode = cursor.nodeAtIndex(albumLevel.albumType, 0)
            album.setCoverName(headerNode.remoteId?.let { UuidConverter.bytesToUuidString(it) })
            album.setThumbnail(headerNode.fileInfo?.digest)
            // The shared flag is set from whether the first node is a video.
            album.setShared(cursor.nodeIsVideo(albumLevel.albumType, 0))
        }

        /**
         * Returns null for an empty album, or when the first node has neither a remote id nor a
         * digest.
         */
        fun getAlbumThumbFileId(albumLevel: AlbumLevel) = when {
            cursor.lengthOfNodes(albumLevel.albumType) == 0 -> null
            else -> cursor.nodeAtIndex(albumLevel.albumType, 0).let {
                val remoteId = it.remoteId
                // The remote id is preferred; the SHA1 digest is only a fallback for nodes not yet
                // uploaded.
                if (remoteId != null) {
                    ImageSource.NodeImage(UuidConverter.bytesToUuidString(remoteId))
                } else {
                    it.fileInfo?.digest?.let { digest ->
                        ImageSource.Sha1Image(
                            SHA1.SHA1toHEXString(digest),
                            cursor.nodeIsVideo(albumLevel.albumType, 0)
                        )
                    }
                }
            }
        }
    }

    companion object {
        internal fun create(billet: Billet, level: AlbumLevel): AlbumList {
            return AlbumListImpl(billet.repo, billet.cursor, level)
        }
        /**
         * Развернуть или свернуть баннер
         */
        internal fun expandWeekBanner(currentList: AlbumList, clickPos: Int): AlbumList  {
            // The banner may be null; the new list is then built without one.
            val currentBanner = currentList.getCurrentBanner(clickPos)
            // These transforms cast to AlbumListImpl, so any other AlbumList implementation throws
            // ClassCastException.
            return AlbumListImpl(currentList as AlbumListImpl, currentBanner)
        }
        /**
         * Сменить уровень фильтрации
         */
        internal fun transformLevel(currentList: AlbumList, toLevel: AlbumLevel): AlbumList  {
            return AlbumListImpl(currentList as AlbumListImpl, toLevel)
        }
        /**
         * Разложить список в курсор для просмотра
         */
        internal fun transformToFlatCursor(albumList: AlbumList, pos: Int) = AlbumListImpl.transformToFlatCursor(
            albumList as AlbumListImpl, pos)
        /**
         * Форматирует список для коллажа
         */
        internal fun transformToCollageList(albumList: AlbumList): CollageAlbumList {
            return AlbumListImpl.transformToCollageList(albumList as AlbumListImpl)
        }
    }
}
