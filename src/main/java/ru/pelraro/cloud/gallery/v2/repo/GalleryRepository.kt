/*
 * Declares gallery storage operations: reading selections, meta info, billets and node paths,
 * merging snapshots and setting favourite flags. Callers get an instance through create, which
 * always returns GalleryRepositoryImpl.
 */
package ru.pelraro.cloud.gallery.v2.repo

import ru.pelraro.cloud.lmdb.AlbumList
import ru.pelraro.cloud.lmdb.GalleryList
import ru.pelraro.cloud.lmdb.GalleryMetaInfo
import ru.pelraro.cloud.lmdb.LmdbKey
import ru.pelraro.cloud.lmdb.MergeParams

interface GalleryRepository {


    fun getGallerySelection2(selectionId: Long): ByteArray?
    fun getGalleryMetaInfo2(): GalleryMetaInfo?
    fun mergeSnapshot2(snapshot: ByteArray, mergeParams: MergeParams)
    fun setGalleryMetaInfo2(metaInfo: GalleryMetaInfo)
    fun setFavouriteFlag2(galleryKeys: List<LmdbKey>, flag: Boolean)
    fun getGalleryBilletByConditions(nodeIds: List<String>, saveOrder: Boolean): GalleryList.Billet
    fun getRootPath(): String

    /**
     * Все данные галереи
     */
    fun getGalleryBillet2(): GalleryList.Billet

    fun getMaxItems(): Int

    /***
     * @param[galleryKey] ключ объекта
     * @return путь к объекту
     */
    fun getNodePathByKey2(galleryKey: LmdbKey): String?
    fun getAlbumBillet2(controlFolderName: String, screenshotNameInPath: String): AlbumList.Billet


    companion object {
        /**
         * Each call builds a new GalleryRepositoryImpl; it holds no fields, so separate instances
         * share nothing of their own.
         */
        fun create(): GalleryRepository = GalleryRepositoryImpl()
    }
}
