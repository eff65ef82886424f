/*
 * Declares one suspending call that clears sessions for a given user id.
 */
package auth.token

public interface UserSessionCleaner {
    /**
     * Being suspend, callers must invoke this from a coroutine or another suspend function.
     */
    public suspend fun clearSessions(userId: Long)
}
