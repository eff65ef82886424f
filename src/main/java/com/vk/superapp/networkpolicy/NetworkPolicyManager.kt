/*
 * Keeps the current PolicySnapshot for an app, restored from SharedPreferences at construction and
 * refreshed from the remote config on one background thread. addListener reports the current
 * snapshot at once and may schedule a rate-limited refresh; forceRefresh uses a shorter limit, and
 * refreshNow runs on the calling thread. A refresh stores the raw payload and notifies listeners
 * only when the endpoint, static host or certificates differ. reset drops the stored policy and
 * stops further refreshes for this instance.
 */
package com.vk.superapp.networkpolicy

import app.util.AppLogger
import android.content.Context
import androidx.core.content.edit
import java.util.concurrent.CopyOnWriteArraySet
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicReference

class NetworkPolicyManager(
    context: Context,
    private val appId: Int,
    initialPolicy: PolicySnapshot? = null,
    private val refreshOnStart: Boolean = true,
    /** The policy used while none is stored; the built-in default when null. */
    private val fallbackPolicy: PolicySnapshot? = null,
) {
    private val appContext = context.applicationContext
    private val prefs = appContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
    private val listeners = CopyOnWriteArraySet<(PolicySnapshot) -> Unit>()
    /**
     * A supplied initial policy wins over anything stored.
     */
    private val policyRef = AtomicReference(initialPolicy ?: loadStoredPolicy())
    private val refreshExecutor = Executors.newSingleThreadExecutor()
    private val refreshing = AtomicBoolean(false)
    private val resetFlag = AtomicBoolean(false)

    fun getPolicy(): PolicySnapshot = policyRef.get()

    fun addListener(listener: (PolicySnapshot) -> Unit) {
        listeners.add(listener)
        // Each new listener gets the current snapshot on the calling thread before any refresh
        // runs.
        listener(policyRef.get())
        if (refreshOnStart) scheduleRefresh(force = false)
    }

    /**
     * Shares the monitor with the commit block in refreshPolicy, so a reset cannot interleave with
     * a commit.
     */
    @Synchronized
    fun reset() {
        // Nothing clears this flag, so every later scheduled refresh and refreshNow returns early.
        // The refresh attempt timestamps are kept.
        resetFlag.set(true)
        policyRef.set(PolicyParser.defaultPolicy())
        prefs.edit {
            remove(KEY_API_ENDPOINT)
            remove(KEY_PAYLOAD)
            remove(KEY_REVISION)
        }
    }

    fun forceRefresh() {
        scheduleRefresh(force = true)
    }

    private fun loadStoredPolicy(): PolicySnapshot {
        val revision = prefs.getLong(KEY_REVISION, 0L)
        val storedPayload = prefs.getString(KEY_PAYLOAD, null)
        if (storedPayload != null) {
            // The stored revision replaces the one parsePayload derives. A stored payload that no
            // longer parses falls back as if nothing were stored, without trying the endpoint-only
            // key.
            return parsePayload(storedPayload, PolicyParser.defaultPolicy())?.copy(
                revision = revision,
            ) ?: (fallbackPolicy ?: PolicyParser.defaultPolicy())
        }

        val legacyApiEndpoint = prefs.getString(KEY_API_ENDPOINT, null)
        return legacyApiEndpoint?.let {
            PolicySnapshot(
                revision = revision,
                apiEndpoint = it,
            )
        } ?: (fallbackPolicy ?: PolicyParser.defaultPolicy())
    }

    private fun parsePayload(rawJson: String, fallback: PolicySnapshot): PolicySnapshot? {
        val apiEndpoint = when (val result = PolicyParser.parseApiDomain(rawJson)) {
            is ApiDomainResult.Override -> result.value
            ApiDomainResult.NoOverride -> PolicyParser.defaultPolicy().apiEndpoint
            ApiDomainResult.Invalid -> return null
        }
        val staticHost = when (val result = PolicyParser.parseStaticHost(rawJson)) {
            OAuthEndpointResult.NoStaticHost -> null
            OAuthEndpointResult.Invalid -> return null
            is OAuthEndpointResult.StaticHost -> result.value
        }
        val trustAnchors = PolicyParser.parseCertificates(rawJson) ?: return null

        return PolicySnapshot(
            revision = fallback.revision + 1L,
            apiEndpoint = apiEndpoint,
            staticHost = staticHost,
            trustAnchorsPem = trustAnchors,
        )
    }

    private fun scheduleRefresh(force: Boolean) {
        if (resetFlag.get()) return
        val now = System.currentTimeMillis()
        val attemptKey = if (force) KEY_LAST_FORCE_REFRESH_ATTEMPT else KEY_LAST_REFRESH_ATTEMPT
        val attemptInterval = if (force) FORCE_REFRESH_ATTEMPT_INTERVAL_MILLIS else REFRESH_INTERVAL_MILLIS
        // A missing timestamp reads as 0. A forced refresh checks its own key against a 300_000 ms
        // window, a normal one checks against 2_592_000_000 ms.
        if (!PolicyParser.isIntervalElapsed(prefs.getLong(attemptKey, 0L), now, attemptInterval)) return
        // Only one scheduled refresh runs at a time; a concurrent request is dropped rather than
        // queued.
        if (!refreshing.compareAndSet(false, true)) return

        // The timestamps are written before the download starts, so a failed attempt still counts
        // against the window. A forced attempt also restarts the normal window.
        prefs.edit {
            putLong(KEY_LAST_REFRESH_ATTEMPT, now)
            if (force) putLong(KEY_LAST_FORCE_REFRESH_ATTEMPT, now)
        }

        refreshExecutor.execute {
            try {
                refreshPolicy()
            } finally {
                refreshing.set(false)
            }
        }
    }

    private fun refreshPolicy(): Boolean {
        if (resetFlag.get()) return false
        AppLogger.logDebug("[Network Policy] refresh started")
        val response = RemoteConfigLoader.fetchRemoteConfig(appContext, appId) ?: run {
            AppLogger.logWarning("[Network Policy] refresh failed: remote config is unavailable")
            return false
        }
        // The comparison below ignores revision, so an unchanged payload is neither stored nor
        // announced.
        val parsed = parsePayload(response, policyRef.get())
        if (parsed == null) {
            AppLogger.logWarning("[Network Policy] refresh failed: remote config is invalid")
            return false
        }

        // A reset during the download discards the result.
        synchronized(this) {
            if (resetFlag.get()) return false
            val previous = policyRef.get()
            if (
                previous.apiEndpoint != parsed.apiEndpoint ||
                previous.staticHost != parsed.staticHost ||
                previous.trustAnchorsPem != parsed.trustAnchorsPem
            ) {
                policyRef.set(parsed)
                prefs.edit {
                    putLong(KEY_REVISION, parsed.revision)
                    putString(KEY_API_ENDPOINT, parsed.apiEndpoint)
                    putString(KEY_PAYLOAD, response)
                }
                // Listeners run inside the lock on the refreshing thread, so a slow listener
                // delays reset.
                listeners.forEach { it(parsed) }
            }
        }
        // Success means a valid config was fetched, whether or not it changed anything.
        return true
    }

    fun refreshNow(): PolicySnapshot? {
        // Skips the time windows and the single-refresh guard. Returns the current snapshot after
        // any successful fetch, changed or not.
        return if (refreshPolicy()) policyRef.get() else null
    }

    private companion object {
        const val PREFS_NAME = "superappkit_network_policy"
        const val KEY_REVISION = "revision"
        const val KEY_PAYLOAD = "payload"
        const val KEY_API_ENDPOINT = "api_endpoint"
        const val KEY_LAST_REFRESH_ATTEMPT = "last_refresh_attempt_millis"
        const val KEY_LAST_FORCE_REFRESH_ATTEMPT = "last_force_refresh_attempt_millis"
        const val FORCE_REFRESH_ATTEMPT_INTERVAL_MILLIS = 300_000L
        const val REFRESH_INTERVAL_MILLIS = 2_592_000_000L
    }
}
