package app.paging

/**
 * [PageTracker] that returns the same [size] from every [pageSize] call,
 * regardless of the navigation counter.
 *
 * @property size Fixed page size returned by the tracker.
 */
class DefaultPageSize(
    private val size: Int
) : PageTracker(size) {

    /** Returns fixed [size]. */
    override fun pageSize(): Int = size

    /** Built-in factory for default fixed-size tracker. */
    companion object Defaults {
        /** Standard instance with page size `30`. */
        val standard = DefaultPageSize(30)
    }
}
