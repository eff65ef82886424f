package ru.pelraro.cloud.uikit.cloudui.compose.components.image.prefetch

/**
 * Helper class to align with the [PrefetchableItems] interface.
 */
internal class PrefetchItemList<out T>(
    override val size: Int,
    private val indexToData: (Int) -> T,
    override val indexToKey: ((Int) -> Any)?,
    private val prefetcher: PrefetchConfig,
) : PrefetchableItems<T> {

    /**
     * Get cached list item. Must not initiate intermediate re-compositions.
     */
    override fun get(index: Int): T {
        // Nothing is cached here; every call runs indexToData again, so it should be cheap and
        // side-effect free.
        return indexToData(index)
    }
}
