package callbacks

/** Told when a sign-in sync has completed and the preferences have been reloaded. */
fun interface AuthListener {
    fun onAuthCompleted()
}

@Volatile
private var heldAuthListener: AuthListener? = null

/** Keeps [listener] as the one told of completed sign-ins; null removes it. */
fun setAuthListener(listener: AuthListener?) {
    heldAuthListener = listener
}

/** The listener kept by [setAuthListener]; one that does nothing while none is kept. */
fun authListener(): AuthListener = heldAuthListener ?: AuthListener { }
