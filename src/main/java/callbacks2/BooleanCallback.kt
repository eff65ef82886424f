package callbacks2

/**
 * Interface for handling boolean result callbacks.
 */
interface BooleanCallback {
    /**
     * Called when a boolean result is available
     * 
     * @param result Boolean result of the operation
     */
    fun onResult(result: Boolean)
}
