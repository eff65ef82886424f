package closeable

/** A fragment its host activity tells, from finish(), that the screen is about to close. */
interface CloseableFragment {
    fun onHostFinish()
}
