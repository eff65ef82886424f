package ru.pelraro.id.data.api

import android.net.Uri
import ru.pelraro.id.core.MailId

internal fun getApiV1UriBuilder(): Uri.Builder {
    return MailId.config.urls.apiBaseUri.buildUpon().appendPath("api").appendPath("v1")
}

internal fun getEndpointUri(): Uri {
    return MailId.config.urls.endpointUri
}

internal fun getAuthUriBuilder(): Uri.Builder {
    return MailId.config.urls.authUri.buildUpon()
}

internal fun getOauthUriBuilder(): Uri.Builder {
    return MailId.config.urls.oauthUri.buildUpon()
}
