package team.vk.cloud.cleanup.impl.root

import collections.StableList

/**
 * Hidden is separate from Content, so "no tiles to show" is not confused with an empty list.
 */
sealed interface TilesState {

    data object Loading : TilesState
    data object Hidden : TilesState
    data class Content(val tiles: StableList<CollectionTile>) : TilesState
}
