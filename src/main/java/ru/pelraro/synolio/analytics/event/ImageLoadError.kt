/*
 * Builds the analytics event for a failed image load, with URL, HTTP status and cause as named
 * parameters; unsupportedScheme is a shortcut that sets the URL and a cause specific to the
 * scheme.
 */
package ru.pelraro.synolio.analytics.event

import ru.pelraro.synolio.analytics.AnalyticsEvent
import ru.pelraro.synolio.analytics.named

class ImageLoadError(
    configure: (ImageLoadError.() -> Unit)? = null
) : AnalyticsEvent(EVENT_NAME) {

    object Param {
        const val URL = "image_url"
        const val HTTP_STATUS = "http_status"
    }

    var url: String? by named(Param.URL)
    /**
     * Unlike the String properties beside it, this one takes its type from the explicit type
     * argument Int.
     */
    var httpCode by named<Int>(Param.HTTP_STATUS)
    var cause: String? by named("cause")

    companion object {
        const val EVENT_NAME = "image_load_error"

        const val CAUSE_UNSUPPORTED_SCHEME_PREFIX = "unsupported_scheme"

        fun unsupportedScheme(url: String?, scheme: String) =
            ImageLoadError {
                this.url = url
                // The cause joins the prefix and the scheme with an underscore, so the scheme ftp
                // gives unsupported_scheme_ftp.
                this.cause = "${CAUSE_UNSUPPORTED_SCHEME_PREFIX}_$scheme"
            }
    }

    init {
        configure?.invoke(this)
    }
}
