package recycler

/**
 * An item of a list, told apart from the others by its stable id.
 */
abstract class BaseItem {
    abstract fun itemId(): Long
}
