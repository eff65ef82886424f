/*
 * Holds the committed, validated network policy and answers host lookups from it, using the
 * fallback provider lambdas while nothing is committed. Incoming snapshots are parsed into
 * ValidatedPolicy, which needs a bare https host and readable PEM certificates. A parsed snapshot
 * is committed under a lock only if its revision is strictly newer. Readers go through an
 * AtomicReference without locking. Each committed API host joins a trusted set used by
 * isTrustedHost, and resetToFallback clears the policy while switching apiHost to the SDK default.
 */
package com.vk.superapp.networkpolicy

import app.util.AppLogger
import com.vk.api.sdk.VKApiConfig
import java.net.URI
import java.security.cert.CertificateFactory
import java.security.cert.X509Certificate
import java.util.concurrent.CopyOnWriteArraySet
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicReference

class NetworkPolicyHolder(
    initialPolicy: PolicySnapshot,
    private val fallbackApiHostProvider: () -> String? = { VKApiConfig.N.a() },
    private val fallbackOAuthHostProvider: () -> String? = { VKApiConfig.N.f() },
    private val fallbackOAuthTokenHostProvider: () -> String? = { fallbackOAuthHostProvider() },
    private val fallbackVkUiApiHostProvider: () -> String? = { fallbackApiHostProvider() },
    private val fallbackStaticHostProvider: () -> String? = { null },
) {
    /**
     * Fixed fallback hosts; a host left null falls back as with the primary constructor's
     * defaults (the OAuth token host to the OAuth host, the vk_ui API host to the API host).
     */
    constructor(
        policy: PolicySnapshot,
        oauthHostFallback: String?,
        oauthTokenHostFallback: String?,
        vkUiApiHostFallback: String?,
        staticHostFallback: String?,
    ) : this(
        initialPolicy = policy,
        fallbackOAuthHostProvider = { oauthHostFallback ?: VKApiConfig.N.f() },
        fallbackOAuthTokenHostProvider = { oauthTokenHostFallback ?: oauthHostFallback ?: VKApiConfig.N.f() },
        fallbackVkUiApiHostProvider = { vkUiApiHostFallback ?: VKApiConfig.N.a() },
        fallbackStaticHostProvider = { staticHostFallback },
    )

    // Starts empty when the initial snapshot is marked as the embedded fallback or fails
    // validation, so the getters use the fallback providers from the start.
    private val policyRef: AtomicReference<ValidatedPolicy?> =
        AtomicReference(initialPolicy.takeUnless { it.embeddedFallback }?.parse())
    // Only resetToFallback writes this, always to true, so after one reset it stays set for this
    // instance.
    private val defaultHostActive = AtomicBoolean(false)
    // Serializes the revision check and commit in updatePolicy; the getters never take it.
    private val lock = Any()

    // Every API host that was ever committed stays trusted.
    private val trustedHosts = CopyOnWriteArraySet<String>().apply {
        policyRef.get()?.apiHost?.let(::add)
    }

    val apiHost: String? get() {
        // After a reset the SDK default host wins over the configured fallback.
        return policyRef.get()?.apiHost ?: if (defaultHostActive.get()) {
            VKApiConfig.N.a()
        } else {
            fallbackApiHostProvider()
        }
    }

    val policy: ValidatedPolicy? get() = policyRef.get()

    val oauthHost: String? get() = policyRef.get()?.oauthHost ?: fallbackOAuthHostProvider()

    val oauthTokenHost: String? get() = policyRef.get()?.oauthHost ?: fallbackOAuthTokenHostProvider()

    val staticHost: String? get() = policyRef.get()?.staticHost ?: fallbackStaticHostProvider()

    val vkUiApiHost: String? get() = policyRef.get()?.apiHost ?: fallbackVkUiApiHostProvider()

    // Returns true only when a committed policy was actually dropped; the trusted host set is left
    // as it is.
    fun resetToFallback(): Boolean {
        defaultHostActive.set(true)
        return policyRef.getAndSet(null) != null
    }

    // A host that differs only in letter case still matches. The fallback providers are called on
    // every check, so their current values count.
    fun isTrustedHost(host: String): Boolean {
        if (host.equals(VKApiConfig.N.a(), ignoreCase = true) ||
            host.equals(VKApiConfig.N.b(), ignoreCase = true) ||
            host.equals(fallbackApiHostProvider(), ignoreCase = true) ||
            host.equals(fallbackVkUiApiHostProvider(), ignoreCase = true)
        ) {
            return true
        }
        return trustedHosts.any { it.equals(host, ignoreCase = true) }
    }

    fun updatePolicy(
        newPolicy: PolicySnapshot,
        afterCommit: (ValidatedPolicy) -> Unit,
    ): Boolean {
        // Snapshots marked as the embedded fallback are never committed and never reach
        // afterCommit.
        if (newPolicy.embeddedFallback) return false
        val validated = newPolicy.parse()
        if (validated == null) {
            AppLogger.logWarning(
                "[Network Policy] rejected: revision=${newPolicy.revision}, reason=validation",
            )
            return false
        }
        synchronized(lock) {
            val current = policyRef.get()
            // Only strictly newer revisions replace the committed policy.
            if (current != null && validated.revision <= current.revision) {
                AppLogger.logDebug(
                    "[Network Policy] ignored: revision=${validated.revision}, " +
                        "currentRevision=${current.revision}",
                )
                return false
            }
            policyRef.set(validated)
            trustedHosts.add(validated.apiHost)
        }
        // Runs outside the lock, so another thread may already have committed a newer policy than
        // the one passed here.
        afterCommit(validated)
        return true
    }

    private fun PolicySnapshot.parse(): ValidatedPolicy? {
        if (revision < 0) return null
        val apiHost = apiEndpoint?.extractHttpsHost() ?: return null
        val staticHost = staticHost?.let { "https://$it".extractHttpsHost() ?: return null }
        val certificateFactory = CertificateFactory.getInstance("X.509")
        // A single unreadable certificate rejects the whole policy.
        val anchors = trustAnchorsPem.map { pem ->
            runCatching {
                pem.byteInputStream(Charsets.UTF_8).use {
                    certificateFactory.generateCertificate(it) as X509Certificate
                }
            }.getOrElse { return null }
        }
        return ValidatedPolicy(
            revision = revision,
            apiHost = apiHost,
            staticHost = staticHost,
            trustAnchors = anchors.distinctBy { it.encoded.contentHashCode() },
        )
    }

    private fun String.extractHttpsHost(): String? {
        val uri = runCatching { URI(this) }.getOrNull() ?: return null
        if (uri.host == null || !uri.scheme.equals("https", ignoreCase = true)) return null
        if (uri.port != -1 || uri.rawUserInfo != null || !uri.rawPath.orEmpty().isEmpty() ||
            uri.rawQuery != null || uri.rawFragment != null
        ) {
            return null
        }
        return uri.host
    }
}
