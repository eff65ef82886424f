/*
 * Holds the pay token, sandbox flag and backend base URL, with value equality over all three
 * fields.
 */
package app.rustore.billing

class RuStoreAuthorizationInfo(val payToken: String, val sandboxEnabled: Boolean, val backendBaseUrl: String) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RuStoreAuthorizationInfo) return false

        if (payToken != other.payToken) return false
        if (sandboxEnabled != other.sandboxEnabled) return false
        if (backendBaseUrl != other.backendBaseUrl) return false

        return true
    }

    /**
     * Hashes the same three fields equals compares, so equal instances hash alike.
     */
    override fun hashCode(): Int {
        var result = payToken.hashCode()
        result = 31 * result + sandboxEnabled.hashCode()
        result = 31 * result + backendBaseUrl.hashCode()
        return result
    }

    /**
     * Prints the pay token in full and shows the sandbox flag nested as SandboxInfo(enabled=...).
     */
    override fun toString(): String {
        return "RustoreAuthorizationInfo(" +
            "payToken=$payToken, " +
            "sandboxInfo=SandboxInfo(enabled=$sandboxEnabled), " +
            "backendBaseUrl=$backendBaseUrl" +
            ")"
    }
}
