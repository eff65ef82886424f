package session

/**
 * Session state the Mail ID VK ID screens keep between launches: a logout that has not finished
 * yet, and whether the silent accounts were already loaded.
 */
interface MailAuthSessionStore {

    /** The user id of a logout that did not finish, or null when there is none. */
    fun getPendingLogoutId(): Long?

    /** Forgets the pending logout once its sessions are cleared. */
    fun clearPendingLogoutId()

    /** True when the cached silent accounts must be dropped before loading them again. */
    fun shouldResetAccounts(): Boolean

    /** Records that the silent accounts were loaded. */
    fun markAccountsLoaded()
}
