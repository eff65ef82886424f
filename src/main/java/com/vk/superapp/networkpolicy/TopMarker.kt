/*
 * Turns remote policy JSON into typed results, and each parser returns a result case instead of
 * throwing on malformed input. parseApiDomain reads host pairs and returns the replacement for the
 * first matching key built from VKApiConfig.N. parseStaticHost accepts only a bare host, and
 * parseCertificates collects certificate strings. defaultPolicy gives revision 0 with the embedded
 * fallback on.
 */
package com.vk.superapp.networkpolicy

import com.vk.api.sdk.VKApiConfig
import java.net.URI
import org.json.JSONObject

/** Parses the remote network policy payload; the default policy stands until one is received. */
internal object PolicyParser {
    fun defaultPolicy(): PolicySnapshot {
        return PolicySnapshot(
            revision = 0L,
            apiEndpoint = "https://${VKApiConfig.N.b()}",
            embeddedFallback = true,
        )
    }

    /**
     * A non-positive last attempt counts as never tried. For example, last 1000, now 5000 and
     * interval 3000 give 4000 >= 3000, so the result is true.
     */
    fun isIntervalElapsed(lastAttemptMillis: Long, nowMillis: Long, intervalMillis: Long): Boolean {
        return lastAttemptMillis <= 0L || nowMillis - lastAttemptMillis >= intervalMillis
    }

    fun parseApiDomain(payload: String): ApiDomainResult {
        val root = runCatching { JSONObject(payload) }.getOrNull() ?: return ApiDomainResult.Invalid
        val override = root.optJSONObject("override_domain") ?: return ApiDomainResult.NoOverride
        val overrideApiDomain = override.optString("override_api_domain") ?: return ApiDomainResult.NoOverride

        // Comma-separated "original=replacement" host pairs
        val domains = overrideApiDomain.split(',')
            .mapNotNull { part ->
                val kv = part.split('=', limit = 2)
                // A part without '=' is dropped, and limit 2 keeps any further '=' inside the
                // value. For example, "a = b, c" maps a to b only.
                if (kv.size != 2) return@mapNotNull null
                val key = kv[0].trim().ifEmpty { null } ?: return@mapNotNull null
                val value = kv[1].trim().ifEmpty { null } ?: return@mapNotNull null
                key to value
            }
            .toMap()

        val expectedKeys = with(VKApiConfig.N) {
            listOf(a(), b(), "api.${d()}")
        }.distinct()
        // Keys are tried in list order, so the first one present decides the host.
        val host = expectedKeys.firstNotNullOfOrNull { key -> domains[key] }
            ?: return ApiDomainResult.NoOverride

        return ApiDomainResult.Override("https://$host")
    }

    fun parseStaticHost(payload: String): OAuthEndpointResult {
        val root = runCatching { JSONObject(payload) }.getOrNull() ?: return OAuthEndpointResult.Invalid
        // The top-level field wins over the one nested in override_domain, and empty strings count
        // as absent.
        val rawHost = root.optString("override_static_host").ifEmpty { null }
            ?: root.optJSONObject("override_domain")?.optString("override_static_host")?.ifEmpty { null }
            ?: return OAuthEndpointResult.NoStaticHost
        val uri = runCatching { URI("https://$rawHost") }.getOrNull()
            ?: return OAuthEndpointResult.Invalid
        // Only a bare host is accepted: no port, user info, path, query or fragment
        if (
            uri.host == null ||
            uri.port != -1 ||
            uri.rawUserInfo != null ||
            uri.rawPath.orEmpty().isNotEmpty() ||
            uri.rawQuery != null ||
            uri.rawFragment != null
        ) {
            // For example, "host:443" has port 443 and "host/x" has path "/x", so both are
            // rejected.
            return OAuthEndpointResult.Invalid
        }
        return OAuthEndpointResult.StaticHost(rawHost)
    }

    /**
     * Unparseable JSON or a missing certs array gives an empty set, but any entry without a
     * non-empty cert makes the whole result null. Duplicates collapse.
     */
    fun parseCertificates(payload: String): Set<String>? {
        val certs = runCatching { JSONObject(payload).optJSONArray("certs") }.getOrNull() ?: return emptySet()
        return buildList {
            for (index in 0 until certs.length()) {
                add(certs.optJSONObject(index)?.optString("cert")?.ifEmpty { null } ?: return null)
            }
        }.toSet()
    }
}
