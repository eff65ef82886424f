package app.analytics3

interface SessionListener {
    /**
     * Outcome callbacks; a failure reports whether a request caused it.
     */
    fun onSuccess()

    fun onFailure(isFromRequest: Boolean)
}
