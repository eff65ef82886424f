/*
 * Holds an in-memory list of awesomes items, tracks which one is main, and reports changes to one
 * optional listener. init must run first: it stores the list and listener and picks the main item,
 * and the getters throw until then. Favourite and main-photo changes go to the repositories first,
 * then rebuild the list from updated copies and notify with a copy of changeFlags that has one
 * field set. Byte-array node ids are turned into strings and resolved to cloud files through a
 * cache, which is filled from the node-id repository on misses.
 */
package ru.pelraro.cloud.interactors.awesomes

import ru.pelraro.cloud.lmdb.CloudSdk
import ru.pelraro.cloud.models.awesomes.AwesomesChanged
import ru.pelraro.cloud.models.awesomes.AwesomesItem
import ru.pelraro.cloud.models.snapshot.CloudFile
import ru.pelraro.cloud.utils.FlagUtils
import ru.pelraro.cloud.utils.NodeIdUtils
import ru.pelraro.cloud.repositories.nodeid.NodeIdRepository
import favourites.FavouriteRepository
import awesomes.AwesomesRepository

class AwesomesInteractor(
    private val nodeIdRepository: NodeIdRepository,
    private val favouritesRepository: FavouriteRepository,
    private val awesomesRepository: AwesomesRepository
) {
    interface AwesomesChangeListener {
        fun onChanged(changed: AwesomesChanged)
    }

    private lateinit var awesomesItems: ArrayList<AwesomesItem>
    /**
     * Pairs the main item with its index in awesomesItems; removeByPaths does not update it, but
     * reloadMainInfo recomputes it.
     */
    private lateinit var mainInfo: AwesomesResult
    private var listener: AwesomesChangeListener? = null

    /**
     * Cache filled by nodeIdsToCloudFiles and keyed by each returned file's nodeIdString; nothing
     * in this class removes entries.
     */
    private val cloudFilesByNodeId = mutableMapOf<String, CloudFile>()
    /**
     * Used only as a template: each notification copies it with one field set to true, so the
     * template itself never changes.
     */
    private val changeFlags = AwesomesChanged()

    // Uses the item marked as main; otherwise marks the one with the highest awesomeness as main.
    private fun selectMainInfo(list: ArrayList<AwesomesItem>) {
        // list.first() throws on an empty list. Ties keep the earliest item because the comparison
        // is strict, so awesomeness [3, 7, 7] with no main item selects index 1.
        var awesomesIndex = 0
        var awesomesMax = list.first()
        list.forEachIndexed { index, item ->
            if (item.isMain) {
                mainInfo = AwesomesResult(item, index)
                // This is a non-local return out of the inline forEachIndexed, so the first main
                // item wins and the list is left unchanged.
                return
            } else {
                if (awesomesMax.awesomeness < item.awesomeness) {
                    awesomesIndex = index
                    awesomesMax = item
                }
            }
        }

        val main0 = awesomesMax.copy(isMain = true)
        // Writes into the list passed in, which is the same object held in awesomesItems, so that
        // list now contains the marked copy.
        list[awesomesIndex] = main0
        mainInfo = AwesomesResult(
            awesomesItem = main0,
            index = awesomesIndex
        )
    }

    private fun List<ByteArray>.toNodeIdStrings(): List<String> {
        return map { nodeId ->
            NodeIdUtils.toNodeIdString(nodeId)
        }
    }

    private fun notifyChanged(typeChanged: AwesomesChanged) {
        listener?.onChanged(typeChanged)
    }

    fun refresh() {
        // Sends a removal-type change without touching any data, so listeners reload their current
        // state.
        notifyChanged(changeFlags.copy(isRemove = true))
    }

    suspend fun changeFavouritesState(nodeIds: List<ByteArray>, state: Boolean) {
        val nodeIdStrings = nodeIds.toNodeIdStrings()
        val requestResult = if (state) {
            val cloudFiles = nodeIdBytesToCloudFiles(nodeIds)
            favouritesRepository.addToFavourites(cloudFiles)
        } else {
            val cloudFiles = nodeIdBytesToCloudFiles(nodeIds)
            favouritesRepository.removeFromFavourites(cloudFiles)
        }
        // The error is thrown before awesomesItems is touched, so a failed request leaves the
        // local flags unchanged.
        if (requestResult.error != null) {
            throw requestResult.error
        }
        // Matching uses strings because ByteArray equality compares references, not contents.
        val idsSet = nodeIdStrings.toSet()
        // Builds a new list, so a list returned earlier by getAwesomesItems keeps the old items.
        awesomesItems = awesomesItems
            .map { awesomesItem ->
                if (idsSet.contains(NodeIdUtils.toNodeIdString(awesomesItem.nodeId))) {
                    // true writes 1 and false writes 2 into flag index 4 of the item's attrs.
                    val flag = if (state) 1 else 2
                    awesomesItem.copy(
                        attrs = FlagUtils.setFlag(
                            currFlags = awesomesItem.attrs,
                            flagIndex = 4,
                            newValue = flag
                        )
                    )
                } else {
                    awesomesItem
                }
            }
            .let { ArrayList(it) }
        notifyChanged(changeFlags.copy(isFavourite = true))
    }

    fun getAwesomesItems(): ArrayList<AwesomesItem> {
        if (!::awesomesItems.isInitialized) {
            error("You can only call after 'init'")
        }
        return awesomesItems
    }

    fun getMainInfo(): AwesomesResult {
        if (!::mainInfo.isInitialized) {
            error("You can only call after 'init'")
        }
        return mainInfo
    }

    fun init(awesomesItems: ArrayList<AwesomesItem>, listener: AwesomesChangeListener?) {
        this.awesomesItems = awesomesItems
        this.listener = listener
        selectMainInfo(awesomesItems)
    }

    fun isInitialized(): Boolean {
        return ::awesomesItems.isInitialized && ::mainInfo.isInitialized
    }

    suspend fun nodeIdBytesToCloudFiles(nodeIds: List<ByteArray>): List<CloudFile> {
        return nodeIds
            .map { nodeIdBytes ->
                NodeIdUtils.toNodeIdString(nodeIdBytes)
            }
            .run {
                nodeIdsToCloudFiles(this)
            }
    }

    /**
     * Result order is fetched files first, then cached ones, not the input order. For example,
     * with [a, b, c] and only b cached, the repository is asked for [a, c] and the result is its
     * files followed by b. Ids the repository does not return are left out.
     */
    suspend fun nodeIdsToCloudFiles(nodeIds: List<String>): List<CloudFile> {
        val foundCloudFiles = ArrayList<CloudFile>()
        val notFoundNodeIds = ArrayList<String>()

        nodeIds.forEach { nodeId ->
            val cloudFile = cloudFilesByNodeId[nodeId]
            if (cloudFile == null) {
                notFoundNodeIds.add(nodeId)
            } else {
                foundCloudFiles.add(cloudFile)
            }
        }
        if (notFoundNodeIds.isEmpty()) {
            return foundCloudFiles
        } else {
            val cloudFiles = nodeIdRepository.getCloudFilesByNodeIds(notFoundNodeIds)
            cloudFiles.forEach { cloudFile ->
                cloudFilesByNodeId[cloudFile.nodeIdString] = cloudFile
            }
            return cloudFiles + foundCloudFiles
        }
    }

    fun reloadMainInfo() {
        // Because selectMainInfo keeps the first item already marked main, this only picks a new
        // main item when none is marked, for example after removeByPaths dropped it.
        selectMainInfo(awesomesItems)
        notifyChanged(changeFlags.copy(isRemove = true))
    }

    fun removeByPaths(paths: Set<String>): List<AwesomesItem> {
        // Removes in place through the iterator, so the returned object is the same list instance.
        // mainInfo is not updated here.
        val iterator = awesomesItems.iterator()
        while (iterator.hasNext()) {
            val awesomesItem = iterator.next()
            if (paths.contains(awesomesItem.fullPath)) {
                iterator.remove()
            }
        }
        return awesomesItems
    }

    suspend fun setMainPhoto(nodeId: ByteArray) {
        val currentMainInfo = mainInfo
        // Byte contents are compared, so asking for the current main item does nothing and sends
        // no notification.
        if (currentMainInfo.awesomesItem.nodeId.contentEquals(nodeId)) {
            return
        }

        // Every item currently flagged main is sent to the repository, not just mainInfo's item.
        // If the repository call throws, nothing local has changed yet.
        val currentMainNodeIdList = mutableListOf<ByteArray>()
        awesomesItems.forEach {
            if (it.isMain) {
                currentMainNodeIdList += it.nodeId
            }
        }
        awesomesRepository.setMainPhoto(
            nodeId = nodeId,
            currentMainNodeIds = currentMainNodeIdList
        )

        var isMainSet = false

        awesomesItems = mutableListOf<AwesomesItem>().let { list ->
            awesomesItems.forEachIndexed { index, awesomesItem0 ->
                list += when {
                    // This branch comes before isMainSet, so every previously main item other
                    // than the new main is cleared, even ones after the new main.
                    awesomesItem0.isMain && (isMainSet || !awesomesItem0.nodeId.contentEquals(nodeId)) -> {
                        // Each cleared item's path is also passed to CloudSdk with false.
                        CloudSdk.getInstance().setMainFlag(awesomesItem0.fullPath, false)
                        awesomesItem0.copy(isMain = false)
                    }
                    // Once the new main item is placed, later items that are not main pass through
                    // unchanged. A later item with a duplicate id is therefore not made main.
                    isMainSet -> awesomesItem0

                    // Only the first item whose id matches becomes main. mainInfo is recorded with
                    // that item's index in the rebuilt list, which keeps the same order.
                    awesomesItem0.nodeId.contentEquals(nodeId) -> {
                        val mainAwesomesItem = awesomesItem0.copy(isMain = true)
                        mainInfo = AwesomesResult(
                            awesomesItem = mainAwesomesItem,
                            index = index
                        )
                        CloudSdk.getInstance().setMainFlag(mainAwesomesItem.fullPath, true)
                        isMainSet = true
                        mainAwesomesItem
                    }

                    else -> awesomesItem0
                }
            }
            ArrayList(list)
        }

        // Fires only after both the repository call and the local rebuild have finished.
        notifyChanged(changeFlags.copy(isChangeMainPhoto = true))
    }
}
