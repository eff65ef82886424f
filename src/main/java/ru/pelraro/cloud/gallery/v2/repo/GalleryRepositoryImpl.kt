/*
 * Implements GalleryRepository by forwarding calls to the CloudSdk singleton, which is fetched
 * anew on every call; only getRootPath and getMaxItems return fixed values without touching the
 * SDK. The class keeps no state, so any required call order comes from CloudSdk.
 */
package ru.pelraro.cloud.gallery.v2.repo

import ru.pelraro.cloud.lmdb.AlbumList
import ru.pelraro.cloud.lmdb.CloudSdk
import ru.pelraro.cloud.lmdb.GalleryConditions
import ru.pelraro.cloud.lmdb.GalleryList
import ru.pelraro.cloud.lmdb.GalleryMetaInfo
import ru.pelraro.cloud.lmdb.LmdbKey
import ru.pelraro.cloud.lmdb.MergeParams

class GalleryRepositoryImpl : GalleryRepository {


    override fun getGallerySelection2(selectionId: Long): ByteArray? {
        return CloudSdk.getInstance().getGallerySelection(selectionId)
    }

    override fun getGalleryMetaInfo2(): GalleryMetaInfo? {
        return CloudSdk.getInstance().getGalleryMetaInfo()
    }

    override fun mergeSnapshot2(snapshot: ByteArray, mergeParams: MergeParams) {
        CloudSdk.getInstance().mergeSnapshot(snapshot, mergeParams)
    }

    override fun setGalleryMetaInfo2(metaInfo: GalleryMetaInfo) {
        CloudSdk.getInstance().setGalleryMetaInfo(metaInfo)
    }

    override fun setFavouriteFlag2(galleryKeys: List<LmdbKey>, flag: Boolean) {
        CloudSdk.getInstance().setFavouriteFlag(galleryKeys, flag)
    }

    override fun getGalleryBilletByConditions(nodeIds: List<String>, saveOrder: Boolean): GalleryList.Billet {
        // The node ids become a whitelist condition, saveOrder is passed along unchanged, and the
        // SDK returns the billet for those conditions.
        val conditions = GalleryConditions.whiteNodeIds(nodeIds, saveOrder)
        return CloudSdk.getInstance().getGalleryByConditions(conditions)
    }

    override fun getRootPath(): String {
        // The root is the constant "/", not read from the SDK.
        return "/"
    }

    override fun getGalleryBillet2(): GalleryList.Billet {
        return CloudSdk.getInstance().getGalleryBillet()
    }

    override fun getMaxItems(): Int {
        // A fixed 65535, independent of what the SDK stores.
        return 65535
    }

    /**
     * Named arguments use key when called through this class and galleryKey when called through
     * GalleryRepository.
     */
    override fun getNodePathByKey2(key: LmdbKey): String? {
        return CloudSdk.getInstance().getNodePathByKey(key)
    }

    override fun getAlbumBillet2(controlFolderName: String, screenshotNameInPath: String): AlbumList.Billet {
        return CloudSdk.getInstance().getAlbumBillet(controlFolderName, screenshotNameInPath)
    }

    companion object {
    }
}
