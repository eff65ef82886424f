/*
 * An album entry key made of id and ts; an id equal to BANNER_ID marks a banner.
 */
package ru.pelraro.cloud.lmdb

import android.os.Bundle

data class AlbumKey(
    override val id: Int,
    override val ts: Long
) : LmdbKey {

    fun isBanner() = id == BANNER_ID

    companion object {
        const val BANNER_ID = -1
        const val SIZE_BYTES = 4 + 8 // Integer + Long

        const val EXTRA_NODE_IS_FAVOURITE = "extra_node_is_favourite"
        const val EXTRA_BANNER_TS = "extra_banner_ts"
        const val EXTRA_BANNER_NODES = "extra_banner_nodes"
    }

   /**
    * It is declared outside the constructor, so equality and hashing ignore it.
    */
   val extra = Bundle()
}
