package mediasync

/**
 * Row view over media rows; field getters read the row the cursor is currently on, so call them
 * only after moveToFirst or moveToNext returned true.
 */
interface MediaRowCursor {
    fun moveToFirst(): Boolean
    fun moveToNext(): Boolean
    val id: Long
    val path: String
    val dateTaken: Long
    val name: String
    val body: String
    val size: Long
}
