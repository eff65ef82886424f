package app.browser

/** Runs the given actions when the browser view is destroyed. */
fun interface DestroyAwareListener {
    fun addDestroyAction(action: () -> Unit)
}
