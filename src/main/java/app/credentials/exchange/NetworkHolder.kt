package app.credentials.exchange

import mail.hosts.DefaultHostConfig
import mail.hosts.HostConfig
import okhttp3.OkHttpClient

/**
 * Client stays null until assigned; the host config has a default.
 */
object NetworkHolder {
    var httpClient: OkHttpClient? = null
    var authProvider: HostConfig = DefaultHostConfig()

    /** Back to the initial state (no client, default host config) once the exchange flow ends. */
    fun reset() {
        httpClient = null
        authProvider = DefaultHostConfig()
    }
}
