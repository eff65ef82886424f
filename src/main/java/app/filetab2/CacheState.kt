/*
 * Models the state of a cached item list: undefined and failed loads expose an empty list, while
 * the network-error, local and fresh states carry the list they hold.
 */
package app.filetab2

sealed class CacheState {
    abstract val itemList: CloudNodeList

    data object Undefined : CacheState() {
        override val itemList: CloudNodeList
            get() = CloudNodeList.Companion.empty()
    }

    data class LoadError(val throwable: Throwable) : CacheState() {

        override val itemList: CloudNodeList
            get() = CloudNodeList.Companion.empty()
    }

    data class CacheNetworkError(
        override val itemList: CloudNodeList,
        val throwable: Throwable,
    ) : CacheState()

    data class LocalCache(override val itemList: CloudNodeList) : CacheState()

    data class FreshData(override val itemList: CloudNodeList) : CacheState()

}
