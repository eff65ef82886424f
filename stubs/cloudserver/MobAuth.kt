// Stands in for the sign-in service's web link (SwaAuthService.getAuthUrlByTargetUrl: GET /api/v1/mobauth/get with the
// page to open), which the authorized web view asks before it loads a page and which can't be had here: it answers the
// link the web view then loads, in the form AuthUrlResponseDeserializer reads ({"status":200,"body":{"url","expires"}}).
// This replacement keeps no web sessions (its pages need none), so the link is the page itself. A request it does not
// know gets null (the 404).
package cloudserver

object MobAuth {
    /** The answer to [path] (after "/api/") of the sign-in service's web link, or null. */
    fun answer(method: String, path: String, query: Map<String, String>): CloudServer.Answer? {
        if (method != "GET" || path != "v1/mobauth/get") return null
        val page = query["page"] ?: return null
        val text = "{\"status\":200,\"body\":{\"url\":${Web.quote(page)},\"expires\":300}}"
        return CloudServer.Answer(200, text.toByteArray(), mapOf("Content-Type" to "application/json"))
    }
}
