package app.analytics3

interface SessionListener {
    /**
     * Session start and finish callbacks; finish reports whether a request caused it.
     */
    fun onSessionStarted()

    fun onSessionFinished(isFromRequest: Boolean)
}
