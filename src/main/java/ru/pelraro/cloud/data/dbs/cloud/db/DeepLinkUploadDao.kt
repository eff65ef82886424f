/*
 * Declares the reads, writes and observers for deep-link uploads, which DeepLinkUploadDaoImpl
 * carries out against the deeplinkuploadfile and deeplinkname tables.
 */
package ru.pelraro.cloud.data.dbs.cloud.db

import io.reactivex.Flowable
import io.reactivex.Maybe
import ru.pelraro.cloud.models.deeplink.DeepLinkUpload

abstract class DeepLinkUploadDao {
    /**
     * The Maybe emits one snapshot per subscription and does not follow later changes to the
     * table.
     */
    abstract fun observeAll(): Maybe<List<DeepLinkUpload.DbEntity>>

    abstract fun deleteAll()

    abstract fun deleteByDeepLinkId(deepLinkId: String)

    /**
     * Throws when no name row exists for the id, rather than returning a default.
     */
    abstract fun getNameByDeepLinkId(deepLinkId: String): String

    abstract fun getOwnerEmailByDeepLinkId(deepLinkId: String): String

    abstract fun getUnfinishedCount(): Int

    abstract fun getFinishedCountByDeepLinkId(deepLinkId: String): Int

    abstract fun observeByDeepLinkId(deepLinkId: String): Flowable<List<DeepLinkUpload.DbEntity>>

    abstract fun insertDeepLinkName(entity: DeepLinkUpload.DeepLinkName): Long

    abstract fun insertAll(entities: List<DeepLinkUpload.DbEntity>): LongArray

    abstract fun updateStateByDeepLinkId(deepLinkId: String, state: Int): Int

    abstract fun updateProgress(
        id: Long,
        progress: Int,
        state: Int,
        error: Int,
        attempts: Int
    ): Int
}
