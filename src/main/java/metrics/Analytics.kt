package metrics

/** Receives the sign-in screens' analytics events: a name and its params. */
interface Analytics {
    fun logEvent(name: String, params: Map<String, String>)
}
