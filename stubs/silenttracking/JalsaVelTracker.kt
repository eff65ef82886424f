// Stand-in for the VK ID kit's tracker of exchanged silent tokens: it reports them to the VK stats service, which no VK
// API stands behind here, so nothing is sent.
package silenttracking

object JalsaVelTracker {

    fun onTokenExchanged(token: String, uuid: String) {}
}
