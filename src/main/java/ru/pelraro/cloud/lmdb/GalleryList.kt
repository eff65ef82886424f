package ru.pelraro.cloud.lmdb

import android.os.Bundle

abstract class GalleryList : List<GalleryElement>, CollapseNode {
    companion object {
        internal fun create(billet: Billet, layer: GalleryLayer): GalleryList = GalleryListImpl(billet.repo, billet.cursor, layer)
        internal fun expandWeekBanner(currentList: GalleryList, clickPos: Int): GalleryList {
            val currentBanner = currentList.getCurrentBanner(clickPos)
            // Only works on a GalleryListImpl; any other subclass throws ClassCastException. A
            // null banner from getCurrentBanner is passed on unchanged.
            return GalleryListImpl(currentList as GalleryListImpl, currentBanner)
        }

        internal fun transformToFlatCursor(galleryList: GalleryList, pos: Int, calculatePos: Boolean) =
            GalleryListImpl.transformToFlatCursor(
                galleryList as GalleryListImpl, pos, calculatePos
            )

        internal fun transformToCollageList(galleryList: GalleryList) =
            GalleryListImpl.transformToCollageList(galleryList as GalleryListImpl)

        /**
         * Builds a new list over the same data at another layer; currentList must be a
         * GalleryListImpl.
         */
        internal fun transformLayer(currentList: GalleryList, toLayer: GalleryLayer): GalleryList {
            return GalleryListImpl(currentList as GalleryListImpl, toLayer)
        }
    }

    class Billet {
        internal val repo: NodeRepository
        internal val cursor: GalleryCursor

        internal constructor(repo: NodeRepository, cursor: GalleryCursor) {
            this.repo = repo
            this.cursor = cursor
        }

        /**
         * Totals come from the first ALL-level header. With no headers, or a header without stats,
         * this is null.
         */
        private val statInfo: StatInfo?
            get() {
                val level = GalleryLevel.ALL

                if (cursor.lengthOfHeaders(level) > 0) {
                    return cursor
                        .headerAtIndex(level, 0)
                        .headerStat
                        ?.let { StatInfo(it.photos, it.videos, it.size) }
                }

                return null
            }

        /**
         * -1 means the totals are unknown, which keeps it apart from a real zero count.
         */
        val photos: Int
            get() = statInfo?.photos ?: -1

        val videos: Int
            get() = statInfo?.videos ?: -1

        /**
         * Also -1 when unknown, so callers must check for a negative value before showing a size.
         */
        val fullSize: Long
            get() = statInfo?.size ?: -1

        val lengthOfNodes: Int
            get() = cursor.lengthOfNodes()

    }

    abstract override val size: Int
    abstract val galleryLayer: GalleryLayer
    abstract val extras: Bundle?
    abstract override fun contains(element: GalleryElement): Boolean

    //Позиция ноды в списке (если ноды нет в галерее - то позиция заголовка)
    abstract fun getNodeOrHeaderPosition(key: LmdbKey): Int

    //Позиция ноды в списке (если ноды нет в галерее - то позиция первой ноды в гриде)
    abstract fun getLowerPosition(key: LmdbKey): Int

    //Вернёт null если данный паблик сейчас является заголовком
    abstract fun getNodeByKey(key: LmdbKey): GalleryNode?

    //Возвращает список нод для баннера для данной позиции, если данная позиция не является баннером, то вернёт пустой список
    abstract fun getBannerItems(bannerPosition: Int): List<GalleryNode>
    abstract fun getParentPath(node: GalleryNode): String

    //Возвращает текущий баннер, даже если он свёрнут в другом слое для данной позиции
    abstract fun getCurrentBanner(position: Int): GalleryBanner

    //Возвращает следующий баннер, начиная со следующей позиции списка, если он есть
    abstract fun getNextBanner(pos: Int): GalleryBanner?

    //Возвращает состояние развёрнутости баннера на данной позиции
    abstract fun isWeekBannerExpanded(pos: Int): Boolean

    abstract override fun indexOf(element: GalleryElement): Int
    abstract override fun lastIndexOf(element: GalleryElement): Int
}
