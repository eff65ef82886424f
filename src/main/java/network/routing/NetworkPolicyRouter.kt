/*
 * Routes HTTPS URLs across fixed groups of interchangeable hosts and remembers one preferred host
 * per group in private SharedPreferences. A URL joins a group only if it uses https, has port 443
 * or none, has no user info and has a listed host. getPreferredHost reads the preference and
 * switchRoute records the URL's own host. The static helpers pick the next host in a group or
 * rewrite a URL onto another host.
 */
package network.routing

import android.content.Context
import android.content.SharedPreferences
import androidx.core.content.edit
import logging.Logger
import java.net.URI
import java.util.Locale

class NetworkPolicyRouter(context: Context) {
    /**
     * RouteStore has no members, so reads and writes cast to SharedPrefsRouteStore inside try
     * blocks.
     */
    private val routeStore: RouteStore = SharedPrefsRouteStore(context)

    interface RouteStore

    data class DomainRoute(
        val name: String,
        val hosts: List<String>,
    ) {
        val prefKey: String
            get() = "dynamic_domain_route_$name"

        override fun toString(): String = ""
    }

    private class SharedPrefsRouteStore(context: Context) : RouteStore {
        private val prefs: SharedPreferences = context.getSharedPreferences(
            "libverify_dynamic_domain_routes",
            Context.MODE_PRIVATE
        )

        /**
         * The contains check keeps an absent key (null) apart from a stored 0.
         */
        fun getRouteIndex(prefKey: String): Int? = if (prefs.contains(prefKey)) {
            prefs.getInt(prefKey, 0)
        } else {
            null
        }

        fun saveRouteIndex(prefKey: String, index: Int) {
            prefs.edit { putInt(prefKey, index) }
        }
    }

    /**
     * Returns null outside every group. Otherwise it returns the stored host, or the first host
     * when no valid index is stored; for example, a stored 1 gives route-one-alt.example.
     */
    fun getPreferredHost(url: String): String? {
        val route = findRouteForUrl(url) ?: return null
        val index = readDynamicRouteIndex(route)
        return route.hosts[index]
    }

    fun switchRoute(url: String) {
        val route = findRouteForUrl(url) ?: return
        val host = URI(url).host?.lowercase(Locale.US) ?: return
        // findRouteForUrl matched this host in the group, so indexOf is non-negative and floorMod
        // keeps it: route-one-alt.example gives 1.
        val targetIndex = Math.floorMod(route.hosts.indexOf(host), route.hosts.size)
        // Skips the write when the preference already matches.
        if (readDynamicRouteIndex(route) == targetIndex) return
        try {
            (routeStore as SharedPrefsRouteStore).saveRouteIndex(route.prefKey, targetIndex)
            Logger.d(
                "NetworkPolicyRouter",
                "route %s switched to %s (%s)",
                route.name,
                route.hosts[targetIndex],
                "success"
            )
        } catch (e: Exception) {
            Logger.i("NetworkPolicyRouter", e, "failed to save dynamic route %s", route.name)
        }
    }

    private fun readDynamicRouteIndex(route: DomainRoute): Int {
        return try {
            (routeStore as SharedPrefsRouteStore).getRouteIndex(route.prefKey)
                ?.takeIf { it in route.hosts.indices }
                ?: 0
        } catch (e: Exception) {
            Logger.i("NetworkPolicyRouter", e, "failed to read dynamic route %s", route.name)
            0
        }
    }

    companion object {
        private val ROUTE_GROUPS = listOf(
            DomainRoute(
                name = "clientapi_mail_ru",
                hosts = listOf(
                    "route-one.example",
                    "route-one-alt.example"
                )
            ),
            DomainRoute(
                name = "pushapi_mail_ru",
                hosts = listOf(
                    "route-two.example",
                    "route-two-alt.example"
                )
            ),
            DomainRoute(
                name = "notifycdn_mail_ru",
                hosts = listOf(
                    "route-three.example",
                    "route-three-alt.example"
                )
            )
        )

        @JvmStatic
        fun rewriteHost(url: String, host: String): String {
            // The new host must be in the URL's own group, or the URL comes back unchanged.
            val route = findRouteForUrl(url)
            if (route == null || host !in route.hosts) return url
            return runCatching {
                val uri = URI(url)
                buildString {
                    append(uri.scheme)
                    append("://")
                    append(host)
                    if (uri.port != -1) {
                        append(':')
                        append(uri.port)
                    }
                    append(uri.rawPath.orEmpty())
                    uri.rawQuery?.let {
                        append('?')
                        append(it)
                    }
                    uri.rawFragment?.let {
                        append('#')
                        append(it)
                    }
                }
            }.getOrDefault(url)
        }

        /**
         * Cycles to the next host and wraps around: route-one-alt.example gives (1 + 1) % 2 = 0,
         * which is route-one.example. Unlisted hosts give null. Only the lowercased bare host is
         * checked, with no scheme or port rules.
         */
        @JvmStatic
        fun getNextDomain(host: String): String? {
            val normalizedHost = host.lowercase(Locale.US)
            val route = ROUTE_GROUPS.firstOrNull { normalizedHost in it.hosts } ?: return null
            val currentIndex = route.hosts.indexOf(normalizedHost)
            return route.hosts[(currentIndex + 1) % route.hosts.size]
        }

        private fun findRouteForUrl(url: String): DomainRoute? {
            return runCatching {
                val uri = URI(url)
                // runCatching is inline, so these returns exit findRouteForUrl itself; parse
                // errors also yield null.
                if (!uri.scheme.equals("https", ignoreCase = true)) return null
                if ((uri.port != 443 && uri.port != -1) || uri.rawUserInfo != null) return null
                val host = uri.host?.lowercase(Locale.US) ?: return null
                ROUTE_GROUPS.firstOrNull { host in it.hosts }
            }.getOrNull()
        }
    }
}
