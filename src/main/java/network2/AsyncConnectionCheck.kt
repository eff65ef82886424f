package network2

/**
 * Async connectivity check interface
 */
fun interface AsyncConnectionCheck {
    /**
     * Async connectivity check
     * @return true if connection is validated, false otherwise
     */
    suspend fun checkConnection(): Boolean
}
