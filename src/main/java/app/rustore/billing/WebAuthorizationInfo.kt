/*
 * Bundles a WebPayToken, the sandbox flag, the backend base URL and an optional UserId, with
 * equality and hashing over all four fields.
 */
package app.rustore.billing

import com.vk.dto.common.id.UserId

class WebAuthorizationInfo(
    val webPayToken: WebPayToken,
    val sandboxEnabled: Boolean,
    val backendBaseUrl: String,
    val userId: UserId?,
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is WebAuthorizationInfo) return false

        if (webPayToken != other.webPayToken) return false
        if (sandboxEnabled != other.sandboxEnabled) return false
        if (backendBaseUrl != other.backendBaseUrl) return false
        if (userId != other.userId) return false

        return true
    }

    override fun hashCode(): Int {
        var result = webPayToken.hashCode()
        result = 31 * result + sandboxEnabled.hashCode()
        result = 31 * result + backendBaseUrl.hashCode()
        // A null userId contributes 0, so instances without a user still hash consistently with
        // equals.
        result = 31 * result + (userId?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        // Wraps the URL as Url(value=...) and the flag as SandboxInfo(enabled=...); the token is
        // printed through WebPayToken.toString, which includes its jwe.
        return "WebAuthorizationInfo(" +
            "webPayToken=$webPayToken, " +
            "sandboxInfo=SandboxInfo(enabled=$sandboxEnabled), " +
            "backendBaseUrl=Url(value=$backendBaseUrl), " +
            "userId=$userId" +
            ")"
    }
}
