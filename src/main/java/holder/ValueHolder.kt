package holder

/**
 * A mutable box for one value, so that a callback can hand a value back to the code that set it up.
 */
class ValueHolder<T> {

    @JvmField
    var value: T? = null

    companion object {
        @JvmStatic
        fun <T> create(): ValueHolder<T> = ValueHolder()
    }
}
