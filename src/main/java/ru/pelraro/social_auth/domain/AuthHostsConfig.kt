/*
 * Wraps the HostConfig for auth endpoints, which is either passed in directly or built from string
 * resources.
 */
package ru.pelraro.social_auth.domain

import android.content.res.Resources
import androidx.annotation.StringRes
import mail.hosts.CustomHostConfig
import mail.hosts.HostConfig
import res.R

class AuthHostsConfig(val provider: HostConfig) {
    /**
     * Reads all four string resource ids through res when the object is built, so a missing
     * resource throws at this point. A caller can override any one id and keep the defaults for
     * the others.
     */
    constructor(
        res: Resources,
        @StringRes defaultScheme: Int = R.string.mail_default_scheme,
        @StringRes accountMailHost: Int = R.string.mail_account_mail_host,
        @StringRes altAjMailHost: Int = R.string.mail_alt_aj_mail_host,
        @StringRes authHost: Int = R.string.mail_auth_host,
    ) : this(
        CustomHostConfig(
            scheme = res.getString(defaultScheme),
            accountMail = res.getString(accountMailHost),
            altAjMail = res.getString(altAjMailHost),
            auth = res.getString(authHost),
        ),
    )
}
