package app.paging

/**
 * Base page-load tracker.
 *
 * Maintains a navigation counter and exposes current [pageSize].
 * Implementations can make the page size dynamic based on current progress.
 *
 * @param initialPageSize Page size passed by subclasses; not stored by the base class.
 */
abstract class PageTracker(initialPageSize: Int) {
    /** Current page index pointer. */
    protected var count: Int = 0
        /**
         * The setter is private, so subclasses can read the counter but only advance and retreat
         * change it.
         */
        private set(value) {
            field = value
        }

    /** Direction flag; while `true`, [advance] increments the counter and [retreat] decrements it. */
    private var forward: Boolean = true

    /** Computes current page size based on implementation logic. */
    abstract fun pageSize(): Int

    /** Moves forward by one page step. */
    fun advance() {
        if (forward) {
            count += 1
        } else {
            // Going back never drops the counter below zero, so repeated retreats from the first
            // page stay at 0.
            count = (count - 1).coerceAtLeast(0)
        }
    }

    /** Moves backward by one page step. */
    fun retreat() {
        if (forward) {
            count = (count - 1).coerceAtLeast(0)
        } else {
            count += 1
        }
    }
}
