/*
 * Builds a web client config whose extra params hold one disableSsl entry when asked, and are null
 * otherwise.
 */
package welritec.webclient

import app.network.request.WebClientConfig

class WebClientConfigFactory {

    fun createConfig(
        disableSsl: Boolean,
    ): WebClientConfig {
        val test = if (disableSsl) {
            mapOf("disableSsl" to "true")
        } else {
            null
        }

        return WebClientConfig(
            extraParams = test,
        )
    }

}
