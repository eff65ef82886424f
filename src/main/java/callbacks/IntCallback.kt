package callbacks

/** A target that takes an int request id back; ViewUtils.invokeCallback calls it on targets that implement it. */
fun interface IntCallback {
    fun onCallback(requestId: Int)
}
