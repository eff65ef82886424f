package team.vk.cloud.cleanup.impl.root

import collections.StableList

/**
 * HiddenTiles is separate from ContentTiles, so "no tiles to show" is not confused with an empty list.
 */
sealed interface TilesState {

    data object LoadingTiles : TilesState
    data object HiddenTiles : TilesState
    data class ContentTiles(val tiles: StableList<CollectionTile>) : TilesState
}
