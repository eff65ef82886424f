package auth.config2

/**
 * Browser settings of the sign-in pages: the lowest Samsung Internet version used as a custom tab.
 */
interface AuthParams {
    fun signatureProvider(): String
}
