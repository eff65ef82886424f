/*
 * Reads the optional disableSsl flag from a client config's extra parameters and treats a missing
 * map or missing key as false.
 */
package app.client

import app.network.request.WebClientConfig

internal fun WebClientConfig.disableSsl(): Boolean {
    return extraParams?.get("disableSsl")?.toBoolean() ?: false
}
