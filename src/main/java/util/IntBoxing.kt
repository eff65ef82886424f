package util

/** Boxes an int for places that need an object, such as values built into a log message. */
object IntBoxing {
    @JvmStatic
    fun box(value: Int): Any = value
}
