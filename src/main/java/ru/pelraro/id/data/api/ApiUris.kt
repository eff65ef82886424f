/*
 * Builds request URIs from the base URLs in the MailId configuration, reading them again on each
 * call. buildUpon gives a fresh builder, so appending paths never changes the base; the v1 builder
 * turns a base ending in /auth into /auth/api/v1.
 */
package ru.pelraro.id.data.api

import android.net.Uri
import ru.pelraro.id.core.MailId

internal object ApiUris {

    fun getApiV1UriBuilder(): Uri.Builder {
        return MailId.config.baseUrlProvider.authUrl.buildUpon().appendPath("api").appendPath("v1")
    }

    fun getEndpointUri(): Uri {
        return MailId.config.baseUrlProvider.authUrl
    }

    fun getAuthUriBuilder(): Uri.Builder {
        return MailId.config.baseUrlProvider.authUrl.buildUpon()
    }

    fun getOauthUriBuilder(): Uri.Builder {
        return MailId.config.baseUrlProvider.oAuthUrl.buildUpon()
    }
}
