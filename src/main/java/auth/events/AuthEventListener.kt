package auth.events

/**
 * Listener for controlling outgoing events about authorization.
 */
interface AuthEventListener {
    /**
     * Called when the user has switched to the authorization screen.
     *
     * @param mode - how the user came to authorize
     * @param login - the login being authorized
     */
    fun onAuthRequested(mode: String, login: String)

    /**
     * Called when the user completes the authorization steps.
     *
     * @param mode - how the user came to authorize
     * @param login - the login being authorized
     */
    fun onAuthCompleted(mode: String, login: String)

    /**
     * Called when the user exits the authorization (closes the authorization screen)
     *
     * @param mode - how the user came to authorize
     * @param login - the login being authorized
     */
    fun onAuthCancelled(mode: String, login: String)
}
