// Stands in for the releases list of the app's builds (BetaDataService.getBetasList at RemoteParams.betasListUrl's
// default, app/chart.json on the URL pack's host): the builds a start has published here, in the order released, as
// BetasListDto and BetaDto read them (build_number, release_date_timestamp in seconds). None until a start publishes one.
package cloudserver

class Releases {
    /** The published builds: build number to its release time (seconds). */
    val builds = LinkedHashMap<Long, Long>()

    /** Publishes the build [buildNumber], released at [releasedAt] (seconds). */
    fun publish(buildNumber: Long, releasedAt: Long = CloudState.now()) = apply { synchronized(this) { builds[buildNumber] = releasedAt } }

    /** The answer to a [path] of the releases host (after "/app/"), or null for a request it does not know. */
    fun answer(method: String, path: String): CloudServer.Answer? = synchronized(this) {
        if (method != "GET" || path != "chart.json") return null
        val text = builds.entries.sortedBy { it.value }.joinToString(",", "{\"releases\":[", "]}") { (build, released) ->
            "{\"build_number\":$build,\"release_date_timestamp\":$released}"
        }
        return CloudServer.Answer(200, text.toByteArray(), mapOf("Content-Type" to "application/json"))
    }
}
