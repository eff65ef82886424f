/*
 * Supplies the auth and API hosts from string resources, taking the MiniMail resource when
 * isMiniMail is set, and always reports https as the scheme.
 */
package common.urls

import android.content.Context
import androidx.annotation.StringRes
import mail.hosts.HostConfig
import res.StringIds

class DefaultUrlConfig (private val context: Context, private val isMiniMail: Boolean) : HostConfig {

    /**
     * Reads the chosen resource through the context on every call, with no caching.
     */
    private fun resolveHost(@StringRes defaultHostRes: Int, @StringRes miniMailHostRes: Int) = context.getString(if (isMiniMail) miniMailHostRes else defaultHostRes)

    override fun getAuthHost() = resolveHost(StringIds.mailHost, StringIds.mailHostMiniMail)

    override fun getApiHost() = resolveHost(StringIds.apiHost, StringIds.apiHostMiniMail)

    override fun getScheme() = "https"
}
